package com.ge.med.cse.cvf.roi;

import com.ge.med.terra.jami.roi.XpRoiHandleContainer;

/**
 * A grid over the image; an overlay, not a measure, so the ROI text page leaves it out.
 */
public class CvImageGrid extends XpRoiHandleContainer {
}
