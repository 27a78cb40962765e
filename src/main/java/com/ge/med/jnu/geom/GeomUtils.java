package com.ge.med.jnu.geom;

import com.ge.med.jnu.JnVector3d;

/**
 * Geometry of a camera given by its look point, eye point and up vector.
 */
public class GeomUtils
{
    /**
     * Calculates the unit directions of the display for a camera: v points from the eye to the
     * look point (into the screen), u runs down the screen (against the up vector, made
     * perpendicular to v) and r runs to the right, so that r, u and v form a right-handed frame
     * (r = u x v). Display rows grow along u and columns along r.
     *
     * @param look the look point
     * @param eye  the eye point
     * @param up   the up vector; only its part perpendicular to the view counts
     * @param r    [out] right
     * @param u    [out] down
     * @param v    [out] view
     */
    public static void calcDirectionVectors(double[] look, double[] eye, double[] up,
                                            JnVector3d r, JnVector3d u, JnVector3d v)
    {
        v.set(look[0] - eye[0], look[1] - eye[1], look[2] - eye[2]);
        v.normalize();

        // up minus its component along the view, then flipped to point down the screen
        JnVector3d upv = new JnVector3d(up);
        u.set(v);
        u.scale(-upv.dot(v));
        u.add(upv);
        u.normalize();
        u.scale(-1);

        JnVector3d.cross(u, v, r);
        r.normalize();
    }

    /**
     * The RAS point shown at a display pixel by a camera whose view is viewHeight high across h
     * rows (square pixels): the look point is at the centre (w / 2, h / 2), and p[2], if given,
     * is a distance along the view.
     *
     * @param p   the display point {x, y} or {x, y, depth}
     * @param ras [out] filled, or a new array when it is null
     * @return ras.
     */
    public static double[] DisplayToRAS(int[] p, double[] eye, double[] look, double[] up,
                                        double viewHeight, int w, int h, double[] ras)
    {
        if (ras == null)
            ras = new double[3];
        JnVector3d r = new JnVector3d();
        JnVector3d u = new JnVector3d();
        JnVector3d v = new JnVector3d();
        calcDirectionVectors(look, eye, up, r, u, v);
        double sp = viewHeight / h;
        double dx = (p[0] - w * 0.5) * sp;
        double dy = (p[1] - h * 0.5) * sp;
        double dz = (p.length > 2) ? p[2] : 0;
        ras[0] = look[0] + dx * r.x + dy * u.x + dz * v.x;
        ras[1] = look[1] + dx * r.y + dy * u.y + dz * v.y;
        ras[2] = look[2] + dx * r.z + dy * u.z + dz * v.z;
        return ras;
    }

    /**
     * The display point of a RAS point, the inverse of DisplayToRAS: {x, y, distance along the
     * view from the look point's plane}.
     *
     * @param disp [out] filled, or a new array when it is null
     * @return disp.
     */
    public static double[] RAStoDisplay(double[] ras, double[] eye, double[] look, double[] up,
                                        double viewHeight, int w, int h, double[] disp)
    {
        if (disp == null)
            disp = new double[3];
        JnVector3d r = new JnVector3d();
        JnVector3d u = new JnVector3d();
        JnVector3d v = new JnVector3d();
        calcDirectionVectors(look, eye, up, r, u, v);
        double sp = viewHeight / h;
        JnVector3d d = new JnVector3d();
        d.sub(ras, look);
        disp[0] = w * 0.5 + d.dot(r) / sp;
        disp[1] = h * 0.5 + d.dot(u) / sp;
        disp[2] = d.dot(v);
        return disp;
    }

    /**
     * Tells whether a point lies in the box with corner ulc and sides xside, yside and zside (the
     * box of getWorldBounds), its faces included.
     */
    public static boolean isInsideVolume(double[] ulc, double[] xside, double[] yside,
                                         double[] zside, double[] p)
    {
        double[] d = { p[0] - ulc[0], p[1] - ulc[1], p[2] - ulc[2] };
        // p = ulc + a * xside + b * yside + c * zside, solved by Cramer's rule
        double det = det(xside, yside, zside);
        if (det == 0)
            return false;
        double a = det(d, yside, zside) / det;
        double b = det(xside, d, zside) / det;
        double c = det(xside, yside, d) / det;
        double eps = 1e-9;
        return a >= -eps && a <= 1 + eps && b >= -eps && b <= 1 + eps && c >= -eps && c <= 1 + eps;
    }

    /** The determinant of the matrix with columns a, b and c. */
    private static double det(double[] a, double[] b, double[] c)
    {
        return a[0] * (b[1] * c[2] - b[2] * c[1]) - b[0] * (a[1] * c[2] - a[2] * c[1])
                + c[0] * (a[1] * b[2] - a[2] * b[1]);
    }
}
