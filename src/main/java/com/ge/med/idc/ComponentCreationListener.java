package com.ge.med.idc;

/**
 * Told by a ComponentCreator when it has made a component for a viewer part.
 */
public interface ComponentCreationListener
{
    /**
     * The creator has finished making a component for cc.
     */
    public void componentCreationNotification(ComponentCapable cc);

    /**
     * A component has been added to cc.
     */
    public void componentAddedNotification(ComponentCapable cc);
}
