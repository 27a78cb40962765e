package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.XjChangeListener;
import com.ge.med.terra.jami.CPoint;

/**
 * The model of a 3D cursor shared by several views: a point in RAS, whether it is being dragged
 * (adjusting) and whether it lies outside the rendered object. Listeners are told of each change,
 * with the model as the event's source.
 */
public interface Cursor3DModel
{
    public void addChangeListener(XjChangeListener l);

    public void removeChangeListener(XjChangeListener l);

    /**
     * @param ret filled with the point, or a new point when it is null
     * @return the point.
     */
    public CPoint getPoint(CPoint ret);

    public void setPoint(CPoint pt);

    /**
     * Sets the point and the adjusting flag together, with one change event.
     */
    public void setPoint(CPoint pt, boolean adjusting);

    public void setValueIsAdjusting(boolean b);

    public boolean isOutOfObject();

    public void setOutOfObject(boolean b);
}
