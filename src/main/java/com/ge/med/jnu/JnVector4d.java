package com.ge.med.jnu;

import java.io.Serializable;

/**
 * A homogeneous vector of four doubles. A point set from three values gets w = 1, so that a
 * 4x4 transform moves it; the difference of two points has w = 0 and is a direction.
 */
public class JnVector4d implements Serializable
{
    public double x;
    public double y;
    public double z;
    public double w;

    public JnVector4d()
    {
    }

    /**
     * @param v three values set a point (w = 1); four or more set all four components.
     */
    public final void set(double[] v)
    {
        x = v[0];
        y = v[1];
        z = v[2];
        w = (v.length > 3) ? v[3] : 1.0;
    }

    /**
     * Copies x, y and z into v, and w too when v holds four or more values.
     */
    public final void get(double[] v)
    {
        v[0] = x;
        v[1] = y;
        v[2] = z;
        if (v.length > 3)
            v[3] = w;
    }

    /** this = this - v */
    public final void sub(JnVector4d v)
    {
        x -= v.x;
        y -= v.y;
        z -= v.z;
        w -= v.w;
    }

    public String toString()
    {
        return "(" + x + ", " + y + ", " + z + ", " + w + ")";
    }
}
