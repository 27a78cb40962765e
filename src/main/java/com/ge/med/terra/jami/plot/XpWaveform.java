/*
 * Holds a polyline waveform as an array of points plus its bounding box; each setPoints recomputes
 * the box and then notifies listeners. getValue interpolates linearly between neighbouring points
 * and clamps to the end values outside the points' x range. Colour and stroke are plain settable
 * properties that fire no event.
 */
package com.ge.med.terra.jami.plot;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

/**
 * A waveform given by points (Point2D, in increasing x); its value between two points is
 * interpolated on the line between them.
 */
public class XpWaveform implements XpWaveformSource
{
    /**
     * Created with this object as the event source; subclasses fire through it too.
     */
    protected final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private String name;
    /**
     * Replaced as a whole by setPoints, never changed in place.
     */
    private Point2D[] pts = new Point2D[0];
    private float minX, maxX, minY, maxY;
    private Color color = Color.black;
    private Stroke stroke = new BasicStroke();

    /**
     * @param points the points (Point2D), copied.
     */
    public XpWaveform(List points, String name)
    {
        this.name = name;
        setPoints(points);
    }

    /**
     * Replaces the points and tells the listeners ("WaveformProperty").
     */
    public void setPoints(List points)
    {
        // Copies the list into a new array, so later changes to the caller's list do not reach
        // this waveform; the Point2D objects themselves are shared.
        pts = (Point2D[]) new ArrayList(points).toArray(new Point2D[points.size()]);
        // With no points the minimums stay at positive infinity and the maximums at negative
        // infinity.
        minX = minY = Float.POSITIVE_INFINITY;
        maxX = maxY = Float.NEGATIVE_INFINITY;
        for (int i = 0; i < pts.length; i++) {
            float x = (float) pts[i].getX(), y = (float) pts[i].getY();
            if (x < minX) minX = x;
            if (x > maxX) maxX = x;
            if (y < minY) minY = y;
            if (y > maxY) maxY = y;
        }
        // The old value is null, so the event fires on every call, even when the points did not
        // change; the constructor's call happens before any listener is added.
        pcs.firePropertyChange("WaveformProperty", null, this);
    }

    public String getWaveformName()
    {
        return name;
    }

    public float getMinX()
    {
        return minX;
    }

    public float getMaxX()
    {
        return maxX;
    }

    public float getMinY()
    {
        return minY;
    }

    public float getMaxY()
    {
        return maxY;
    }

    public double getValue(float x)
    {
        // Reads the array once, so a call uses one set of points even if setPoints replaces it
        // meanwhile.
        Point2D[] p = pts;
        if (p.length == 0) return Double.NaN;
        if (x <= p[0].getX()) return p[0].getY();
        for (int i = 1; i < p.length; i++) {
            // Finds the first point at or past x, given increasing x: with (0,0) and (2,4), x 0.5
            // gives t 0.25 and value 1.
            if (x <= p[i].getX()) {
                double x0 = p[i - 1].getX(), x1 = p[i].getX();
                // Two points with the same x give t 1, so the later point's y.
                double t = (x1 > x0) ? (x - x0) / (x1 - x0) : 1;
                return p[i - 1].getY() + t * (p[i].getY() - p[i - 1].getY());
            }
        }
        return p[p.length - 1].getY();
    }

    public Color getColor()
    {
        return color;
    }

    public void setColor(Color color)
    {
        this.color = color;
    }

    public Stroke getStroke()
    {
        return stroke;
    }

    public void setStroke(Stroke stroke)
    {
        this.stroke = stroke;
    }

    public void addPropertyChangeListener(PropertyChangeListener pcl)
    {
        pcs.addPropertyChangeListener(pcl);
    }

    public void removePropertyChangeListener(PropertyChangeListener pcl)
    {
        pcs.removePropertyChangeListener(pcl);
    }
}
