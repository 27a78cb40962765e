/*
 * Builds a dynamic volume from one series and shows it in four 3D viewports while its images are
 * still being added. run validates the images and sorts them by location. It computes the geometry
 * and creates the volume with the first image, stores it in the "DATASET_3D_SINGLE" model, and
 * loads that model into ports 0 to 3 on the event dispatch thread. It then adds the remaining
 * images one at a time, reporting progress. update sets a volatile flag that run checks between
 * steps. Once that flag stops a load, neither setLoadingComplete nor taskDone is called.
 */
package com.ge.med.cse.cvf.dataloader.adv;

import com.ge.med.cse.cvf.appframework.ContextProvider;
import com.ge.med.cse.cvf.appframework.DataContext;
import com.ge.med.cse.cvf.dataloader.DatasetLoader;
import com.ge.med.cse.cvf.dataloader.DatasetLoaderUtils;
import com.ge.med.cse.cvf.dataloader.basic.DynamicVolumeDatasetModel;
import com.ge.med.cse.cvf.j3d.DynamicVolume;
import com.ge.med.cse.cvf.j3d.J3DViewport;
import com.ge.med.cse.cvf.j3d.utils.J3DGeomUtils;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.j3d.J3DVolumeModel;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;

import java.util.Observable;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

public class XpVolumeLoader implements Runnable, Observer {

	private DMObject[] series = null;
	/**
	 * Must hold at least four viewports, because run loads indexes 0 to 3.
	 */
	private J3DViewport[] ports = null;
	private TaskMonitor monitor = null;
	/**
	 * Volatile so that a write from update on another thread is seen by the loading thread.
	 */
	private volatile boolean isInterrupted = false;
	private Logger logger = Logger.getLogger(XpVolumeLoader.class.getName());

	public XpVolumeLoader(DMObject[] series, J3DViewport[] vp, TaskMonitor monitor) {
		this.series = series;
		this.monitor = monitor;
		this.ports = vp;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {

		try{

			DataContext dataConext = ContextProvider.getDataContext(DatasetLoaderUtils.APP_ID);
			
			
			// If the model registered under this key is not a DynamicVolumeDatasetModel, the cast
			// throws, and the catch below reports it as a load failure.
			DynamicVolumeDatasetModel model = (DynamicVolumeDatasetModel) dataConext.getDatasetModel("DATASET_3D_SINGLE");
			

			DMObject[] allImage = series[0].getRelated("image");


			// validate the dataset for volume rendering.
			String response = model.getDataset().getDataSetValidator().validateImages(allImage);
			// Any response other than "DATA_VALID", compared without regard to case, is reported
			// to the monitor and ends the load.
			if (!response.equalsIgnoreCase("DATA_VALID")) {
				if (monitor != null)
					monitor.taskFailed("DATA_LOADING_TASK_VOLUME_SINGLE", response, null);
				logger.log(Level.WARNING, "Volume Validation failed reson: " + response);
				return;
			}

			DatasetLoader baseLoader = dataConext.getDatasetLoader("DATASET_3D_SINGLE");

			double[] ras_ulc = new double[3];
			double[] ras_dx = new double[3];
			double[] ras_dy = new double[3];
			double[] ras_dz = new double[3];
			int[] dims = new int[3];

			// No result is kept, so the sort acts on allImage itself. That order then sets the
			// geometry and the order in which images are added.
			J3DGeomUtils.sortSlicesByLocation(allImage);
			J3DGeomUtils.getVolumeGeometry(allImage, ras_ulc, ras_dx, ras_dy, ras_dz, dims);

			if (isInterrupted == true)
				return;

			DynamicVolume dvol = new DynamicVolume(dims, ras_ulc, ras_dx, ras_dy, ras_dz, allImage);

			DMTag[] tags = DatasetLoaderUtils.getNeededTags(series[0]);

			if (isInterrupted == true)
				return;

			// The task total is the image count. Progress reports the index i, so a series of 10
			// images reports 0 and then 1 to 9.
			if (monitor != null)
				monitor.taskBegin("DATA_LOADING_TASK_VOLUME_SINGLE", allImage.length);

			// Only the first image goes in before the viewports load, so they have data to show at
			// once.
			dvol.addImage(allImage[0].getImages(tags)[0]);

			/* Set modality on the volume */
			XpDicomElement elem = new XpDicomElement(0x0008, 0x0060); // modality
			// getValue fills elem.value. If the volume has no modality, the value of tag
			// (0008,0060) is copied from the first image.
			dvol.getValue(elem);
			if (elem.value == null || elem.value.equals("")) {
				dvol.setModality(allImage[0].getValue(0x0008, 0x0060).toString());
			}

			J3DVolumeModel volModel = new J3DVolumeModel(dvol);
			// Stored in slot 0, where the viewport loaders look first, so they reuse this model
			// instead of building a new one.
			model.putVolumeModel(0, volModel);

			if (monitor != null)
				monitor.taskProgress("DATA_LOADING_TASK_VOLUME_SINGLE", 0);

			if (isInterrupted == true)
				return;

			// load the first slice into all four viewports on the event dispatch thread.
			long start = System.currentTimeMillis();
			// invokeAndWait blocks until all four loads finish. Because it throws an Error when
			// called on the event dispatch thread, run must be called from another thread.
			SwingUtilities.invokeAndWait(new Runnable(){

				@Override
				public void run() {
					baseLoader.load(ports[0], model, CvPropertiesManager.getProperties(), monitor);
					baseLoader.load(ports[1], model, CvPropertiesManager.getProperties(), monitor);
					baseLoader.load(ports[2], model, CvPropertiesManager.getProperties(), monitor);
					baseLoader.load(ports[3], model, CvPropertiesManager.getProperties(), monitor);
				}});
			System.out.println("XpVolumeLoader.run() ---"+(System.currentTimeMillis()-start));
			
			
			// add the rest of the images.
			for (int i = 1, n = allImage.length; i < n;) {
				if(!SwingUtilities.isEventDispatchThread()){

					dvol.addImage(allImage[i].getImages(tags)[0]);

				}else{

					dvol.addImage(allImage[i].getImages(tags)[0]);
				}

				if (monitor != null)
					monitor.taskProgress("DATA_LOADING_TASK_VOLUME_SINGLE", i);

				if (isInterrupted == true)
					return;

				// The index moves on only after the progress report and the interrupt check for
				// the image just added.
				i++;
			}

			// set loading complete on DynamicVolume

			dvol.setLoadingComplete();

			// Reached only when every image was added without an interrupt.
			if (monitor != null)
				monitor.taskDone("DATA_LOADING_TASK_VOLUME_SINGLE");


		} catch(Exception ex){

			ex.printStackTrace();

			// An InterruptedException, for example from invokeAndWait, is printed but not reported
			// to the monitor.
			if(!(ex instanceof InterruptedException) && monitor != null)
				// notify user
				monitor.taskFailed("DATA_LOADING_TASK_VOLUME_SINGLE",
						"DATA_LOADING_EXCEPTION", ex);
		} finally {
			// Cleared on every exit path, so an instance supports a single run.
			ports = null;
			series = null;
		}
	}

	public void update(Observable o, Object ob) {
		// The observable and its argument are ignored, so any notification stops the load at its
		// next check.
		isInterrupted = true;
	}
}
