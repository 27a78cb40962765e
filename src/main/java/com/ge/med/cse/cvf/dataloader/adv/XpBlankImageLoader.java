/*
 * Prepares a composite viewport for progressive loading by giving it an array of empty image
 * slots, one per image in the dataset, once the dataset validator accepts the images' modality.
 * load takes either a DMObject, whose related "image" objects are counted, or a DMComposite, whose
 * images for the needed tags are counted. Any other data or viewport type is reported through the
 * monitor as a loading failure. loadImages makes the Swing update on the event dispatch thread and
 * waits for it when called from another thread.
 */
package com.ge.med.cse.cvf.dataloader.adv;

import com.ge.med.cse.cvf.dataloader.DatasetLoader;
import com.ge.med.cse.cvf.dataloader.DatasetLoaderUtils;
import com.ge.med.cse.cvf.dataloader.DatasetModel;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.XjImage;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * The default rendering strategy
 * 
 * 
 */
public class XpBlankImageLoader implements DatasetLoader
{

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ge.med.cse.cvf.dataloader.DatasetLoader#load(javax.swing.JComponent ,
	 * com.ge.med.cse.cvf.dataloader.DatasetModel, java.util.Properties,
	 * com.ge.med.idc.TaskMonitor)
	 */
	public void load(JComponent viewport, DatasetModel model, Properties prop, TaskMonitor monitor)
	{
		try
		{
			// Both branches need an XpCompositePort; the data type decides how the count and the
			// modality are found.
			if (viewport instanceof XpCompositePort && model.getDataset().getData() instanceof DMObject)
			{

				final XpCompositePort compPort = (XpCompositePort) viewport;
				DMObject dmo = (DMObject) model.getDataset().getData();

				int totalImages = dmo.getNumberOfRelated("image");
				String modality = model.getDataset().getDataSetValidator().validateImages(dmo.getRelated("image"));
				loadImages(compPort, totalImages, modality, monitor);
			}
			else if (viewport instanceof XpCompositePort && model.getDataset().getData() instanceof DMComposite)
			{
				final XpCompositePort compPort = (XpCompositePort) viewport;
				DMComposite dmo = (DMComposite) model.getDataset().getData();
				DMTag[] tags = DatasetLoaderUtils.getNeededTags(dmo);
				DMImage[] dmImg = dmo.getImages(tags);

				int totalImages = dmImg.length;

				// The composite itself is validated as a one-element array, while the DMObject
				// branch passes its related images.
				String modality = model.getDataset().getDataSetValidator()
						.validateImages(new DMTagValueInterface[] { dmo });
				loadImages(compPort, totalImages, modality, monitor);

			}
			else
			{
				// Caught below and reported as DATA_LOADING_EXCEPTION.
				throw new IllegalArgumentException("Invalid dataset or viewport");
			}

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			// we need to propagate this
			if (!(ex instanceof InterruptedException))
			{
				// An InterruptedException is printed but not reported to the monitor.
				monitor.taskFailed("DATA_LOADING_TASK_2D_SINGLE_IMAGE", "DATA_LOADING_EXCEPTION", ex);
			}

		}

	}

	private void loadImages(final XpCompositePort compPort, final int totalImages, String modality, TaskMonitor monitor)
	{
		// Any validator result other than SUPPORTED_MODALITY, compared after trimming and ignoring
		// case, fails the task with INVALID_MODALITY.
		if ("SUPPORTED_MODALITY".equalsIgnoreCase(modality.trim()))
		{
			if (SwingUtilities.isEventDispatchThread())
			{
				// All entries are null, e.g. 40 images give 40 empty slots that later replaceImage
				// calls fill by index.
				compPort.setImages(new XjImage[totalImages]);
			}
			else
			{
				Runnable runnable = new Runnable()
				{
					public void run()
					{
						compPort.setImages(new XjImage[totalImages]);
					}
				};
				try
				{
					// Waits until the port holds the empty slots, so a caller can replace images
					// by index as soon as load returns.
					SwingUtilities.invokeAndWait(runnable);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					// If the wait fails, the same update is queued without waiting and may run
					// after this method returns.
					SwingUtilities.invokeLater(runnable);
				}
			}
		}
		else
		{
			monitor.taskFailed("DATA_LOADING_TASK_2D_SINGLE_IMAGE", "INVALID_MODALITY", null);
		}
	}

}
