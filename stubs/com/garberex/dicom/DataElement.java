/*
 * Small replacement of the outside DICOM toolkit, written from its callers in this tree.
 */
package com.garberex.dicom;

import java.util.Vector;

/**
 * A data element of a DICOM object: tag, type code, value length and values.
 * Values are kept in a Vector: one entry per value, a DicomObject per item of
 * a sequence, a byte[] per fragment of encapsulated data.
 */
public abstract class DataElement implements TagValue {

    /** The object (data set or sequence item) holding this element. */
    protected DicomObject dcm;

    protected int group;

    protected int element;

    /** Type code of the value representation, see {@link DDict}. */
    protected int dcm_type;

    protected Vector<Object> val;

    /** Value length in bytes, -1 for undefined length. */
    protected int dataLen;

    public int getGroup() {
        return group;
    }

    public int getElement() {
        return element;
    }

    /**
     * Returns the number of values (items of a sequence, fragments of
     * encapsulated data).
     */
    public int size() {
        return val == null ? 0 : val.size();
    }
}
