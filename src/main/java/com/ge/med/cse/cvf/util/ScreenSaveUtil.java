package com.ge.med.cse.cvf.util;

import com.garberex.dicom.DicomObject;
import com.ge.med.cse.cvf.print.IOSPrintUtil;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.dicom.UidGenerator;
import com.ge.med.terra.tap.util.dicom.WrapperStream;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;

/**
 * Makes DICOM secondary captures (screen saves) of what the viewer shows, to be installed in the
 * repository: the patient and study are those of an image of the repository, the pixels an RGB
 * rendering.
 */
public class ScreenSaveUtil {

    private static final Logger logger = Logger.getLogger(ScreenSaveUtil.class.getName());

    /**
     * The series the captures of each exam go into in this run, by study instance UID: its UID and
     * the number of the last capture.
     */
    private static Hashtable captures = new Hashtable();

    private ScreenSaveUtil() {
    }

    /**
     * Returns a screen save of the component (a text page) rendered at width x height, of the
     * patient and study of ref (an exam or a series) with the image comments (0020,4000), in the
     * series of the captures of that exam ("Screen Save" 99); null when it can not be made.
     */
    public static InputStream getScreenCapture(DMObject ref, Component comp, int width, int height, String comments) {
        try {
            BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
            Paper paper = new Paper();
            paper.setSize(width, height);
            paper.setImageableArea(0, 0, width, height);
            PageFormat pf = new PageFormat();
            pf.setPaper(paper);
            DicomPrintablePort page = new DicomPrintablePort((JComponent) comp);
            Graphics2D g = bi.createGraphics();
            page.print(g, pf, 0);
            g.dispose();
            page.dispose();
            String study = String.valueOf(ref.getValue(0x0020, 0x000D)).trim();
            String[] series;
            int instance;
            synchronized (captures) {
                series = (String[]) captures.get(study);
                if (series == null) {
                    series = new String[] { UidGenerator.newInstanceUID(), "0" };
                    captures.put(study, series);
                }
                instance = Integer.parseInt(series[1]) + 1;
                series[1] = String.valueOf(instance);
            }
            return getScreenSave(getImagePath(ref), bi, series[0], null, instance, comments);
        } catch (Exception ex) {
            logger.log(Level.WARNING, "screen capture failed", ex);
            return null;
        }
    }

    /**
     * Returns a screen save of the image (TYPE_3BYTE_BGR; its bytes are reordered in place), of the
     * patient and study of the file at refPath. A series UID and description, an instance number
     * and image comments are set when given (not null), else it is alone in a new series
     * "Screen Save" numbered 99.
     */
    public static InputStream getScreenSave(String refPath, BufferedImage image, String seriesUID,
                                            String seriesDescription, int instance, String comments) throws Exception {
        DicomObject sc = new DicomObject();
        sc.read(IOSPrintUtil.getSsaveStream(refPath, image));
        if (seriesUID != null) {
            sc.set_ge(0x0020, 0x000E, seriesUID);
        }
        if (seriesDescription != null) {
            sc.set_ge(0x0008, 0x103E, seriesDescription);
        }
        sc.set_ge(0x0020, 0x0013, Integer.toString(instance));
        if (comments != null) {
            sc.set_ge(0x0020, 0x4000, comments);
        }
        return new WrapperStream(sc);
    }

    /**
     * The file of the first image of the series, or of the exam's first series.
     */
    static String getImagePath(DMObject ref) {
        DMObject series = ref;
        if (ref.getType().equalsIgnoreCase("study")) {
            series = ref.getRelated("series")[0];
        }
        DMImage[] images = series.getImages(null);
        return images[0].getFilePath();
    }
}
