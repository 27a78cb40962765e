package com.ge.med.cse.cvf.roi;

import com.ge.med.terra.jami.roi.XpImageMatte;

import java.awt.geom.RectangularShape;

/**
 * The matte of the CoreViewer: a rectangle or ellipse of the image (image coordinates) painted
 * over in black, as a display shutter of a presentation state or the rectangular matte action
 * puts it on an image. An image carries one at a time.
 */
public class CvImageMatte extends XpImageMatte {

    public CvImageMatte(RectangularShape shape) {
        super(shape);
    }
}
