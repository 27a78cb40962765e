/*
 * Gathers the images to save as pairs of viewport and zero-based frame index according to mode,
 * then, for each pair, clones the viewport at that frame, renders it, converts the rendering to
 * 8-bit BGR and installs it in the local database as a screen save. The setters are meant to be
 * called before actionPerformed. A failed image is logged and the loop goes on, and the user gets
 * a single done or fail message at the end.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DicomPrintablePort;
import com.ge.med.cse.cvf.util.ScreenSave;
import com.ge.med.cse.cvf.util.ScreenSaveUtil;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSingularPort;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.tap.dm.DMSystem;
import com.ge.med.terra.tap.util.dicom.UidGenerator;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferUShort;
import java.awt.event.ActionEvent;
import java.io.InputStream;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.JComponent;

/**
 * Saves the images as the screen shows them (window/level, zoom, pan, annotation, graphics) as
 * DICOM screen saves in the repository, in a new series of the description given: all images of
 * the screen (mode 0), the selected image (1), the images of the selected viewport (2) or those of
 * a range of it (3, numbered from 1).
 */
public class XpSaveStateAction extends BaseAction {

    /**
     * Any value other than 0, 1 or 2 takes the range branch.
     */
    private int mode = 0;
    private int rangeFrom = 0;
    private int rangeTo = 0;
    private String seriesDescription = null;

    @Override
    protected String getName() {
        return "XP_SAVE_STATE";
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setImageRange(int from, int to) {
        rangeFrom = from;
        rangeTo = to;
    }

    public void setSeriesDescription(String description) {
        seriesDescription = description;
    }

    public void actionPerformed(ActionEvent e) {
        TransactionLogName tln = new TransactionLogName("TID=CV_saveStateAction");
        getLogger().log(Level.INFO, "{0} begin", tln);
        DMSystem dmsys = CvUtils.getDMSystem();
        // Stays null unless the capable is an XPscreen; the check below needs a selected viewport
        // in every mode, including mode 0.
        JComponent selected = (getCapable() instanceof XPscreen) ? ((XPscreen) getCapable()).getSelectedPort() : null;
        if (dmsys == null || dmsys.getLocalDB() == null || !(selected instanceof XpViewport)) {
            getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("XP_SAVE_STATE_FAIL"));
            return;
        }
        // each entry: the viewport and the index of its image to save
        Vector ports = new Vector();
        Vector indices = new Vector();
        if (mode == 0) {
            JComponent[] all = ((XPscreen) getCapable()).getAllPorts();
            for (int i = 0; i < all.length; i++) {
                if (all[i] instanceof XpViewport) {
                    addImages((XpViewport) all[i], 1, numImages((XpViewport) all[i]), ports, indices);
                }
            }
        } else if (mode == 1) {
            ports.add(selected);
            indices.add(new Integer(((FramePositioningCapable) selected).getFrameIndex()));
        } else if (mode == 2) {
            addImages((XpViewport) selected, 1, numImages((XpViewport) selected), ports, indices);
        } else {
            addImages((XpViewport) selected, rangeFrom, rangeTo, ports, indices);
        }

        // All images share this UID, so they form one new series, numbered i + 1 within it.
        String seriesUID = UidGenerator.newInstanceUID();
        // A null or empty description falls back to "Screen Save".
        String desc = (seriesDescription == null || seriesDescription.length() == 0) ? "Screen Save" : seriesDescription;
        // Starts true when nothing was collected, so an empty range reports failure.
        boolean failed = ports.isEmpty();
        for (int i = 0; i < ports.size(); i++) {
            XpSingularPort image = null;
            try {
                XpViewport port = (XpViewport) ports.get(i);
                image = (XpSingularPort) DicomPrintablePort.cloneViewport(port, ((Integer) indices.get(i)).intValue());
                // Only the class of the annotation generator is copied to the clone, with null as
                // the second argument.
                image.setAnnotationGenerator(port.getAnnotationGenerator().getClass(), null);
                XpImage frame = image.getFrame();
                BufferedImage rendering = new ScreenSave(frame.getSlice().width, frame.getSlice().height).generate(image);
                InputStream is = ScreenSaveUtil.getScreenSave(
                        com.ge.med.terra.xpv.util.DicomPrintablePort.getOriginalImagePath(new XpMedicalImage[] { (XpMedicalImage) frame }, 0),
                        toBGR(rendering, image), seriesUID, desc, i + 1, null);
                dmsys.getLocalDB().install(is);
            } catch (Exception ex) {
                failed = true;
                getLogger().log(Level.WARNING, "{0} saving image " + (i + 1) + " failed", new Object[] { tln, ex });
            } finally {
                // Runs on failure too, so each clone is released.
                CvUtils.dispose(image);
            }
        }
        getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString(failed ? "XP_SAVE_STATE_FAIL" : "XP_SAVE_STATE_DONE"));
        getLogger().log(Level.INFO, "{0} end", tln);
    }

    private static int numImages(XpViewport vp) {
        // A viewport that is not FramePositioningCapable counts as having no images, so addImages
        // adds nothing for it.
        return (vp instanceof FramePositioningCapable) ? ((FramePositioningCapable) vp).getNumFrames() : 0;
    }

    /** Adds the images numbered from to to (from 1) of the viewport. */
    private static void addImages(XpViewport vp, int from, int to, Vector ports, Vector indices) {
        int n = numImages(vp);
        // Clamps the range to 1..n: from 0 and to 10 with n = 6 adds indices 0 to 5, and from > to
        // adds nothing.
        for (int i = Math.max(1, from); i <= Math.min(to, n); i++) {
            ports.add(vp);
            indices.add(new Integer(i - 1));
        }
    }

    /**
     * The rendering as 8-bit RGB: a luminance rendering (16-bit stored pixel values) through the
     * window of the port, a colour one as it is.
     */
    private static BufferedImage toBGR(BufferedImage rendering, XpSingularPort port) {
        int w = rendering.getWidth();
        int h = rendering.getHeight();
        BufferedImage bgr = new BufferedImage(w, h, BufferedImage.TYPE_3BYTE_BGR);
        // Anything other than 16-bit grey is simply drawn onto the BGR image.
        if (rendering.getType() != BufferedImage.TYPE_USHORT_GRAY) {
            Graphics2D g = bgr.createGraphics();
            g.drawImage(rendering, 0, 0, null);
            g.dispose();
            return bgr;
        }
        XpImage img = port.getFrame();
        // The window is in rescaled units, while the pixels are stored values, so stored = (window
        // - intercept) / slope; with slope 1, intercept -1024 and window 0..80 this gives
        // 1024..1104.
        double min = (port.getWinMin() - img.getRescaleIntercept()) / img.getRescaleSlope();
        double max = (port.getWinMax() - img.getRescaleIntercept()) / img.getRescaleSlope();
        short[] lum = ((DataBufferUShort) rendering.getRaster().getDataBuffer()).getData();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // The mask reads the short as unsigned, and Math.max(1, ...) avoids dividing by
                // zero for a zero-width window; stored 1064 in 1024..1104 gives v = 0.5.
                double v = ((lum[y * w + x] & 0xffff) - min) / Math.max(1, max - min);
                // Values outside the window clamp to 0 or 255; v = 0.5 gives round(127.5) = 128.
                int grey = (int) Math.round(255 * Math.max(0, Math.min(1, v)));
                // Writes the same grey into red, green and blue.
                bgr.setRGB(x, y, (grey << 16) | (grey << 8) | grey);
            }
        }
        return bgr;
    }
}
