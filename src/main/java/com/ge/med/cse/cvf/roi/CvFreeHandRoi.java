package com.ge.med.cse.cvf.roi;

import com.ge.med.terra.jami.roi.XpPolygonRoi;

import java.awt.geom.Point2D;

/**
 * A stroke drawn freehand: an open line through its points, without handles; its length is
 * measured.
 */
public class CvFreeHandRoi extends XpPolygonRoi {

    /**
     * @param pts the points of the stroke, copied.
     */
    public CvFreeHandRoi(Point2D[] pts) {
        super(pts, false, false);
    }
}
