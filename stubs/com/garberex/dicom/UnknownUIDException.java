/*
 * Small replacement of the outside DICOM toolkit, written from its callers in this tree.
 */
package com.garberex.dicom;

/**
 * Signals a UID string that the toolkit does not know.
 */
public class UnknownUIDException extends Exception {

    public UnknownUIDException(String message) {
        super(message);
    }
}
