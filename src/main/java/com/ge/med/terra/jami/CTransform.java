package com.ge.med.terra.jami;

import com.ge.med.jnu.JnMatrix4d;

import java.awt.geom.AffineTransform;
import java.io.Serializable;

/**
 * A 4x4 transform between coordinate systems, stored column-major in m: the element of row r and
 * column c is m[c*4 + r], so the translation is m[12], m[13], m[14]. Points are transformed as
 * column vectors (x, y, z, 1).
 */
public class CTransform implements Serializable
{
    /** The identity; shared, so callers copy it rather than change it. */
    public static final CTransform Identity = new CTransform();

    public double[] m = new double[16];

    public CTransform()
    {
        loadIdentity();
    }

    public CTransform(CTransform t)
    {
        load(t);
    }

    public final void loadIdentity()
    {
        for (int i = 0; i < 16; i++) m[i] = 0;
        m[0] = m[5] = m[10] = m[15] = 1.0;
    }

    public final void load(CTransform t)
    {
        System.arraycopy(t.m, 0, m, 0, 16);
    }

    /**
     * Loads a 2D transform: x and y as the affine maps them, z kept.
     */
    public final void load(AffineTransform at)
    {
        loadIdentity();
        m[0] = at.getScaleX();
        m[1] = at.getShearY();
        m[4] = at.getShearX();
        m[5] = at.getScaleY();
        m[12] = at.getTranslateX();
        m[13] = at.getTranslateY();
    }

    /**
     * Sets the sixteen elements, given row by row.
     */
    public final void set(double m00, double m01, double m02, double m03,
                          double m10, double m11, double m12, double m13,
                          double m20, double m21, double m22, double m23,
                          double m30, double m31, double m32, double m33)
    {
        m[0] = m00; m[4] = m01; m[8] = m02;  m[12] = m03;
        m[1] = m10; m[5] = m11; m[9] = m12;  m[13] = m13;
        m[2] = m20; m[6] = m21; m[10] = m22; m[14] = m23;
        m[3] = m30; m[7] = m31; m[11] = m32; m[15] = m33;
    }

    /**
     * The transform that applies this one and then t.
     *
     * @return a new transform; this and t are unchanged.
     */
    public final CTransform multiplyBy(CTransform t)
    {
        CTransform r = new CTransform();
        double[] a = t.m, b = m;
        for (int c = 0; c < 4; c++)
            for (int row = 0; row < 4; row++) {
                double s = 0;
                for (int k = 0; k < 4; k++)
                    s += a[k * 4 + row] * b[c * 4 + k];
                r.m[c * 4 + row] = s;
            }
        return r;
    }

    /**
     * @return a new transform, the inverse of this one.
     */
    public final CTransform inverse()
    {
        return inverse(new CTransform());
    }

    /**
     * Writes the inverse of this transform into out (Gauss-Jordan with partial pivoting). A
     * singular transform gives the identity.
     *
     * @return out
     */
    public final CTransform inverse(CTransform out)
    {
        JnMatrix4d a = new JnMatrix4d();
        getVals(a);
        try {
            a.invert(a);
        } catch (IllegalArgumentException e) {
            out.loadIdentity();
            return out;
        }
        out.set(a.m00, a.m01, a.m02, a.m03,
                a.m10, a.m11, a.m12, a.m13,
                a.m20, a.m21, a.m22, a.m23,
                a.m30, a.m31, a.m32, a.m33);
        return out;
    }

    /**
     * Transforms the point p = {x, y, z} in place.
     */
    public final void transform(double[] p)
    {
        transform(p, p);
    }

    /**
     * Transforms the point in = {x, y, z} into out (which may be in).
     */
    public final void transform(double[] in, double[] out)
    {
        double x = in[0], y = in[1], z = in[2];
        out[0] = m[0] * x + m[4] * y + m[8] * z + m[12];
        out[1] = m[1] * x + m[5] * y + m[9] * z + m[13];
        out[2] = m[2] * x + m[6] * y + m[10] * z + m[14];
    }

    /**
     * Transforms p in place; its coordinate system tag is left to the caller.
     */
    public final void transform(CPoint p)
    {
        transform(p, p);
    }

    public final void transform(CPoint in, CPoint out)
    {
        double x = in.x, y = in.y, z = in.z;
        out.x = m[0] * x + m[4] * y + m[8] * z + m[12];
        out.y = m[1] * x + m[5] * y + m[9] * z + m[13];
        out.z = m[2] * x + m[6] * y + m[10] * z + m[14];
    }

    /**
     * Copies this transform into mat (element mRC of mat = row r, column c).
     */
    public final void getVals(JnMatrix4d mat)
    {
        mat.set(m[0], m[4], m[8], m[12],
                m[1], m[5], m[9], m[13],
                m[2], m[6], m[10], m[14],
                m[3], m[7], m[11], m[15]);
    }

    /**
     * @return the x/y part of this transform.
     */
    public final AffineTransform getTransform2D()
    {
        return new AffineTransform(m[0], m[1], m[4], m[5], m[12], m[13]);
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer("CTransform[");
        for (int r = 0; r < 4; r++) {
            sb.append(r == 0 ? "" : "; ");
            for (int c = 0; c < 4; c++) sb.append(c == 0 ? "" : " ").append(m[c * 4 + r]);
        }
        return sb.append("]").toString();
    }
}
