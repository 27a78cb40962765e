package com.ge.med.idc;

/**
 * A viewer part whose annotations can react to the mouse.
 */
public interface ActiveAnnotationCapable extends Capable
{
    public void clearActiveAnnotationListeners();
}
