package com.ge.med.cse.cvf.roi;

import com.ge.med.terra.jami.roi.XpPolygonRoi;

import java.awt.geom.Point2D;

/**
 * A polygon ROI of the CoreViewer: a line (2 points), an angle (3 points, the middle one the
 * vertex) or a polyline, open or closed into a polygon.
 */
public class CvPolygonRoi extends XpPolygonRoi {

    /**
     * @param pts the points, copied.
     * @param closed true for a polygon.
     * @param doHandles true to give each point a handle.
     */
    public CvPolygonRoi(Point2D[] pts, boolean closed, boolean doHandles) {
        super(pts, closed, doHandles);
    }

    public int getNumPoints() {
        return getPoints().length;
    }

    public boolean isClosed() {
        return super.isClosed();
    }

    /**
     * @return radians: for a line the angle of the line from the image's x axis (counterclockwise
     * on the screen, as the image's y axis points down), for three points or more the angle at the
     * second point between the two arms; 0 for one point.
     */
    public double getLineAngle() {
        Point2D[] p = getPoints();
        if (p.length < 2) {
            return 0;
        }
        if (p.length == 2) {
            return Math.atan2(p[0].getY() - p[1].getY(), p[1].getX() - p[0].getX());
        }
        double a1 = Math.atan2(p[0].getY() - p[1].getY(), p[0].getX() - p[1].getX());
        double a2 = Math.atan2(p[2].getY() - p[1].getY(), p[2].getX() - p[1].getX());
        double a = Math.abs(a1 - a2);
        return (a > Math.PI) ? 2 * Math.PI - a : a;
    }

    public Object clone() {
        CvPolygonRoi p = new CvPolygonRoi(getPoints(), isClosed(), getNumHandles() > 0);
        copyModel(p);
        return p;
    }
}
