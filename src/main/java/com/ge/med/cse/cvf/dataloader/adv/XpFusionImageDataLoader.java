/*
 * Loads a CT series and a PET series into three composite viewports: CT alone, PET alone, and a
 * fused view whose PET image gets the CT image as an added layer. load stores the ports, models
 * and monitor and listens to the second port's FrameIndex, and run does the work on a background
 * thread. run works out which model holds CT and which holds PT from the modality value, checks
 * the pair with isFusionValid and pairs matching slices. It then sizes all three ports to the CT
 * slice count and fills them slot by slot, starting near the viewed frame. update stops the loop,
 * and the listener and stored arrays are released when run ends.
 */
package com.ge.med.cse.cvf.dataloader.adv;

import com.ge.med.cse.cvf.dataloader.DatasetLoaderUtils;
import com.ge.med.cse.cvf.dataloader.DatasetModel;
import com.ge.med.cse.cvf.dataloader.MultiDatasetLoader;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.XjImage;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpImageLayer;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSeriesDisplayer;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class XpFusionImageDataLoader implements MultiDatasetLoader, Observer, Runnable, PropertyChangeListener
{
	/**
	 * Set by update; checked before each slot and before the event-thread swap.
	 */
	volatile boolean isInterrupted = false;

	private JComponent[] ports = null;

	private DatasetModel[] models = null;

	private TaskMonitor taskMitor = null;

	/**
	 * Next slot to load; written by propertyChange on the event thread and advanced by run.
	 */
	private volatile int frameIndex = 0;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ge.med.cse.cvf.dataloader.DatasetLoader#load(javax.swing.JComponent ,
	 * com.ge.med.cse.cvf.dataloader.DatasetModel, java.util.Properties,
	 * com.ge.med.idc.TaskMonitor)
	 */
	public void load(JComponent viewport, DatasetModel model, Properties prop, TaskMonitor monitor)
	{
		throw new RuntimeException("Not implemented yet");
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
		taskMitor = monitor;
		// run needs three ports here, the third being the fused view.
		ports[1].addPropertyChangeListener("FrameIndex", this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
	 */

	public void update(Observable o, Object arg)
	{
		isInterrupted = true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */

	public void run()
	{
		// A non-composite first port only unsubscribes, with no report to the monitor.
		if (ports[0] instanceof XpCompositePort)
		{
			// Exactly two models are accepted, the CT series and the PT series; this exception and
			// the next reach the caller of run, not the monitor.
			if (models.length != 2)
			{
				ports[1].removePropertyChangeListener("FrameIndex", this);
				throw new RuntimeException("Can not support more than two data set");
			}

			Object obj1 = models[0].getDataset().getData();
			Object obj2 = models[1].getDataset().getData();

			if (!(obj1 instanceof DMObject) || !(obj2 instanceof DMObject))
			{
				ports[1].removePropertyChangeListener("FrameIndex", this);
				throw new RuntimeException("Invalid data from model");
			}

			try
			{
				DMObject dmo1 = (DMObject) obj1;
				DMObject dmo2 = (DMObject) obj2;

				// modality tag (0008,0060)
				String modObj0 = dmo1.getValue(8, 96).toString();
				String modObj1 = dmo2.getValue(8, 96).toString();

				// Both stay null unless one series is CT and the other is PT, in either order; any
				// other pair fails with INVALID_FUSION_IMAGE.
				DMObject dmoCT = null;
				DMObject dmoPT = null;

				if (modObj0.equalsIgnoreCase("CT") && modObj1.equalsIgnoreCase("PT"))
				{
					dmoCT = dmo1;
					dmoPT = dmo2;
				}
				else if (modObj0.equalsIgnoreCase("PT") && modObj1.equalsIgnoreCase("CT"))
				{
					dmoPT = dmo1;
					dmoCT = dmo2;
				}

				if (dmoCT != null && dmoPT != null && DatasetLoaderUtils.isFusionValid(dmoCT, dmoPT))
				{

					// Gives two parallel arrays, CT slices and their PT matches at the same index;
					// on null, a dialog reports the missing match and the monitor gets no result.
					DMObject[][] ctpet = DatasetLoaderUtils.filterMatchingSlieces(dmoCT, dmoPT);

					if (ctpet == null)
					{
						JOptionPane.showMessageDialog(SwingUtilities.getWindowAncestor(ports[0]), CvUtils
								.getResourceBundle().getObject("ERROR_MATCHING_SLICE_NOT_FOUND"), CvUtils
								.getResourceBundle().getString("MEDIA_VIEWER_TITLE"), JOptionPane.ERROR_MESSAGE);
						return;
					}

					final DMTag[] tagsCT = DatasetLoaderUtils.getNeededTags(dmoCT);
					final DMTag[] tagsPT = DatasetLoaderUtils.getNeededTags(dmoPT);

					final DMObject[] ctDMO = ctpet[0];
					final DMObject[] ptDMO = ctpet[1];

					final XpCompositePort compPortCT = (XpCompositePort) ports[0];
					final XpCompositePort compPortPT = (XpCompositePort) ports[1];
					final XpCompositePort compPortFusion = (XpCompositePort) ports[2];

					// All three ports are sized to the CT count, and PT slices are read at the
					// same positions.
					compPortCT.setImages(new XjImage[ctDMO.length]);
					compPortPT.setImages(new XjImage[ctDMO.length]);
					compPortFusion.setImages(new XjImage[ctDMO.length]);

					int size = ctDMO.length;

					int totalnumberOfImagesShow = 0;
					taskMitor.taskBegin("DATA_LOADING_TASK_2D_FUSION_IMAGE", size);

					final int numberOfImages = ctDMO.length;

					// A null entry marks a slot not yet painted; the event-thread task sets it
					// after all three ports are updated.
					final Boolean[] isPaintComplated = new Boolean[numberOfImages];

					taskMitor.taskProgress("DATA_LOADING_TASK_2D_FUSION_IMAGE", totalnumberOfImagesShow);
					while (totalnumberOfImagesShow != numberOfImages)
					{
						if (isInterrupted)
						{
							return;
						}

						// loading starts at the frame currently shown and wraps around
						if ((frameIndex + 1) > numberOfImages)
						{
							frameIndex = 0;
						}

						final int temp = frameIndex;

						if (isPaintComplated[temp] == null)
						{

							if (isInterrupted)
							{
								return;
							}
							final XpMedicalImage[] imgsCT = XpMedicalDmImage.wrapDMImages(ctDMO[temp]
									.getImages(tagsCT));
							final XpMedicalImage[] imgsPT = XpMedicalDmImage.wrapDMImages(ptDMO[temp]
									.getImages(tagsPT));

							final int toSet = temp;
							if (isInterrupted)
							{
								return;
							}

							// Count before this slot; it is sent as progress, and only the first
							// slot loaded triggers a full refresh of the fused port.
							final int toNonotify = totalnumberOfImagesShow;
							try
							{
								SwingUtilities.invokeAndWait(new Runnable()
								{
									public void run()
									{
										compPortCT.replaceImage(imgsCT[0], toSet);
										compPortPT.replaceImage(imgsPT[0], toSet);
										// The fused port takes the PT image as its base, and the
										// CT image is added to that scene as a layer.
										compPortFusion.replaceImage(imgsPT[0], toSet);

										XpImageLayer layer = new XpImageLayer(imgsCT[0]);
										layer.resetWindowing();

										compPortFusion.refreshContents();

										compPortFusion.getScene(toSet).addImageLayer(layer);
										// fix the image layer for fused image
										compPortFusion.refreshContents();

										if (toNonotify == 0)
										{
											compPortFusion.refresh();
										}

										isPaintComplated[temp] = true;

										taskMitor.taskProgress("DATA_LOADING_TASK_2D_FUSION_IMAGE", toNonotify);
									}
								});
							}
							catch (Exception e)
							{
								// A failed swap is only printed; the count still advances.
								e.printStackTrace();
							}
							totalnumberOfImagesShow++;
						}

						// Advances whether or not this slot loaded, so the sweep wraps through
						// every slot.
						frameIndex++;
					}

					taskMitor.taskDone("DATA_LOADING_TASK_2D_FUSION_IMAGE");
				}
				else
				{
					taskMitor.taskFailed("DATA_LOADING_TASK_2D_FUSION_IMAGE", "INVALID_FUSION_IMAGE", null);
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				// Every exception here, including InterruptedException, is reported to the
				// monitor.
				taskMitor.taskFailed("DATA_LOADING_TASK_2D_FUSION_IMAGE", "DATA_LOADING_EXCEPTION", ex);
			}
			finally
			{
				// ports and models are cleared, so load must be called again before another run.
				ports[1].removePropertyChangeListener("FrameIndex", this);
				ports = null;
				models = null;
			}

		}
		else
		{
			ports[1].removePropertyChangeListener("FrameIndex", this);
		}
	}

	public void propertyChange(PropertyChangeEvent evt)
	{
		int newIndex = ((XpSeriesDisplayer) (evt.getSource())).getFrameIndex();
		// Loading jumps to one slot before the displayed frame, clamped at 0, e.g. frame 5 makes 4
		// the next slot.
		frameIndex = Math.max(newIndex - 1, 0);
	}
}
