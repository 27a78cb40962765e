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
}
