package com.ge.med.cse.cvf.crossref;

import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpImageScene;
import com.ge.med.terra.jami.XpImageViewport;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.xpv.base.XPscreen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JComponent;

/**
 * Puts the cross reference lines of images of one series on the images of the other viewports of
 * the screen: each image of those viewports gets an XpSliceCollectionRoi with the slices of the
 * chosen images, which draws where they cross it. Images are chosen by their image numbers
 * (0020,0013): a range (-1 for the first or the last), every step-th image of it, or with a step
 * of -1 the first and the last one.
 */
public class XPCrossRefLinesManager {

    private static final Logger logger = Logger.getLogger(XPCrossRefLinesManager.class.getName());

    /** The user messages: CROSS_REF_MSG_&lt;code&gt; of the resource bundle. */
    static final int NO_SCREEN = 1;
    static final int NO_SERIES = 2;
    static final int NO_IMAGES = 3;
    static final int NO_OTHER_VIEWPORT = 4;

    private static XPscreen screen = null;

    /** The lines put on the screen, and the scenes they were put on. */
    private static Vector lines = new Vector();
    private static Vector scenes = new Vector();

    private XPCrossRefLinesManager() {
    }

    public static void setScreen(XPscreen s) {
        screen = s;
    }

    /**
     * Tells the user why lines can not be drawn (CROSS_REF_MSG_&lt;code&gt;): 1 no screen, 2 the
     * series is not shown, 3 no image of the series is chosen, 4 no other viewport shows images,
     * 6 none of the chosen slices crosses an image.
     */
    public static void logUserMessage(int code) {
        logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("CROSS_REF_MSG_" + code));
    }

    /**
     * Puts the lines of the chosen images of the series on the images of the other viewports,
     * replacing the lines shown or adding to them.
     *
     * @param series the series number (0020,0011)
     * @param from the first image number, -1 for the first image
     * @param to the last image number, -1 for the last image
     * @param step every step-th image from the first; -1 for the first and the last image
     * @param append true to add the lines to those shown
     * @return true when lines were put on some image
     */
    public static synchronized boolean putCrossReferenceLines(int series, int from, int to, int step, boolean append) {
        if (screen == null) {
            logUserMessage(NO_SCREEN);
            return false;
        }
        JComponent[] ports = screen.getAllPorts();
        XpMedicalImage[] seriesImages = null;
        for (int i = 0; i < ports.length && seriesImages == null; i++) {
            if (ports[i] instanceof XpViewport && seriesNumber((XpViewport) ports[i]) == series) {
                seriesImages = ((XpViewport) ports[i]).getImages();
            }
        }
        if (seriesImages == null || seriesImages.length == 0) {
            logUserMessage(NO_SERIES);
            return false;
        }
        XpMedicalImage[] chosen = choose(seriesImages, from, to, step);
        if (chosen.length == 0) {
            logUserMessage(NO_IMAGES);
            return false;
        }
        if (!append) {
            clear();
        }
        boolean put = false;
        for (int i = 0; i < ports.length; i++) {
            if (!(ports[i] instanceof XpViewport) || seriesNumber((XpViewport) ports[i]) == series) {
                if (ports[i] instanceof XpViewport) {
                    ((XpViewport) ports[i]).refreshContents();
                    ports[i].repaint();
                }
                continue;
            }
            List portScenes = getScenes((XpViewport) ports[i]);
            for (int j = 0; j < portScenes.size(); j++) {
                XpImageScene scene = (XpImageScene) portScenes.get(j);
                XpSliceCollectionRoi roi = findLines(scene);
                if (roi == null) {
                    roi = new XpSliceCollectionRoi();
                    roi.setImage(scene.getFrame());
                    scene.add(roi);
                    lines.add(roi);
                    scenes.add(scene);
                }
                roi.addSlices(chosen);
                put = true;
            }
            ((XpViewport) ports[i]).refreshContents();
            ports[i].repaint();
        }
        if (!put) {
            logUserMessage(NO_OTHER_VIEWPORT);
        }
        return put;
    }

    /**
     * Removes the lines from the screen.
     *
     * @return true (also when none were shown)
     */
    public static synchronized boolean removeCrossReferenceLines() {
        clear();
        if (screen != null) {
            JComponent[] ports = screen.getAllPorts();
            for (int i = 0; i < ports.length; i++) {
                if (ports[i] instanceof XpViewport) {
                    ((XpViewport) ports[i]).refreshContents();
                    ports[i].repaint();
                }
            }
        }
        return true;
    }

    private static void clear() {
        for (int i = 0; i < lines.size(); i++) {
            ((XpImageScene) scenes.get(i)).remove((RoiActor) lines.get(i));
        }
        lines.clear();
        scenes.clear();
    }

    /** The lines this manager put on the scene, or null. */
    private static XpSliceCollectionRoi findLines(XpImageScene scene) {
        for (int i = 0; i < scenes.size(); i++) {
            if (scenes.get(i) == scene) {
                return (XpSliceCollectionRoi) lines.get(i);
            }
        }
        return null;
    }

    /** The scenes (images with their graphics) of a viewport. */
    private static List getScenes(XpViewport vp) {
        List l = new ArrayList();
        if (vp instanceof XpCompositePort) {
            XpCompositePort cp = (XpCompositePort) vp;
            for (int i = 0; i < cp.getNumScenes(); i++) {
                l.add(cp.getScene(i));
            }
        } else if (vp instanceof XpImageViewport) {
            XpImageViewport iv = (XpImageViewport) vp;
            for (int i = 0; i < iv.getNumScenes(); i++) {
                l.add(iv.getScene(i));
            }
        }
        return l;
    }

    /** The series number of the viewport's first image, -1 when it has none. */
    private static int seriesNumber(XpViewport vp) {
        XpMedicalImage[] images = vp.getImages();
        if (images == null || images.length == 0 || images[0] == null) {
            return -1;
        }
        return number(images[0], 0x0011);
    }

    /** The integer value of (0020,element) of the image, -1 when it has none. */
    static int number(XpMedicalImage img, int element) {
        XpDicomElement e = new XpDicomElement(0x0020, element);
        if (img.getValue(e) != 0 || e.value == null) {
            return -1;
        }
        try {
            return Integer.parseInt(e.getStringValue().trim());
        } catch (NumberFormatException ex) {
            return -1;
        }
    }

    /**
     * The images of the series chosen by image number: from..to (-1 for the ends), every step-th
     * one, or with step -1 the first and the last of them.
     */
    static XpMedicalImage[] choose(XpMedicalImage[] images, int from, int to, int step) {
        XpMedicalImage[] sorted = images.clone();
        Arrays.sort(sorted, new Comparator() {
            public int compare(Object a, Object b) {
                return number((XpMedicalImage) a, 0x0013) - number((XpMedicalImage) b, 0x0013);
            }
        });
        Vector inRange = new Vector();
        for (int i = 0; i < sorted.length; i++) {
            int n = number(sorted[i], 0x0013);
            if ((from == -1 || n >= from) && (to == -1 || n <= to)) {
                inRange.add(sorted[i]);
            }
        }
        Vector chosen = new Vector();
        if (step == -1) {
            if (inRange.size() > 0) {
                chosen.add(inRange.firstElement());
            }
            if (inRange.size() > 1) {
                chosen.add(inRange.lastElement());
            }
        } else {
            for (int i = 0; i < inRange.size(); i += Math.max(1, step)) {
                chosen.add(inRange.get(i));
            }
        }
        return (XpMedicalImage[]) chosen.toArray(new XpMedicalImage[chosen.size()]);
    }
}
