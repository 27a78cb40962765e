package com.ge.med.jnu;

import java.io.Serializable;

/**
 * A 4x4 matrix of doubles, element mRC at row R and column C. Points are column vectors, so
 * transform(p) computes M * p, and the translation sits in the last column (m03, m13, m23).
 */
public class JnMatrix4d implements Serializable, Cloneable
{
    public double m00, m01, m02, m03;
    public double m10, m11, m12, m13;
    public double m20, m21, m22, m23;
    public double m30, m31, m32, m33;

    /** A zero matrix. */
    public JnMatrix4d()
    {
    }

    /**
     * @param m 16 values, row by row.
     */
    public JnMatrix4d(double[] m)
    {
        set(m);
    }

    /** Sets the 16 elements row by row. */
    public final void set(double m00, double m01, double m02, double m03,
                          double m10, double m11, double m12, double m13,
                          double m20, double m21, double m22, double m23,
                          double m30, double m31, double m32, double m33)
    {
        this.m00 = m00; this.m01 = m01; this.m02 = m02; this.m03 = m03;
        this.m10 = m10; this.m11 = m11; this.m12 = m12; this.m13 = m13;
        this.m20 = m20; this.m21 = m21; this.m22 = m22; this.m23 = m23;
        this.m30 = m30; this.m31 = m31; this.m32 = m32; this.m33 = m33;
    }

    /**
     * @param m 16 values, row by row.
     */
    public final void set(double[] m)
    {
        set(m[0], m[1], m[2], m[3], m[4], m[5], m[6], m[7],
            m[8], m[9], m[10], m[11], m[12], m[13], m[14], m[15]);
    }

    /**
     * Copies the 16 elements, row by row, into m.
     */
    public final void get(double[] m)
    {
        m[0] = m00; m[1] = m01; m[2] = m02; m[3] = m03;
        m[4] = m10; m[5] = m11; m[6] = m12; m[7] = m13;
        m[8] = m20; m[9] = m21; m[10] = m22; m[11] = m23;
        m[12] = m30; m[13] = m31; m[14] = m32; m[15] = m33;
    }

    public final void setIdentity()
    {
        set(1, 0, 0, 0,
            0, 1, 0, 0,
            0, 0, 1, 0,
            0, 0, 0, 1);
    }

    /**
     * Sets this matrix to a rotation by angle radians about the axis (x, y, z) through the
     * origin, counter-clockwise when the axis points at the viewer. A zero axis gives the
     * identity.
     */
    public final void setRotate(double angle, double x, double y, double z)
    {
        setIdentity();
        double len = Math.sqrt(x * x + y * y + z * z);
        if (len == 0)
            return;
        x /= len;
        y /= len;
        z /= len;
        double c = Math.cos(angle);
        double s = Math.sin(angle);
        double t = 1 - c;
        m00 = t * x * x + c;     m01 = t * x * y - s * z; m02 = t * x * z + s * y;
        m10 = t * x * y + s * z; m11 = t * y * y + c;     m12 = t * y * z - s * x;
        m20 = t * x * z - s * y; m21 = t * y * z + s * x; m22 = t * z * z + c;
    }

    /** Copies the 16 elements of m. */
    public final void set(JnMatrix4d m)
    {
        set(m.m00, m.m01, m.m02, m.m03, m.m10, m.m11, m.m12, m.m13,
            m.m20, m.m21, m.m22, m.m23, m.m30, m.m31, m.m32, m.m33);
    }

    /** Sets this matrix to a uniform scale by s (the identity with s for the first three 1s). */
    public final void setScale(double s)
    {
        setIdentity();
        m00 = m11 = m22 = s;
    }

    /**
     * this = T * this, T the translation by (x, y, z): what this matrix maps is then moved by
     * (x, y, z).
     */
    public final void translate(double x, double y, double z)
    {
        m00 += x * m30; m01 += x * m31; m02 += x * m32; m03 += x * m33;
        m10 += y * m30; m11 += y * m31; m12 += y * m32; m13 += y * m33;
        m20 += z * m30; m21 += z * m31; m22 += z * m32; m23 += z * m33;
    }

    /** this = this * m */
    public final void mul(JnMatrix4d m)
    {
        mul(this, m);
    }

