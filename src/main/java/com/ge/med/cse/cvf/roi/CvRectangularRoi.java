package com.ge.med.cse.cvf.roi;

import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.roi.XpRectangularRoi;

import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;

/**
 * The rectangular ROIs of the CoreViewer (a rectangle or an ellipse, turned by an angle about its
 * centre). Besides the area of the pixels they enclose they give their ideal area: the area of
 * the shape itself, in mm2.
 */
public interface CvRectangularRoi extends RoiActor {

    /**
     * @param angle radians; the outline is the frame turned by -angle about its centre.
     */
    public void setAngle(double angle);

    /**
     * A rectangle ROI.
     */
    public static class Rectangle extends XpRectangularRoi.Rectangle implements CvRectangularRoi {

        public Rectangle(Rectangle2D r) {
            super(r);
        }

        /**
         * @return width times height of the rectangle in mm2, -1 without an image.
         */
        public double getIdealArea() {
            return idealArea(this, 1.0);
        }

        public Object clone() {
            CvRectangularRoi.Rectangle r = new CvRectangularRoi.Rectangle((Rectangle2D) ((Rectangle2D) getModelShape()).clone());
            copyModel(r);
            return r;
        }
    }

    /**
     * An ellipse ROI.
     */
    public static class Ellipse extends XpRectangularRoi.Ellipse implements CvRectangularRoi {

        public Ellipse(Ellipse2D e) {
            super(e);
        }

        /**
         * @return pi times the two half axes of the ellipse in mm2, -1 without an image.
         */
        public double getIdealArea() {
            return idealArea(this, Math.PI / 4);
        }

        public Object clone() {
            CvRectangularRoi.Ellipse e = new CvRectangularRoi.Ellipse((Ellipse2D) ((Ellipse2D) getModelShape()).clone());
            copyModel(e);
            return e;
        }
    }

    /**
     * The frame's width times its height in mm2 times factor; -1 without an image.
     */
    static double idealArea(XpRectangularRoi roi, double factor) {
        XpImage img = roi.getImage();
        if (img == null) {
            return -1;
        }
        RectangularShape r = (RectangularShape) roi.getModelShape();
        return factor * r.getWidth() * img.getPixelDimensionX() * r.getHeight() * img.getPixelDimensionY();
    }
}
