package com.ge.med.terra.jami;

import java.awt.geom.Point2D;

/**
 * A graphic as a presentation state describes it: its type (POINT, POLYLINE, INTERPOLATED,
 * CIRCLE, ELLIPSE) and its points in image pixels.
 */
public interface GSPSGraphic
{
    public String getGraphicType();

    public Point2D[] getPoints();

    public boolean isGraphicFilled();
}
