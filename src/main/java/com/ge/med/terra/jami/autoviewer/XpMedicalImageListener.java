package com.ge.med.terra.jami.autoviewer;

/**
 * Told of each new image of a real-time provider.
 */
public interface XpMedicalImageListener
{
    public void newImage(XpMedicalImageEvent miEvent);
}
