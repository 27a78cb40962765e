/*
 * Loads two series side by side into two composite viewports on a background thread. load only
 * stores the ports, models and monitor and subscribes to the second port's FrameIndex changes; run
 * must be called after it and does the work. A presentation-state series goes straight to
 * CvImageLoader, and its non-PR partner goes through XpSingleSeriesLoadRunner. Otherwise both
 * series are validated, given blank slots by XpBlankImageLoader and filled image by image,
 * starting near the frame being viewed. update sets a volatile flag that stops the loop at its
 * next check.
 */
package com.ge.med.cse.cvf.dataloader.adv;

import com.ge.med.cse.cvf.base.CvImageLoader;
import com.ge.med.cse.cvf.dataloader.DatasetLoaderUtils;
import com.ge.med.cse.cvf.dataloader.DatasetModel;
import com.ge.med.cse.cvf.dataloader.MultiDatasetLoader;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSeriesDisplayer;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class XpCompareModeLoader implements Runnable, MultiDatasetLoader, Observer, PropertyChangeListener
{

	/**
	 * Set by update from any thread; read between steps and inside the event-thread tasks.
	 */
	private volatile boolean isInterrupted = false;

	/**
	 * Next slot to load; written by propertyChange on the event thread and read and advanced by
	 * run, hence volatile.
	 */
	private volatile int frameIndex = 0;

	private int numberOfImages = 0;

	/**
	 * Filled by load before run; while ports is still null, run loads nothing.
	 */
	JComponent[] ports = null;

	DatasetModel[] models = null;

	TaskMonitor monitor = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
	 */
	public void update(Observable o, Object arg)
	{
		// Only sets the flag; images already placed stay in the ports.
		isInterrupted = true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ge.med.cse.cvf.dataloader.DatasetLoader#load(javax.swing.JComponent ,
	 * com.ge.med.cse.cvf.dataloader.DatasetModel, java.util.Properties,
	 * com.ge.med.idc.TaskMonitor)
	 */
	public void load(JComponent viewport, DatasetModel model, Properties prop, TaskMonitor monitor)
	{
		throw new RuntimeException("Not implemetned");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	public void run()
	{
		try
		{
			// Fewer than two composite ports means nothing loads; both models' data must be
			// DMObject, or the cast throws and the task fails with DATA_LOADING_EXCEPTION.
			if (ports != null && ports.length > 1 && ports[0] instanceof XpCompositePort
					&& ports[1] instanceof XpCompositePort)
			{
				final XpCompositePort port1 = (XpCompositePort) ports[0];
				final XpCompositePort port2 = (XpCompositePort) ports[1];

				final DMObject dmo1 = (DMObject) models[0].getDataset().getData();
				final DMObject dmo2 = (DMObject) models[1].getDataset().getData();

				// In each PR case the work is done on this thread and run returns before the
				// progressive loop below.
				if (DatasetLoaderUtils.isPRSeries(dmo1) && !DatasetLoaderUtils.isPRSeries(dmo2))
				{
					CvImageLoader.getInstance().loadData(port1, new DMObject[] { dmo1 }, true);
					XpSingleSeriesLoadRunner singleLoader = new XpSingleSeriesLoadRunner(new DMObject[] { dmo2 }, port2,
							monitor);
					singleLoader.run();
					return;
				}
				else if (!DatasetLoaderUtils.isPRSeries(dmo1) && DatasetLoaderUtils.isPRSeries(dmo2))
				{
					CvImageLoader.getInstance().loadData(port2, new DMObject[] { dmo2 }, true);
					XpSingleSeriesLoadRunner singleLoader = new XpSingleSeriesLoadRunner(new DMObject[] { dmo1 }, port1,
							monitor);
					singleLoader.run();
					return;
				}
				else if (DatasetLoaderUtils.isPRSeries(dmo1) && DatasetLoaderUtils.isPRSeries(dmo2))
				{
					CvImageLoader.getInstance().loadData(port1, new DMObject[] { dmo1 }, true);
					CvImageLoader.getInstance().loadData(port2, new DMObject[] { dmo2 }, true);
					return;
				}

				final DMObject[] allImg1 = dmo1.getRelated("image");
				final DMObject[] allImg2 = dmo2.getRelated("image");

				String modality1 = models[0].getDataset().getDataSetValidator().validateImages(allImg1);
				String modality2 = models[1].getDataset().getDataSetValidator().validateImages(allImg2);
				// Both series must pass validation; if either fails, the task fails with
				// INVALID_MODALITY.
				if (modality2.equalsIgnoreCase("SUPPORTED_MODALITY")
						&& modality1.equalsIgnoreCase("SUPPORTED_MODALITY"))
				{
					if (isInterrupted)
					{
						return;
					}
					final DMTag[] tags1 = DatasetLoaderUtils.getNeededTags(dmo1);
					final DMTag[] tags2 = DatasetLoaderUtils.getNeededTags(dmo2);

					final ArrayList<CvDMObject> mvDMObjectList1 = DatasetLoaderUtils
							.sortImagesWithImageNumber(allImg1);
					final ArrayList<CvDMObject> mvDMObjectList2 = DatasetLoaderUtils
							.sortImagesWithImageNumber(allImg2);

					final int size1 = mvDMObjectList1.size();
					final int size2 = mvDMObjectList2.size();
					// The loop covers the longer series, e.g. 12 and 20 images give maxsize 20,
					// and slots 12 to 19 load only into port2.
					final int maxsize = size1 > size2 ? size1 : size2;

					XpBlankImageLoader blankLoader = new XpBlankImageLoader();
					// Each port gets blank slots for its own series length; the blank loader
					// reports its own failures to the same monitor.
					blankLoader.load(port1, models[0], CvPropertiesManager.getProperties(), monitor);

					if (isInterrupted)
					{
						return;
					}

					blankLoader.load(port2, models[1], CvPropertiesManager.getProperties(), monitor);
					if (isInterrupted)
					{
						return;
					}

					monitor.taskBegin("DATA_LOADING_TASK_2D_CIOMPARE_IMAGE", maxsize);

					int totalnumberOfImagesShow = 0;

					monitor.taskProgress("DATA_LOADING_TASK_2D_CIOMPARE_IMAGE", totalnumberOfImagesShow);
					// Each index counts once, in the pass that loads it, because the load flags it
					// set are checked on every later visit; the loop ends when all maxsize indices
					// have counted.
					while (totalnumberOfImagesShow != (maxsize))
					{

						boolean isParsed = false;

						if (isInterrupted)
						{
							return;
						}

						// loading starts at the frame currently shown and wraps around
						if ((frameIndex + 1) > maxsize)
						{
							// E.g. with maxsize 20 a frameIndex of 20 becomes 0; propertyChange
							// can move it at any time, and loaded slots are skipped.
							frameIndex = 0;
						}

						// Copied so the list lookups and the event-thread task use this pass's
						// index even if propertyChange changes frameIndex meanwhile.
						final int temp = frameIndex;
						// Skipped when series 1 has no image at this index or the slot is already
						// loaded.
						if (!(size1 <= temp) && !mvDMObjectList1.get(temp).isLoadDone())
						{
							final XpMedicalImage[] imgs1 = XpMedicalDmImage.wrapDMImages(mvDMObjectList1.get(temp)
									.getDmObject().getImages(tags1));

							// This thread waits for the swap, so the load flag is set only after
							// it; only the first wrapped image is used.
							SwingUtilities.invokeAndWait(new Runnable()
							{
								public void run()
								{
									if (isInterrupted)
									{
										return;
									}
									port1.replaceImage(imgs1[0], temp);
								}
							});

							mvDMObjectList1.get(temp).setLoadDone(true);
							isParsed = true;
						}

						if (!(size2 <= temp) && !mvDMObjectList2.get(temp).isLoadDone())
						{
							final XpMedicalImage[] imgs2 = XpMedicalDmImage.wrapDMImages(mvDMObjectList2.get(temp)
									.getDmObject().getImages(tags2));

							SwingUtilities.invokeAndWait(new Runnable()
							{
								public void run()
								{
									if (isInterrupted)
									{
										return;
									}
									port2.replaceImage(imgs2[0], temp);
								}
							});

							mvDMObjectList2.get(temp).setLoadDone(true);
							isParsed = true;
						}

						if (isParsed)
						{
							totalnumberOfImagesShow++;
							if (monitor != null)
							{
								monitor.taskProgress("DATA_LOADING_TASK_2D_CIOMPARE_IMAGE", totalnumberOfImagesShow);
							}
						}

						// Advances whether or not anything loaded, so the loop sweeps forward from
						// the viewed frame.
						frameIndex++;
					}

					monitor.taskDone("DATA_LOADING_TASK_2D_CIOMPARE_IMAGE");
					return;
				}
				else
				{
					monitor.taskFailed("DATA_LOADING_TASK_2D_CIOMPARE_IMAGE", "INVALID_MODALITY", null);
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			// we need to propagate this
			if (!(ex instanceof InterruptedException))
			{
				// An InterruptedException from invokeAndWait is printed but not reported.
				monitor.taskFailed("DATA_LOADING_TASK_2D_CIOMPARE_IMAGE", "DATA_LOADING_EXCEPTION", ex);
			}

		}
		finally
		{
			// Runs on every exit from the try once two ports exist, including the early returns.
			if (ports != null && ports.length > 1)
			{
				ports[1].removePropertyChangeListener("FrameIndex", this);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ge.med.cse.cvf.dataloader.MultiDatasetLoader#load(javax.swing.JComponent[] ,
	 * com.ge.med.cse.cvf.dataloader.DatasetModel[], java.util.Properties,
	 * com.ge.med.idc.TaskMonitor)
	 */
	public void load(JComponent[] ports, DatasetModel[] models, Properties prop, TaskMonitor monitor)
	{
		this.ports = ports;
		this.models = models;
		this.monitor = monitor;
		// Only subscribes; loading starts when run is called, and ports needs at least two
		// entries.
		ports[1].addPropertyChangeListener("FrameIndex", this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent evt)
	{
		int newIndex = ((XpSeriesDisplayer) (evt.getSource())).getFrameIndex();
		// Loading jumps to one slot before the displayed frame, clamped at 0, e.g. frame 7 makes 6
		// the next slot and frame 0 gives 0.
		frameIndex = Math.max(newIndex - 1, 0);
	}

}
