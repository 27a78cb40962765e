package com.ge.med.terra.jami;

import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;

/**
 * Turns the mouse gestures on a viewport into changes of its view (window/level, zoom, pan...).
 */
public interface XpMouseController extends MouseListener, MouseMotionListener
{
    /**
     * @param target the viewport acted on, or null.
     */
    public void setTarget(JComponent target);
}
