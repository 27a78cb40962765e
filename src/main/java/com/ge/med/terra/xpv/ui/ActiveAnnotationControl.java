package com.ge.med.terra.xpv.ui;

import com.ge.med.idc.OnPortControl;

import javax.swing.event.MouseInputListener;

/**
 * A piece of port annotation the user works with the mouse, such as a value clicked to step it:
 * the listener a port puts on an annotation segment (setActiveAnnotationListener).
 */
public interface ActiveAnnotationControl extends OnPortControl, MouseInputListener
{
    /**
     * The text that tells the user what the annotation does.
     */
    public String getShortDescription();
}
