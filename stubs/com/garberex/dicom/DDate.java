/*
 * Small replacement of the outside DICOM toolkit, written from its callers in this tree.
 */
package com.garberex.dicom;

/**
 * A date (VR DA). A date in the old form "yyyy.mm.dd" is kept as
 * "yyyymmdd"; anything else, such as a query range "yyyymmdd-yyyymmdd", is
 * kept as given.
 */
public class DDate {

    private String value;

    public DDate(String date) {
        value = date.trim();
        if (value.length() == 10 && value.charAt(4) == '.' && value.charAt(7) == '.')
            value = value.substring(0, 4) + value.substring(5, 7) + value.substring(8);
    }

    /**
     * Returns the date as DICOM encodes it.
     */
    public String toDICOMString() {
        return value;
    }

    public String toString() {
        return value;
    }
}
