/*
 * Checks JnMatrix4d inversion, multiplication order, rotation, point and vector transforms,
 * cloning and array comparison on one affine matrix. It also checks the camera frame that
 * GeomUtils.calcDirectionVectors derives from two points and an up vector.
 */
package com.ge.med.jnu;

import static org.junit.Assert.*;

import com.ge.med.jnu.geom.GeomUtils;

import org.junit.Test;

/** The matrix rules the voxel/RAS transforms and the camera rest on. */
public class JnMatrix4dTest
{
    @Test
    public void invertMultiplyRotateTransform()
    {
        // The values are given row by row, with the translation in the last column: (1,2,3) maps
        // to x = 0.7 - 45 = -44.3, y = 2.5 * 3 + 10 = 17.5, z = -0.7 * 2 + 3 = 1.6.
        JnMatrix4d m = new JnMatrix4d(new double[] {
            0.7, 0, 0, -45,
            0, 0, 2.5, 10,
            0, -0.7, 0, 3,
            0, 0, 0, 1 });
        JnMatrix4d inv = new JnMatrix4d();
        inv.invert(m);
        JnMatrix4d prod = new JnMatrix4d();
        // m times its inverse must equal the identity, element by element, to within 1e-12.
        prod.mul(m, inv);
        JnMatrix4d id = new JnMatrix4d();
        id.setIdentity();
        double[] a = new double[16];
        double[] b = new double[16];
        prod.get(a);
        id.get(b);
        assertArrayEquals(b, a, 1e-12);

        // a point (three values) takes the translation, a 4-vector with w = 0 does not
        double[] p = { 1, 2, 3 };
        m.transform(p);
        assertArrayEquals(new double[] { -44.3, 17.5, 1.6 }, p, 1e-12);
        JnVector4d v = new JnVector4d();
        v.set(new double[] { 1, 2, 3, 0 });
        m.transform(v);
        assertEquals(0.7, v.x, 1e-12);
        assertEquals(0, v.w, 0);

        // a * b transforms by b first
        JnMatrix4d rot = new JnMatrix4d();
        // The axis (0,0,2) is not unit length, yet a quarter turn still takes (1,0,0) to (0,1,0),
        // so the axis is normalized.
        rot.setRotate(Math.PI / 2, 0, 0, 2);
        double[] q = { 1, 0, 0 };
        rot.transform(q);
        assertArrayEquals(new double[] { 0, 1, 0 }, q, 1e-12);
        JnMatrix4d ab = new JnMatrix4d();
        ab.mul(m, rot);
        double[] r = { 1, 0, 0 };
        ab.transform(r);
        double[] s = { 0, 1, 0 };
        m.transform(s);
        // m times rot applied to (1,0,0) first rotates it to (0,1,0) and then applies m, so it
        // equals m applied to (0,1,0).
        assertArrayEquals(s, r, 1e-12);

        JnMatrix4d c = (JnMatrix4d) m.clone();
        c.get(a);
        // equals compares with a 16-value array; changing element 5, the second diagonal entry,
        // from 0 to 1 must break equality.
        assertTrue(m.equals(a));
        a[5] = 1;
        assertFalse(m.equals(a));
    }

    @Test
    public void cameraFrame()
    {
        // looking at the patient's front (from anterior), head up
        JnVector3d r = new JnVector3d();
        JnVector3d u = new JnVector3d();
        JnVector3d v = new JnVector3d();
        // The two points differ mostly along y, with 5 in z, so the view direction is tilted
        // slightly; v.y and u.z come near -1 only to 1e-2.
        GeomUtils.calcDirectionVectors(new double[] { 0, 0, 0 }, new double[] { 0, 100, 5 },
                                       new double[] { 0, 0, 1 }, r, u, v);
        assertEquals(-1, v.y, 1e-2);
        assertEquals("rows run down, against up", -1, u.z, 1e-2);
        assertEquals("the patient's left (-x) is on the right", -1, r.x, 1e-12);
        // The frame's up vector must be perpendicular to the view direction and of unit length.
        assertEquals(0, u.dot(v), 1e-12);
        assertEquals(1, u.length(), 1e-12);
    }
}
