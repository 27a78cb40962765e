package com.ge.med.StdAnno;

/**
 * One segment of an annotation layout: where and how it is drawn, the
 * group that shows or hides it, and the text the last build left in it.
 * A segment made with no arguments is a blank place holder on its line.
 */
public class ApSeg {
    public StringBuffer result = new StringBuffer();
    public ApLocation location;
    public ApAppearance appearance;
    /**
     * The segment's index in its style's table of descriptions.
     */
    public int annotationKey;
    public int priority;
    public int groupNumber;
    public String name;
}
