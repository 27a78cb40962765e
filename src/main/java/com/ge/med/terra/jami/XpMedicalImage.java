package com.ge.med.terra.jami;

/**
 * An image that also answers the DICOM elements of its header.
 */
public interface XpMedicalImage extends XpImage, XpDicomObject
{
}
