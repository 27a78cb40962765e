package com.ge.med.cse.apps.cdviewer.treetable;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;

import java.awt.image.BufferedImage;

/**
 * PhaseTableRowObject handles the rows that stand for a part of a series in the TreeTable: a phase
 * of a PET series, or one object of a presentation state or structured report series.
 */
public class PhaseTableRowObject implements TableRowObject {

	private DMObject[] images = null;

	private DMObject seriesObj = null;

	/**
	 * @param imgs - the images of the phase
	 * @param series - the series they belong to
	 */
	public PhaseTableRowObject(DMObject[] imgs, DMObject series) {
		images = imgs;
		seriesObj = series;
	}

	/**
	 * Returns the phase as a series object: the series with only the images of the phase, so a
	 * loader given it loads that phase. A phase holding the whole series is the series itself.
	 */
	public DMObject getDMObject() {
		if (images == null || images.length == seriesObj.getNumberOfRelated("image"))
			return seriesObj;
		return new DMObject(new PhasePeer(), seriesObj.getSession());
	}

	/**
	 * Returns the description of the series, followed by the number of the phase, counted from the
	 * Image Index of its first image and the Number of Slices of a phase.
	 */
	public String getSeriesDescription() {
		Object desc = seriesObj.getValue(0x0008, 0x103e);
		String text = (desc == null) ? "" : desc.toString().trim();
		try {
			int index = Integer.parseInt(images[0].getValue(0x0054, 0x1330).toString().trim());
			int slices = Integer.parseInt(images[0].getValue(0x0054, 0x0081).toString().trim());
			text += " Phase " + ((index - 1) / slices + 1);
		} catch (Exception e) {
			// without Image Index and Number of Slices the phase has no number
		}
		return text;
	}

	/**
	 * The series seen through the phase: its images are those of the phase, all else is the
	 * series'.
	 */
	private class PhasePeer implements DMiObject {

		private DMiObject series = seriesObj.getPeer();

		public String getType() { return series.getType(); }
		public String getID() { return series.getID() + "|" + images[0].getID(); }
		public Object getValue(DMTag tag) { return series.getValue(tag); }
		public void getValues(DMElement[] elements) { series.getValues(elements); }
		public void setValues(DMElement[] elements) { series.setValues(elements); }
		public DMTag[] getTags() { return series.getTags(); }
		public DMiComposite[] getComposites(DMQuery q) { return series.getComposites(q); }
		public int getNumberOfComposites(DMQuery q) { return series.getNumberOfComposites(q); }

		public DMiObject[] getRelated(String ieType, DMQuery q) {
			if (!"image".equalsIgnoreCase(ieType))
				return series.getRelated(ieType, q);
			DMiObject[] peers = new DMiObject[images.length];
			for (int i = 0; i < images.length; i++)
				peers[i] = images[i].getPeer();
			return peers;
		}

		public void getRelated(String ieType, DMQuery q, DMiObjectReceiver cb) {
			DMiObject[] related = getRelated(ieType, q);
			for (int i = 0; i < related.length && cb.gotOne(related[i]); i++)
				;
		}

		public int getNumberOfRelated(String ieType, DMQuery q) { return getRelated(ieType, q).length; }
		public DMiImage[] getImages(DMTag[] tags) { return series.getImages(tags); }
		public BufferedImage[] getPixelData(DMTag[] tags) { return series.getPixelData(tags); }
		public void setLock(int lockType) { series.setLock(lockType); }
		public int getLock() { return series.getLock(); }
		public void delete() { }
		public void attach() { series.attach(); }
		public void detach() { series.detach(); }
	}
}
