/*
 * Small replacement of the outside DICOM toolkit, written from its callers in this tree.
 */
package com.garberex.dicom;

/**
 * What a DicomReader decided after reading the header of a data element.
 * Data read status: 0 read the value; 1 skip the value and keep the element
 * empty; 2 skip the value and drop the element; 3 leave the value unread.
 */
public class TagReadEvent {

    private int dataReadStatus;
    private boolean stopReading;

    TagReadEvent(int dataReadStatus, boolean stopReading) {
        this.dataReadStatus = dataReadStatus;
        this.stopReading = stopReading;
    }

    public int getDataReadStatus() {
        return dataReadStatus;
    }

    /**
     * Returns whether reading stops after this element.
     */
    public boolean isStopReading() {
        return stopReading;
    }
}
