package com.ge.med.terra.jami.capable;

import com.ge.med.idc.Capable;

/**
 * Marks a viewport that can show the frames an XpMultiImageOp makes from its images.
 */
public interface MultiImageOpCapable extends Capable
{
}
