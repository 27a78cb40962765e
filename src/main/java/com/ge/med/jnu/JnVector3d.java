package com.ge.med.jnu;

import java.io.Serializable;

/**
 * A vector (or point) of three doubles, with the vector arithmetic the imaging code needs. The
 * static forms work on double[3] arrays; the instance forms change this vector in place.
 */
public class JnVector3d implements Serializable
{
    public double x;
    public double y;
    public double z;

    public JnVector3d()
    {
    }

    public JnVector3d(double x, double y, double z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * @param v the first three values are copied.
     */
    public JnVector3d(double[] v)
    {
        x = v[0];
        y = v[1];
        z = v[2];
    }

    public final void set(double x, double y, double z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public final void set(double[] v)
    {
        x = v[0];
        y = v[1];
        z = v[2];
    }

    public final void set(JnVector3d v)
    {
        x = v.x;
        y = v.y;
        z = v.z;
    }

    /** this = this + v */
    public final void add(JnVector3d v)
    {
        x += v.x;
        y += v.y;
        z += v.z;
    }

    /** this = a + b */
    public final void add(JnVector3d a, JnVector3d b)
    {
        x = a.x + b.x;
        y = a.y + b.y;
        z = a.z + b.z;
    }

    /** this = this - v */
    public final void sub(JnVector3d v)
    {
        x -= v.x;
        y -= v.y;
        z -= v.z;
    }

    /** this = a - b */
    public final void sub(JnVector3d a, JnVector3d b)
    {
        x = a.x - b.x;
        y = a.y - b.y;
        z = a.z - b.z;
    }

    /** this = a - b */
    public final void sub(double[] a, double[] b)
    {
        x = a[0] - b[0];
        y = a[1] - b[1];
        z = a[2] - b[2];
    }

    public final void scale(double s)
    {
        x *= s;
        y *= s;
        z *= s;
    }

    /** this = this + s * v */
    public final void scaleAdd(double s, JnVector3d v)
    {
        x += s * v.x;
        y += s * v.y;
        z += s * v.z;
    }

    /** this = this + s * v */
    public final void scaleAdd(double s, double[] v)
    {
        x += s * v[0];
        y += s * v[1];
        z += s * v[2];
    }

    public final double dot(JnVector3d v)
    {
        return x * v.x + y * v.y + z * v.z;
    }

    public final double length()
    {
        return Math.sqrt(x * x + y * y + z * z);
    }

    public final double lengthSquared()
    {
        return x * x + y * y + z * z;
    }

    /**
     * Makes this vector unit length; a zero vector is left as it is.
     *
     * @return this vector.
     */
    public final JnVector3d normalize()
    {
        double len = length();
        if (len > 0) {
            x /= len;
            y /= len;
            z /= len;
        }
        return this;
    }

    /**
     * @return a new array {x, y, z}.
     */
    public final double[] generateArray()
    {
        return new double[] { x, y, z };
    }

    /**
     * @return a new array {x, y, z}.
     */
    public final double[] toArray()
    {
        return generateArray();
    }

    /**
     * Vectors are equal when their three components are.
     */
    public boolean equals(Object o)
    {
        if (!(o instanceof JnVector3d)) return false;
        JnVector3d v = (JnVector3d) o;
        return x == v.x && y == v.y && z == v.z;
    }

    public int hashCode()
    {
        long b = Double.doubleToLongBits(x) ^ (Double.doubleToLongBits(y) * 31)
            ^ (Double.doubleToLongBits(z) * 961);
        return (int) (b ^ (b >>> 32));
    }

    public String toString()
    {
        return "(" + x + ", " + y + ", " + z + ")";
    }

    /*
     * array forms
     */

    /** out = a + b */
    public static void add(double[] a, double[] b, double[] out)
    {
        out[0] = a[0] + b[0];
        out[1] = a[1] + b[1];
        out[2] = a[2] + b[2];
    }

    /** out = a - b */
    public static void sub(double[] a, double[] b, double[] out)
    {
        out[0] = a[0] - b[0];
        out[1] = a[1] - b[1];
        out[2] = a[2] - b[2];
    }

    public static void scale(double[] v, double s)
    {
        v[0] *= s;
        v[1] *= s;
        v[2] *= s;
    }

    /** out = p + s * dir */
    public static void scaleAdd(double[] p, double[] dir, double s, double[] out)
    {
        out[0] = p[0] + s * dir[0];
        out[1] = p[1] + s * dir[1];
        out[2] = p[2] + s * dir[2];
    }

    /** out = p + sa * a + sb * b + sc * c */
    public static void scaleAdd(double[] p, double[] a, double sa, double[] b, double sb,
                                double[] c, double sc, double[] out)
    {
        for (int i = 0; i < 3; i++)
            out[i] = p[i] + sa * a[i] + sb * b[i] + sc * c[i];
    }

    public static double dot(double[] a, double[] b)
    {
        return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
    }

    public static double length(double[] v)
    {
        return Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
    }

    public static double distance(double[] a, double[] b)
    {
        double dx = a[0] - b[0];
        double dy = a[1] - b[1];
        double dz = a[2] - b[2];
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /**
     * Makes v unit length; a zero vector is left as it is.
     */
    public static void normalize(double[] v)
    {
        double len = length(v);
        if (len > 0) {
            v[0] /= len;
            v[1] /= len;
            v[2] /= len;
        }
    }

    /** out = a x b; out may be a or b. */
    public static void cross(double[] a, double[] b, double[] out)
    {
        double cx = a[1] * b[2] - a[2] * b[1];
        double cy = a[2] * b[0] - a[0] * b[2];
        double cz = a[0] * b[1] - a[1] * b[0];
        out[0] = cx;
        out[1] = cy;
        out[2] = cz;
    }

    /** @return a new vector a x b. */
    public static JnVector3d cross(double[] a, double[] b)
    {
        double[] c = new double[3];
        cross(a, b, c);
        return new JnVector3d(c);
    }

    /** out = a x b; out may be a or b. */
    public static void cross(JnVector3d a, JnVector3d b, JnVector3d out)
    {
        double cx = a.y * b.z - a.z * b.y;
        double cy = a.z * b.x - a.x * b.z;
        double cz = a.x * b.y - a.y * b.x;
        out.set(cx, cy, cz);
    }
}
