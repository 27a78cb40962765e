package com.ge.med.idc;

import java.beans.PropertyChangeListener;

/**
 * Base of the capability interfaces: a viewer part answers which capabilities it has (by
 * interface name) and tells listeners of its changes.
 */
public interface Capable
{
    /**
     * @param capableIFName the full name of a capability interface, e.g.
     * "com.ge.med.idc.WindowLevelCapable".
     * @return the object giving that capability (often this), or null.
     */
    public Capable getCapable(String capableIFName);

    public boolean isAutoRepaint();

    /**
     * @param autoRepaint true to repaint after each change made through a capability.
     */
    public void setAutoRepaint(boolean autoRepaint);

    public void repaint();

    public void addPropertyChangeListener(PropertyChangeListener pcl);

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener pcl);

    public void removePropertyChangeListener(PropertyChangeListener pcl);

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener pcl);
}
