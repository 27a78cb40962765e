package com.ge.med.terra.jami;

import com.ge.med.idc.Selectable;

import java.awt.Component;
import java.awt.event.MouseListener;

/**
 * Keeps the selected graphics of the application; it listens to the mouse on the components it is
 * given.
 */
public interface XpSelectionManager extends MouseListener
{
    /**
     * Listens to c, and selects what c stands for (a Selectable, or an XpSelectableOwner's
     * selectables).
     */
    public void addComponent(Component c);

    /**
     * Makes s the selection.
     */
    public void addSelectable(Selectable s);
}
