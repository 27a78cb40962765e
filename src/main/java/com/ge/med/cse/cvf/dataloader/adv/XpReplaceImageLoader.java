package com.ge.med.cse.cvf.dataloader.adv;

import com.ge.med.cse.cvf.dataloader.DatasetLoaderUtils;
import com.ge.med.cse.cvf.dataloader.DatasetModel;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;

import javax.swing.SwingUtilities;

/**
 * Fills the blank slots XpBlankImageLoader made in a composite port with the images of the
 * dataset's series, in the order of their image numbers. load only stores its arguments; run
 * does the work, starting at the frame shown and going on from any frame the user pages to, so
 * the images looked at come first. update stops it at its next image.
 */
public class XpReplaceImageLoader implements Runnable, Observer, PropertyChangeListener {

	private volatile boolean isInterrupted = false;

	/** Where loading goes on: the frame shown, written by propertyChange from the event thread. */
	private volatile int frameIndex = 0;

	private XpViewport viewport = null;

	private DatasetModel model = null;

	private TaskMonitor monitor = null;

	public void load(XpViewport viewport, DatasetModel model, Properties prop, TaskMonitor monitor) {
		this.viewport = viewport;
		this.model = model;
		this.monitor = monitor;
	}

	public void update(Observable o, Object arg) {
		isInterrupted = true;
	}

	public void run() {
		if (!(viewport instanceof XpCompositePort) || !(model.getDataset().getData() instanceof DMObject))
			return;
		final XpCompositePort port = (XpCompositePort) viewport;
		DMObject series = (DMObject) model.getDataset().getData();
		port.addPropertyChangeListener("FrameIndex", this);
		try {
			DMTag[] tags = DatasetLoaderUtils.getNeededTags(series);
			ArrayList<CvDMObject> images = DatasetLoaderUtils.sortImagesWithImageNumber(series.getRelated("image"));
			int size = images.size();
			frameIndex = port.getFrameIndex();
			monitor.taskBegin("DATA_LOADING_TASK_2D_SINGLE_IMAGE", size);
			int loaded = 0;
			while (loaded < size) {
				if (isInterrupted)
					return;
				final int current = frameIndex;
				final int index = (current >= 0 && current < size) ? current : 0;
				CvDMObject image = images.get(index);
				if (!image.isLoadDone()) {
					final XpMedicalImage[] imgs = XpMedicalDmImage.wrapDMImages(image.getDmObject().getImages(tags));
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							if (!isInterrupted)
								port.replaceImage(imgs[0], index);
						}
					});
					image.setLoadDone(true);
					loaded++;
					monitor.taskProgress("DATA_LOADING_TASK_2D_SINGLE_IMAGE", loaded);
				}
				synchronized (this) {
					if (frameIndex == current)
						frameIndex = index + 1;
				}
			}
			monitor.taskDone("DATA_LOADING_TASK_2D_SINGLE_IMAGE");
		} catch (Exception ex) {
			ex.printStackTrace();
			if (!(ex instanceof InterruptedException))
				monitor.taskFailed("DATA_LOADING_TASK_2D_SINGLE_IMAGE", "DATA_LOADING_EXCEPTION", ex);
		} finally {
			port.removePropertyChangeListener("FrameIndex", this);
		}
	}

	/**
	 * The user paged: go on loading from the frame now shown.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		int shown = ((FramePositioningCapable) evt.getSource()).getFrameIndex();
		synchronized (this) {
			frameIndex = shown;
		}
	}
}
