package com.ge.med.terra.jami.autoviewer;

import com.ge.med.terra.jami.XpMedicalImage;

/**
 * Chooses the incoming images a viewer takes.
 */
public interface XpMedicalImageFilter
{
    /**
     * @return true to take the image.
     */
    public boolean filter(XpMedicalImage img);
}
