package com.ge.med.cse.cvf.crossref;

import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMTag;

import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The reference images (localizers) posted on the viewports: one XpReferenceImageDirector per
 * viewport showing some, which puts a reference image viewport over each of its images. The
 * reference images of a viewport are the localizer images of the study its image belongs to, or
 * the images of a series named by its number.
 */
public class XpReferenceImageApp {

	private static final Logger logger = Logger.getLogger(XpReferenceImageApp.class.getName());

	/** The director of each viewport showing reference images, by viewport. */
	private static Hashtable directors = new Hashtable();

	/**
	 * What the reference image action does: 0 post on all images, 1 remove from all, 2 post on the
	 * selected image, 3 remove from the selected image.
	 */
	private static int refImageContext = 0;

	private XpReferenceImageApp() {
	}

	public static int getRefImageContext() {
		return refImageContext;
	}

	public static void setRefImageContext(int context) {
		refImageContext = context;
	}

	private static XpReferenceImageDirector getDirector(XpViewport vp) {
		return (vp == null) ? null : (XpReferenceImageDirector) directors.get(vp);
	}

	/**
	 * True when one of the reference ports posted on the viewport is selected.
	 */
	public static boolean isRefPortSelected(XpViewport vp) {
		XpReferenceImageDirector d = getDirector(vp);
		return d != null && d.isRefPortSelected();
	}

	/**
	 * Returns the component index of the viewport's selected reference port, -1 if none is.
	 */
	public static int getSelectedRefPortIndex(XpViewport vp) {
		XpReferenceImageDirector d = getDirector(vp);
		return (d == null) ? -1 : d.getSelectedRefPortIndex();
	}

	/**
	 * Returns the capability of the viewport's selected reference port (the director, which passes
	 * it on to every reference port), or null when no reference port is selected or it lacks the
	 * capability.
	 */
	public static Capable getCapable(XpViewport vp, String capableIFName) {
		XpReferenceImageDirector d = getDirector(vp);
		return (d != null && d.isRefPortSelected()) ? d.getCapable(capableIFName) : null;
	}

	/**
	 * Returns the number of the viewport's images that have a reference port (shown or not).
	 */
	public static int getRefPortCount(XpViewport vp) {
		XpReferenceImageDirector d = getDirector(vp);
		return (d == null) ? 0 : d.getReferencePortCount();
	}

	/**
	 * True when a reference port is shown on one of the viewport's images.
	 */
	public static boolean isRefPortOn(XpViewport vp) {
		XpReferenceImageDirector d = getDirector(vp);
		if (d == null || !(vp instanceof SelectionCapable))
			return false;
		int n = ((SelectionCapable) vp).getNumComponents();
		for (int i = 0; i < n; i++) {
			if (d.isRefPortOn(i))
				return true;
		}
		return false;
	}

	/**
	 * True when a reference port is shown on the viewport's image at the index.
	 */
	public static boolean isRefPortOn(XpViewport vp, int portIndex) {
		XpReferenceImageDirector d = getDirector(vp);
		return d != null && d.isRefPortOn(portIndex);
	}

	/**
	 * True when every reference port of the viewport is shown (and it has some).
	 */
	public static boolean isRefPortAllOn(XpViewport vp) {
		XpReferenceImageDirector d = getDirector(vp);
		return d != null && d.getReferencePortCount() > 0 && d.isRefPortAllOn();
	}

	/**
	 * Posts the reference images on the viewport: on all its images, or on the selected one only.
	 * The reference images are the localizers of the study of the image shown.
	 */
	public static void postReferenceImage(XpViewport vp, boolean selected) {
		postReferenceImage(vp, selected, -1, -1);
	}

	/**
	 * Posts the reference images on the viewport. With a series number (not -1) the reference
	 * images are the images of that series of the study shown, starting at the image of the image
	 * number (-1: the first); else the localizers of the study.
	 */
	public static void postReferenceImage(XpViewport vp, boolean selected, int seriesNo, int imageNo) {
		XpMedicalImage[] refs = findReferenceImages(vp, seriesNo);
		if (refs == null || refs.length == 0) {
			logger.log(Level.INFO, "No reference image for the viewport (series " + seriesNo + ")");
			return;
		}
		int index = 0;
		for (int i = 0; imageNo != -1 && i < refs.length; i++) {
			if (imageNumber(refs[i]) == imageNo)
				index = i;
		}
		XpReferenceImageDirector d = getDirector(vp);
		try {
			if (d == null) {
				d = new XpReferenceImageDirector(vp, selected);
				directors.put(vp, d);
			} else if (d.getCurrentMode() != selected) {
				d.updateMode(selected);
			}
		} catch (IllegalArgumentException ex) {
			logger.log(Level.WARNING, "Reference images can not be posted on " + vp.getClass().getName(), ex);
			return;
		}
		d.setReferenceImageList(refs);
		d.setReferenceFrameIndex(index);
		vp.putClientProperty("reference_viewport", "true");
		d.postReferenceImage(false);
	}

