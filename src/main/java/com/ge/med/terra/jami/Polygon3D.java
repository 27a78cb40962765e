package com.ge.med.terra.jami;

import java.util.List;

import javax.swing.event.ChangeListener;

/**
 * An ordered list of points in space that tells its listeners when it changes.
 */
public interface Polygon3D
{
    public void addPoint(CPoint point);

    public int length();

    public CPoint getPointAt(int index);

    /**
     * @return the points, in order.
     */
    public List getPoints();

    public void addChangeListener(ChangeListener changeListener);

    public void notifyChangeListeners();
}
