/*
 * Small replacement of the outside DICOM toolkit, written from its callers in this tree.
 */
package com.garberex.dicom;

/**
 * Signals a value that is not valid where it is used, e.g. a constant
 * that names no UID.
 */
public class IllegalValueException extends DicomException {

    public IllegalValueException(String message) {
        super(message);
    }
}
