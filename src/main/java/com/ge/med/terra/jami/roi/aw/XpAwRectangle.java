package com.ge.med.terra.jami.roi.aw;

import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.roi.XpRectangularRoi;

import java.awt.geom.Rectangle2D;

/**
 * A rectangle ROI drawn from corner to corner.
 */
public class XpAwRectangle extends XpRectangularRoi.Rectangle
{
    public XpAwRectangle(Rectangle2D r) {
        super(r);
    }

    /**
     * Drops a rectangle where the mouse is pressed and stretches it to where it is dragged;
     * subclasses drop other rectangular ROIs.
     */
    public static class RectComponentCreator extends XpRectangularRoi.Creator
    {
        public RoiActor getRoiActor(double x, double y) {
            return new XpAwRectangle(new Rectangle2D.Double(x, y, 1, 1));
        }
    }
}
