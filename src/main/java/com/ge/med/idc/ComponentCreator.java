package com.ge.med.idc;

import javax.swing.JComponent;

/**
 * Makes components (ROIs, annotations) from the mouse gestures on the viewports it listens to.
 */
public interface ComponentCreator
{
    /**
     * @param rc the part that takes the components.
     * @param listenTo the component whose mouse events are followed.
     */
    public void addViewport(JComponent rc, JComponent listenTo);

    public void removeViewport(JComponent rc, JComponent listenTo);

    public void addComponentCreationListener(ComponentCreationListener listener);

    public void removeComponentCreationListener(ComponentCreationListener listener);
}
