package com.ge.med.cse.cvf.util;

import com.ge.med.cse.cvf.cpanels.XPDisplayPrefsUtils;
import com.ge.med.idc.DicomPrintable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpComponentSave;
import com.ge.med.terra.jami.XpImageViewport;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSingularPort;
import com.ge.med.terra.jami.XpViewport;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * A page to film: a copy of a viewport made for printing (or a text page), rendered off the
 * screen at the size of the page. For a viewport it gives the exam, series and image label and the
 * file of the image it shows, as XPV's printable port does; a text page is given the file of the
 * image it describes. The film annotation and the large font annotation are set on the copy.
 */
public class DicomPrintablePort implements DicomPrintable {

    private JComponent comp;
    private String originalImagePath = null;
    private XpComponentSave cs = new XpComponentSave();

    /**
     * @param comp the viewport copy or the text page printed; it is disposed with this page.
     */
    public DicomPrintablePort(JComponent comp) {
        this.comp = comp;
    }

    /**
     * Returns a copy of the viewport for printing: as it is for index -1, else showing the image at
     * the index (a viewport of several images gives a copy of the one image).
     */
    public static XpViewport cloneViewport(XpViewport vp, int index) {
        XpViewport clone = (XpViewport) vp.clone();
        if (clone == null || index < 0) {
            return clone;
        }
        ((FramePositioningCapable) clone).setFrameIndex(index);
        if (clone instanceof XpCompositePort) {
            XpViewport single = (XpViewport) ((XpCompositePort) clone).getPort(0).clone();
            clone.dispose();
            return single;
        }
        return clone;
    }

    /**
     * Sets the annotation of the film: the annotation group of the level ("all", "partial",
     * "none"), or for "custom" the items of the custom groups in the mask.
     */
    public void setFilmAnnotationItems(String level, int customMask) {
        if (!(comp instanceof XpViewport) || level == null) {
            return;
        }
        XpViewport vp = (XpViewport) comp;
        vp.setAnnotationVisible(true);
        if (level.equals("custom")) {
            vp.setAnnotationGroup("none", true);
            XpSingularPort[] ports = getPorts();
            for (int i = 0; i < ports.length; i++) {
                if (ports[i].getFrame() instanceof XpMedicalImage) {
                    String mod = DicomUtils.getModality((XpMedicalImage) ports[i].getFrame());
                    XPDisplayPrefsUtils.setCustomAnnotItems(ports[i], mod, customMask);
                }
            }
        } else {
            vp.setAnnotationGroup(level, true);
        }
    }

    /**
     * Shows the annotation items of the keys in the large font.
     */
    public void setLargeFontAnnotation(int[] keys) {
        XpSingularPort[] ports = getPorts();
        for (int i = 0; i < ports.length; i++) {
            XPDisplayPrefsUtils.setLargeFontAnnotation(ports[i], keys);
        }
    }

    /** The single image ports of the viewport printed. */
    private XpSingularPort[] getPorts() {
        if (comp instanceof XpSingularPort) {
            return new XpSingularPort[] { (XpSingularPort) comp };
        }
        if (comp instanceof XpCompositePort) {
            XpCompositePort cp = (XpCompositePort) comp;
            XpSingularPort[] ports = new XpSingularPort[cp.getRows() * cp.getCols()];
            for (int i = 0; i < ports.length; i++) {
                ports[i] = cp.getPort(i);
            }
            return ports;
        }
        return new XpSingularPort[0];
    }

    public String getESIString() {
        if (!(comp instanceof XpViewport)) {
            return null;
        }
        XpViewport vp = (XpViewport) comp;
        return com.ge.med.terra.xpv.util.DicomPrintablePort.getESIString(vp.getImages(), frameIndex(vp));
    }

    public String getOriginalImagePath() {
        if (!(comp instanceof XpViewport)) {
            return originalImagePath;
        }
        XpViewport vp = (XpViewport) comp;
        return com.ge.med.terra.xpv.util.DicomPrintablePort.getOriginalImagePath(vp.getImages(), frameIndex(vp));
    }

    /**
     * @param path the file of the image a text page describes.
     */
    public void setOriginalImagePath(String path) {
        originalImagePath = path;
    }

    private static int frameIndex(XpViewport vp) {
        if (vp instanceof XpImageViewport || vp instanceof XpCompositePort) {
            return Math.max(0, ((FramePositioningCapable) vp).getFrameIndex());
        }
        return 0;
    }

    /**
     * Renders the page (one page, index 0) over the imageable area of the format, on the event
     * thread as Swing wants (a printer job calls from its own thread). A viewport carrying a
     * reference image is drawn on gray, as the film has no border to show it by.
     */
    public int print(final Graphics g, final PageFormat format, int pageIndex) throws PrinterException {
        if (pageIndex > 0 || comp == null) {
            return NO_SUCH_PAGE;
        }
        if (SwingUtilities.isEventDispatchThread()) {
            render(g, format);
        } else {
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        render(g, format);
                    }
                });
            } catch (Exception ex) {
                throw new PrinterException(ex.toString());
            }
        }
        return PAGE_EXISTS;
    }

    private void render(Graphics g, PageFormat format) {
        int w = (int) format.getImageableWidth();
        int h = (int) format.getImageableHeight();
        if (!comp.isDisplayable()) {
            comp.addNotify();
        }
        if ("true".equals(comp.getClientProperty("reference_viewport"))) {
            comp.setBackground(Color.darkGray);
        }
        BufferedImage bi = cs.renderOffscreen(comp, w, h, 0);
        g.drawImage(bi, (int) format.getImageableX(), (int) format.getImageableY(), null);
    }

    /**
     * Releases the copy printed.
     */
    public void dispose() {
        if (comp != null) {
            if (comp.isDisplayable() && comp.getParent() == null) {
                comp.removeNotify();
            }
            CvUtils.dispose(comp);
            comp = null;
        }
    }
}
