package com.ge.med.idc;

import java.beans.PropertyChangeListener;

/**
 * Something the user can select (a viewport, a ROI, an annotation).
 */
public interface Selectable
{
    public boolean isSelected();

    public void setSelected(boolean selected);

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener pcl);

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener pcl);
}
