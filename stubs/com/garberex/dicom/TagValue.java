/*
 * Small replacement of the outside DICOM toolkit, written from its callers in this tree.
 */
package com.garberex.dicom;

/**
 * A tagged value of a DICOM object, as enumerated by
 * {@link DicomObject#enumerateVRs(boolean)}.
 */
public interface TagValue {

    int getGroup();

    int getElement();
}
