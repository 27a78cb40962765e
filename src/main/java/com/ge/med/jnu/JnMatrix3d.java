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

    /**
     * @param m 9 values, row by row.
     */
    public JnMatrix3d(double[] m)
    {
        set(m[0], m[1], m[2], m[3], m[4], m[5], m[6], m[7], m[8]);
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

    public final void setIdentity()
    {
        set(1, 0, 0, 0, 1, 0, 0, 0, 1);
    }

    /** this = this * m */
    public final void mul(JnMatrix3d m)
    {
        set(m00 * m.m00 + m01 * m.m10 + m02 * m.m20, m00 * m.m01 + m01 * m.m11 + m02 * m.m21,
            m00 * m.m02 + m01 * m.m12 + m02 * m.m22,
            m10 * m.m00 + m11 * m.m10 + m12 * m.m20, m10 * m.m01 + m11 * m.m11 + m12 * m.m21,
            m10 * m.m02 + m11 * m.m12 + m12 * m.m22,
            m20 * m.m00 + m21 * m.m10 + m22 * m.m20, m20 * m.m01 + m21 * m.m11 + m22 * m.m21,
            m20 * m.m02 + m21 * m.m12 + m22 * m.m22);
    }

    /** v = this * v */
    public final void transform(JnVector3d v)
    {
        double x = m00 * v.x + m01 * v.y + m02 * v.z;
        double y = m10 * v.x + m11 * v.y + m12 * v.z;
        double z = m20 * v.x + m21 * v.y + m22 * v.z;
        v.set(x, y, z);
    }

    public String toString()
    {
        return "[" + m00 + ", " + m01 + ", " + m02 + "]\n" +
               "[" + m10 + ", " + m11 + ", " + m12 + "]\n" +
               "[" + m20 + ", " + m21 + ", " + m22 + "]";
    }
}
