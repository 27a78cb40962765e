/*
 * Loads one series into a viewport and is meant to be run once as a Runnable. A PR series goes
 * straight to the image loader when the viewport is a composite port, with the task monitor calls
 * around it. Any other series is first checked by the validator of the "DATASET_2D_1" model. If it
 * passes, a blank loader and then a replace loader are set up on the viewport, and the replace
 * loader runs. update forwards observer notifications to that replace loader once run has created
 * it.
 */
package com.ge.med.cse.cvf.dataloader.adv;

import com.ge.med.cse.cvf.appframework.ContextProvider;
import com.ge.med.cse.cvf.appframework.DataContext;
import com.ge.med.cse.cvf.base.CvImageLoader;
import com.ge.med.cse.cvf.dataloader.DatasetLoaderUtils;
import com.ge.med.cse.cvf.dataloader.DatasetModel;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.tap.dm.DMObject;

import java.util.Observable;
import java.util.Observer;

import javax.swing.SwingUtilities;

/**
 * 
 * One Single series load runner.
 * If the series is PR(grayscale softcopy presentation state), this loader will set it to Fusion 
 * port.
 * 
 *
 */
public class XpSingleSeriesLoadRunner implements Runnable, Observer {

	/**
	 * Only series[0] is read, so the array must hold at least one element.
	 */
	private DMObject[] series = null;
	private TaskMonitor taskMonitor = null;
	/**
	 * Created inside run, so notifications that arrive before run reach that point are dropped by
	 * update.
	 */
	private XpReplaceImageLoader reploader = null;
	private XpViewport vp = null;

	public XpSingleSeriesLoadRunner(DMObject[] series, XpViewport vp, TaskMonitor taskmonitor) {
		this.series = series;
		this.taskMonitor = taskmonitor;
		this.vp = vp;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {

		try {

			// if the series is PR(grayscale softcopy presentation state), load it to the composite port.
			if(DatasetLoaderUtils.isPRSeries(series[0])){
				// A PR series on a viewport that is not a composite port loads nothing and makes
				// no monitor calls.
				if(vp instanceof XpCompositePort){
					taskMonitor.taskBegin("DATA_LOADING_TASK_2D_SINGLE_IMAGE",1);
					XpCompositePort compPort = (XpCompositePort)vp;
					
					CvImageLoader.getInstance().loadData(compPort, series, true);
					taskMonitor.taskDone("DATA_LOADING_TASK_2D_SINGLE_IMAGE");
				}
				// Returning here keeps PR series out of the validation and replace-loader path
				// below.
				return;
			}

			DataContext dataContext = ContextProvider.getDataContext(DatasetLoaderUtils.APP_ID);

			// Created before validation, so update has a target even when validation rejects the
			// images.
			reploader = new XpReplaceImageLoader();

			DatasetModel model = dataContext.getDatasetModel("DATASET_2D_1");

			String validation = model.getDataset().getDataSetValidator().validateImages(
					series[0].getRelated("image"));

			// Any other validation result ends run without loading anything and without any
			// monitor call.
			if("SUPPORTED_MODALITY".equals(validation)){

				XpBlankImageLoader blankloader = new XpBlankImageLoader();

				// The series is stored in the model before either loader runs, so both loaders
				// read it from the model.
				model.getDataset().setData(series[0]);

				blankloader.load(vp, model , CvPropertiesManager.getProperties() , taskMonitor);

				reploader.load(vp, model , CvPropertiesManager.getProperties(), taskMonitor);

				// On the event dispatch thread the replace loader runs on a new thread so the UI
				// is not blocked. On any other thread it runs on the caller's thread, and run
				// returns only when it finishes.
				if(SwingUtilities.isEventDispatchThread()){
					Thread thread = new Thread(new Runnable(){
						public void run() {
							reploader.run();
						}
					});
					thread.start();
				} else {
					reploader.run();
				}
			}
		} finally{
			// These fields are cleared even when an exception escapes, so a second call to run
			// would find series null.
			vp = null;
			series = null;
		}
	}

	public void update(Observable o, Object arg) {
		if(reploader!=null){
			reploader.update(o, arg);
		}
	}
}
