package com.ge.med.terra.jami;

/**
 * A source of a list of medical images.
 */
public interface XpMedicalImageProvider
{
    public XpMedicalImage[] getImages();

    public void addMedicalImageListListener(XpMedicalImageListListener listener);

    public void removeMedicalImageListListener(XpMedicalImageListListener listener);
}
