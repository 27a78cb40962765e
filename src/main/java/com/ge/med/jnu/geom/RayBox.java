package com.ge.med.jnu.geom;

import com.ge.med.jnu.JnVector3d;

/**
 * Where a ray first meets an axis-aligned box.
 */
public class RayBox
{
    /**
     * Finds the first point of the box on the ray origin + t * dir, t >= 0. An origin inside the
     * box is its own hit point.
     *
     * @param minB  the corner of the box with the smallest coordinates
     * @param maxB  the corner with the largest coordinates
     * @param origin the start of the ray
     * @param dir   the direction of the ray (need not be unit length)
     * @param coord [out] the hit point; unchanged when the ray misses
     * @return true if the ray meets the box.
     */
    public boolean hitBoundingBox(JnVector3d minB, JnVector3d maxB, JnVector3d origin, JnVector3d dir,
                                  JnVector3d coord)
    {
        double[] min = { minB.x, minB.y, minB.z };
        double[] max = { maxB.x, maxB.y, maxB.z };
        double[] o = { origin.x, origin.y, origin.z };
        double[] d = { dir.x, dir.y, dir.z };
        double[] hit = new double[3];
        double[] plane = new double[3];
        boolean inside = true;
        // -1: below the slab, 1: above it, 0: within it
        int[] side = new int[3];

        // Candidate planes: on each axis the face of the box facing the origin.
        for (int i = 0; i < 3; i++) {
            if (o[i] < min[i]) {
                side[i] = -1;
                plane[i] = min[i];
                inside = false;
            } else if (o[i] > max[i]) {
                side[i] = 1;
                plane[i] = max[i];
                inside = false;
            }
        }
        if (inside) {
            coord.set(origin);
            return true;
        }

        // The largest distance to a candidate plane tells which face is hit.
        double[] t = { -1, -1, -1 };
        for (int i = 0; i < 3; i++) {
            if (side[i] != 0 && d[i] != 0)
                t[i] = (plane[i] - o[i]) / d[i];
        }
        int which = 0;
        for (int i = 1; i < 3; i++) {
            if (t[which] < t[i])
                which = i;
        }
        if (t[which] < 0)
            return false;

        for (int i = 0; i < 3; i++) {
            if (i == which) {
                hit[i] = plane[i];
            } else {
                hit[i] = o[i] + t[which] * d[i];
                if (hit[i] < min[i] || hit[i] > max[i])
                    return false;
            }
        }
        coord.set(hit);
        return true;
    }
}
