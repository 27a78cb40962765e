package com.ge.med.jnu;

import java.io.Serializable;

/**
 * A 3x3 matrix of doubles, element mRC at row R and column C. The renderers keep a camera in it
 * with the right, up and view directions as its rows.
 */
public class JnMatrix3d implements Serializable
{
    public double m00, m01, m02;
    public double m10, m11, m12;
    public double m20, m21, m22;

    /** A zero matrix. */
    public JnMatrix3d()
    {
    }

    /** Sets the nine elements row by row. */
    public final void set(double m00, double m01, double m02,
                          double m10, double m11, double m12,
                          double m20, double m21, double m22)
    {
        this.m00 = m00;
        this.m01 = m01;
        this.m02 = m02;
        this.m10 = m10;
        this.m11 = m11;
        this.m12 = m12;
        this.m20 = m20;
        this.m21 = m21;
        this.m22 = m22;
    }

    public String toString()
    {
        return "[" + m00 + ", " + m01 + ", " + m02 + "]\n" +
               "[" + m10 + ", " + m11 + ", " + m12 + "]\n" +
               "[" + m20 + ", " + m21 + ", " + m22 + "]";
    }
}
