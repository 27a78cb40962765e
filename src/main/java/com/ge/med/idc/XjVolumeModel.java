package com.ge.med.idc;

import java.beans.PropertyChangeListener;

/** What a renderer draws of a volume: the volume and the state rendered with it. */
public interface XjVolumeModel
{
    public XjVolumeInfo getVolume();
    public void addChangeListener(XjChangeListener cl);
    public void removeChangeListener(XjChangeListener cl);
    public void addPropertyChangeListener(String propName, PropertyChangeListener l);
    public void removePropertyChangeListener(PropertyChangeListener l);
    public void removePropertyChangeListener(String propName, PropertyChangeListener l);
}
