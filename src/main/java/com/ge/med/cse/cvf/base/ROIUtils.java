package com.ge.med.cse.cvf.base;

import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.capable.UserAnnoCapable;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * Places the ROIs and user annotations the actions add without coordinates: in the middle of the
 * image the viewport shows.
 */
public class ROIUtils {

    /**
     * The kinds of ROI placed.
     */
    public static enum ROITYPE {
        RECTANGLE, RECTMATTE
    }

    /**
     * Returns the shape of a new ROI of the type on the image of the capable, in image pixels: a
     * rectangle of half the image's width and height in its middle. Null when the capable shows no
     * image.
     */
    public Shape getROIPosition(ROICapable cap, ROITYPE type) {
        XpImage img = getImage(cap);
        if (img == null) {
            return null;
        }
        int w = img.getSlice().width;
        int h = img.getSlice().height;
        return new Rectangle2D.Double(w / 4, h / 4, w / 2, h / 2);
    }

    /**
     * Returns the text anchor (first) and the target (second) of a new user annotation, in image
     * pixels: the text a quarter of the image from its upper left corner pointing at the middle.
     * Null when the capable shows no image.
     */
    public CPoint[] getUserAnnotationCoordinates(UserAnnoCapable cap) {
        XpImage img = getImage(cap);
        if (img == null) {
            return null;
        }
        int w = img.getSlice().width;
        int h = img.getSlice().height;
        return new CPoint[] { new CPoint(w / 4, h / 4, 0, (byte) 0), new CPoint(w / 2, h / 2, 0, (byte) 0) };
    }

    private static XpImage getImage(Object cap) {
        return (cap instanceof FrameOwner) ? ((FrameOwner) cap).getFrame() : null;
    }
}
