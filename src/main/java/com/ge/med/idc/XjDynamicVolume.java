package com.ge.med.idc;

import java.beans.PropertyChangeListener;

/**
 * A volume whose slices arrive while it is in use; "IMAGE_ADDED" carries the index of a slice
 * that has arrived.
 */
public interface XjDynamicVolume extends XjVolumeInfo
{
    public void addPropertyChangeListener(String propName, PropertyChangeListener l);
    public void removePropertyChangeListener(PropertyChangeListener l);
}
