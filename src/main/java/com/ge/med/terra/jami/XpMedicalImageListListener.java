package com.ge.med.terra.jami;

/**
 * A viewer that shows the image list of an XpMedicalImageProvider and registers with it.
 */
public interface XpMedicalImageListListener
{
}
