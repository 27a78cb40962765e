package com.ge.med.terra.tap.util.dicom;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;

/**
 * A DICOM toolkit data set seen through DM tags, e.g. the keys of a C-FIND
 * that a DMQuery writes its conditions into.
 */
public class DicomData
{
    private DicomObject dicomObject;

    public DicomData(DicomObject dicomObject)
    {
        this.dicomObject = dicomObject;
    }

    /** Sets a value of the data set's top level, replacing what was there. */
    public void setValue(int group, int element, String value) throws DicomException
    {
        dicomObject.set_ge(group, element, value);
    }
}
