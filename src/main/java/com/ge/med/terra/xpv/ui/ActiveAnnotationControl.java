package com.ge.med.terra.xpv.ui;

import com.ge.med.idc.OnPortControl;

import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * A piece of port annotation the user works with the mouse, such as a value clicked to step it.
 */
public interface ActiveAnnotationControl extends OnPortControl, MouseListener, MouseMotionListener
{
    /**
     * The text that tells the user what the annotation does.
     */
    public String getShortDescription();
}
