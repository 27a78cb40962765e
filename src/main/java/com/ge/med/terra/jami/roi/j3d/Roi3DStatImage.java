package com.ge.med.terra.jami.roi.j3d;

import com.ge.med.terra.jami.XpImage;

/**
 * The image a ROI on a 3D view takes its statistics from: the view's rendered slice. A view keeps
 * such an image on the ROIs added to it instead of making a new one.
 */
public interface Roi3DStatImage extends XpImage
{
}
