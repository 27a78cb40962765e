package com.ge.med.jnu.geom;

import java.io.Serializable;

/**
 * A curve in 3D through a list of points, joined by straight segments and parameterised by arc
 * length: t = 0 is the first point, t = 1 the last, and t = 0.5 lies half the curve's length
 * along it.
 */
public class ParametricCurve3D implements Serializable
{
    private double[][] points;
    /** cumulative length at each point; lengths[0] = 0 */
    private double[] lengths;

    /**
     * @param points at least two points, each of three coordinates; the array is copied.
     */
    public ParametricCurve3D(double[][] points)
    {
        int n = points.length;
        this.points = new double[n][3];
        lengths = new double[n];
        for (int i = 0; i < n; i++) {
            System.arraycopy(points[i], 0, this.points[i], 0, 3);
            if (i > 0) {
                double dx = points[i][0] - points[i - 1][0];
                double dy = points[i][1] - points[i - 1][1];
                double dz = points[i][2] - points[i - 1][2];
                lengths[i] = lengths[i - 1] + Math.sqrt(dx * dx + dy * dy + dz * dz);
            }
        }
    }

    /** The length of the curve. */
    public double getLength()
    {
        return lengths[lengths.length - 1];
    }

    /**
     * The point at parameter t, clamped to [0, 1].
     *
     * @param p [out] (optional) the point
     * @return p
     */
    public double[] getPoint(double t, double[] p)
    {
        if (p == null)
            p = new double[3];
        int i = segment(t);
        double seg = lengths[i + 1] - lengths[i];
        double f = (seg > 0) ? (clamp(t) * getLength() - lengths[i]) / seg : 0;
        for (int k = 0; k < 3; k++)
            p[k] = points[i][k] + f * (points[i + 1][k] - points[i][k]);
        return p;
    }

    /**
     * The unit direction of the curve at parameter t (that of the segment holding t).
     *
     * @param tan [out] (optional) the direction
     * @return tan
     */
    public double[] getTangent(double t, double[] tan)
    {
        if (tan == null)
            tan = new double[3];
        int i = segment(t);
        double seg = lengths[i + 1] - lengths[i];
        for (int k = 0; k < 3; k++)
            tan[k] = (seg > 0) ? (points[i + 1][k] - points[i][k]) / seg : 0;
        return tan;
    }

    private static double clamp(double t)
    {
        return Math.max(0, Math.min(1, t));
    }

    /** the index of the segment holding parameter t */
    private int segment(double t)
    {
        double s = clamp(t) * getLength();
        int i = 0;
        while (i < lengths.length - 2 && lengths[i + 1] < s)
            i++;
        return i;
    }
}
