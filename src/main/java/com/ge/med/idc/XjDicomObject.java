package com.ge.med.idc;

/** Something holding DICOM tag values. */
public interface XjDicomObject
{
    /** The value of (group,element), null when absent. */
    public Object getValue(int group, int element);

    /** Fills the values of the given tags; returns how many were found in a file. */
    public int getValues(XjTagValue[] tagValues);
}
