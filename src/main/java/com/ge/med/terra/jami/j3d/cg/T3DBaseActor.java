/*
 * Base class for actors: each starts visible and keeps its own listener registry, with the actor
 * as event source, while subclasses supply paintGeometry.
 */
package com.ge.med.terra.jami.j3d.cg;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Base of the actors: visible, with its own property change listeners. Subclasses paint their
 * geometry.
 */
public abstract class T3DBaseActor implements T3DActor
{
    /**
     * Protected so subclasses can hide the actor directly; nothing here changes it.
     */
    protected boolean visible = true;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public boolean isVisible()
    {
        return visible;
    }

    public abstract void paintGeometry(Graphics3D g);

    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Listeners added by name hear only changes of that property name.
     */
    public void addPropertyChangeListener(String prop, PropertyChangeListener l)
    {
        changeSupport.addPropertyChangeListener(prop, l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.removePropertyChangeListener(l);
    }

    public void removePropertyChangeListener(String prop, PropertyChangeListener l)
    {
        changeSupport.removePropertyChangeListener(prop, l);
    }
}
