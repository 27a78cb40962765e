package com.ge.med.StdAnno;

/**
 * The value of one DICOM element as an ApDicomAccessor hands it to a
 * style, in the field of the type that was asked for. isValued is false
 * when the image has no value for the element.
 */
public class ApDicomElement {
    public int apdInteger;
    public double apdFloat;
    public String apdString = "";
    public boolean isValued;
}
