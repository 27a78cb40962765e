package com.ge.med.terra.jami.autoviewer;

/**
 * A real-time source of images (e.g. a scanner): it tells its listeners of each new image.
 */
public interface XpiRTImageProvider
{
    /**
     * Sets the provider up from its arguments (e.g. a command line).
     */
    public void init(String[] args);

    public void addMedicalImageListener(XpMedicalImageListener mil);

    public void removeMedicalImageListener(XpMedicalImageListener mil);

    /**
     * @return the number of images told so far.
     */
    public long getEventCount();
}
