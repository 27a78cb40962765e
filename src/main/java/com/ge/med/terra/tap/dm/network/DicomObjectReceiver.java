package com.ge.med.terra.tap.dm.network;

import com.garberex.dicom.DicomObject;

/**
 * Receives the matches of a C-FIND as they arrive.
 */
public interface DicomObjectReceiver {

    /**
     * @return false to stop receiving
     */
    public boolean gotOne(DicomObject obj);
}
