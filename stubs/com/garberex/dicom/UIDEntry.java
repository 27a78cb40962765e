/*
 * Small replacement of the outside DICOM toolkit, written from its callers in this tree.
 */
package com.garberex.dicom;

/**
 * A UID known to the toolkit: its constant, its value and its name.
 */
public class UIDEntry {

    private int constant;
    private String value;
    private String name;

    UIDEntry(int constant, String value, String name) {
        this.constant = constant;
        this.value = value;
        this.name = name;
    }

    public int getConstant() {
        return constant;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return value + " (" + name + ")";
    }
}
