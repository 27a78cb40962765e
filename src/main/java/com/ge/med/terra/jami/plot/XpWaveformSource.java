package com.ge.med.terra.jami.plot;

import java.awt.Color;
import java.awt.Stroke;
import java.beans.PropertyChangeListener;

/**
 * A curve y = f(x) over a domain, with the colour and stroke it is drawn with. A source whose
 * values change tells its listeners.
 */
public interface XpWaveformSource
{
    public String getWaveformName();

    public float getMinX();

    public float getMaxX();

    public float getMinY();

    public float getMaxY();

    /**
     * @return the value at x (the end values outside the domain).
     */
    public double getValue(float x);

    public Color getColor();

    public void setColor(Color color);

    public Stroke getStroke();

    public void setStroke(Stroke stroke);

    public void addPropertyChangeListener(PropertyChangeListener pcl);

    public void removePropertyChangeListener(PropertyChangeListener pcl);
}
