/*
 * Small replacement of the outside DICOM toolkit, written from its callers in this tree.
 */
package com.garberex.dicom;

/**
 * Signals a DICOM encoding or decoding error.
 */
public class DicomException extends Exception {

    public DicomException(String message) {
        super(message);
    }
}
