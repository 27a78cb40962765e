package com.ge.med.cse.cvf.roi;

import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.XpImage;

/**
 * Follows a point of an image (the centre of a ROI, the place under the mouse) to report on it.
 */
public class CvContinuousReporter {

    private XpImage image = null;
    private CPoint point = null;

    public void setImage(XpImage image) {
        this.image = image;
    }

    public void setPoint(CPoint point) {
        this.point = point;
    }
}