    /** this = a * b; either may be this matrix. */
    public final void mul(JnMatrix4d a, JnMatrix4d b)
    {
        double[] x = new double[16];
        double[] y = new double[16];
        double[] r = new double[16];
        a.get(x);
        b.get(y);
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                double sum = 0;
                for (int k = 0; k < 4; k++)
                    sum += x[i * 4 + k] * y[k * 4 + j];
                r[i * 4 + j] = sum;
            }
        }
        set(r);
    }

    /**
     * this = inverse of m, by Gauss-Jordan elimination with partial pivoting. A singular m leaves
     * this matrix unchanged and throws IllegalArgumentException.
     */
    public final void invert(JnMatrix4d m)
    {
        double[] a = new double[16];
        double[] inv = new double[16];
        m.get(a);
        for (int i = 0; i < 4; i++)
            inv[i * 5] = 1;
        for (int col = 0; col < 4; col++) {
            int piv = col;
            for (int row = col + 1; row < 4; row++) {
                if (Math.abs(a[row * 4 + col]) > Math.abs(a[piv * 4 + col]))
                    piv = row;
            }
            if (Math.abs(a[piv * 4 + col]) < 1e-300)
                throw new IllegalArgumentException("JnMatrix4d: singular matrix");
            if (piv != col) {
                for (int k = 0; k < 4; k++) {
                    double t = a[col * 4 + k]; a[col * 4 + k] = a[piv * 4 + k]; a[piv * 4 + k] = t;
                    t = inv[col * 4 + k]; inv[col * 4 + k] = inv[piv * 4 + k]; inv[piv * 4 + k] = t;
                }
            }
            double d = a[col * 4 + col];
            for (int k = 0; k < 4; k++) {
                a[col * 4 + k] /= d;
                inv[col * 4 + k] /= d;
            }
            for (int row = 0; row < 4; row++) {
                double f = a[row * 4 + col];
                if (row != col && f != 0) {
                    for (int k = 0; k < 4; k++) {
                        a[row * 4 + k] -= f * a[col * 4 + k];
                        inv[row * 4 + k] -= f * inv[col * 4 + k];
                    }
                }
            }
        }
        set(inv);
    }

    /**
     * Transforms p in place. Three values are a point (w = 1) and keep only x, y and z of the
     * result; with four or more values p[3] is w and gets the result's w.
     */
    public final void transform(double[] p)
    {
        double w = (p.length > 3) ? p[3] : 1.0;
        double x = m00 * p[0] + m01 * p[1] + m02 * p[2] + m03 * w;
        double y = m10 * p[0] + m11 * p[1] + m12 * p[2] + m13 * w;
        double z = m20 * p[0] + m21 * p[1] + m22 * p[2] + m23 * w;
        if (p.length > 3)
            p[3] = m30 * p[0] + m31 * p[1] + m32 * p[2] + m33 * w;
        p[0] = x;
        p[1] = y;
        p[2] = z;
    }

    /** v = this * v */
    public final void transform(JnVector4d v)
    {
        double x = m00 * v.x + m01 * v.y + m02 * v.z + m03 * v.w;
        double y = m10 * v.x + m11 * v.y + m12 * v.z + m13 * v.w;
        double z = m20 * v.x + m21 * v.y + m22 * v.z + m23 * v.w;
        double w = m30 * v.x + m31 * v.y + m32 * v.z + m33 * v.w;
        v.x = x;
        v.y = y;
        v.z = z;
        v.w = w;
    }

    /** The point p (w = 1) transformed in place. */
    public final void transform(JnVector3d p)
    {
        double x = m00 * p.x + m01 * p.y + m02 * p.z + m03;
        double y = m10 * p.x + m11 * p.y + m12 * p.z + m13;
        double z = m20 * p.x + m21 * p.y + m22 * p.z + m23;
        p.set(x, y, z);
    }

    /**
     * @param m 16 values, row by row.
     * @return true when every element equals the value at its place in m.
     */
    public boolean equals(double[] m)
    {
        double[] a = new double[16];
        get(a);
        for (int i = 0; i < 16; i++) {
            if (a[i] != m[i])
                return false;
        }
        return true;
    }

    public Object clone()
    {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    public String toString()
    {
        return "[" + m00 + ", " + m01 + ", " + m02 + ", " + m03 + "]\n" +
               "[" + m10 + ", " + m11 + ", " + m12 + ", " + m13 + "]\n" +
               "[" + m20 + ", " + m21 + ", " + m22 + ", " + m23 + "]\n" +
               "[" + m30 + ", " + m31 + ", " + m32 + ", " + m33 + "]";
    }
}