	/**
	 * Removes the reference images from the viewport: from all its images, or from the selected
	 * one only.
	 */
	public static void removeReferenceImage(XpViewport vp, boolean selected) {
		XpReferenceImageDirector d = getDirector(vp);
		if (d == null)
			return;
		d.disconnectViewport(selected);
		if (d.getReferencePortCount() == 0)
			directors.remove(vp);
	}

	/**
	 * Returns a copy of the viewport's image at the index (the viewport itself for a single image
	 * viewport) with the reference port posted on it, as printing needs; null when the copy can not
	 * be made.
	 */
	public static Object cloneWithRefPort(XpViewport vp, int portIndex) {
		Object port = (vp instanceof SelectionCapable) ? ((SelectionCapable) vp).getViewportComponent(portIndex) : vp;
		if (!(port instanceof XpViewport))
			return null;
		XpViewport clone = (XpViewport) ((XpViewport) port).clone();
		XpReferenceImageDirector d = getDirector(vp);
		if (clone != null && d != null)
			d.copyRefPortTo(clone, portIndex);
		return clone;
	}

	/**
	 * Posts on dest (a copy of src) the reference images src shows, in the same mode; returns the
	 * new director, or null when src shows none.
	 */
	public static Object copyInstance(XpViewport src, XpViewport dest, boolean selected) {
		XpReferenceImageDirector d = getDirector(src);
		if (d == null || d.getNumFrames() == 0)
			return null;
		XpMedicalImage[] refs = new XpMedicalImage[d.getNumFrames()];
		for (int i = 0; i < refs.length; i++)
			refs[i] = (XpMedicalImage) d.getFrame(i);
		XpReferenceImageDirector copy;
		try {
			copy = new XpReferenceImageDirector(dest, selected);
		} catch (IllegalArgumentException ex) {
			logger.log(Level.WARNING, "Reference images can not be posted on " + dest.getClass().getName(), ex);
			return null;
		}
		copy.setReferenceImageList(refs);
		copy.setReferenceFrameIndex(d.getReferenceFrameIndex());
		copy.postReferenceImage(true);
		directors.put(dest, copy);
		return copy;
	}

	/**
	 * The reference images of the viewport's study: the images of series seriesNo, or with -1 those
	 * of its localizer series; null when it shows no image of a repository.
	 */
	private static XpMedicalImage[] findReferenceImages(XpViewport vp, int seriesNo) {
		XpImage frame = (vp instanceof FrameOwner) ? ((FrameOwner) vp).getFrame() : null;
		if (!(frame instanceof XpMedicalDmImage) || CvUtils.getDMSystem() == null)
			return null;
		DMSession db = CvUtils.getDMSystem().getLocalDB();
		Object study = ((XpMedicalDmImage) frame).getDMImage().getValue(new DMTag(0x0020, 0x000D));
		if (db == null || study == null)
			return null;
		DMObject[] series = db.getRelated("series", new DMQuery("(0x0020, 0x000D) = " + study.toString().trim()));
		for (int i = 0; series != null && i < series.length; i++) {
			boolean ref;
			if (seriesNo != -1) {
				Object no = series[i].getValue(new DMTag(0x0020, 0x0011));
				ref = no != null && no.toString().trim().equals(Integer.toString(seriesNo));
			} else {
				String type = DicomUtils.getImageType(series[i], true);
				ref = type.equals("SCOUT") || type.equals("LOCALIZER");
			}
			if (ref)
				return XpMedicalDmImage.wrapDMImages(series[i].getImages(null));
		}
		return null;
	}

	private static int imageNumber(XpMedicalImage img) {
		if (!(img instanceof XpMedicalDmImage))
			return -1;
		Object no = ((XpMedicalDmImage) img).getDMImage().getValue(new DMTag(0x0020, 0x0013));
		try {
			return (no == null) ? -1 : Integer.parseInt(no.toString().trim());
		} catch (NumberFormatException ex) {
			return -1;
		}
	}
}
