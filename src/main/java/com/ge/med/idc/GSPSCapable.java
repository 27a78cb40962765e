package com.ge.med.idc;

/**
 * Marks a viewer that can take and give a DICOM presentation state.
 */
public interface GSPSCapable extends Capable
{
}
