package com.ge.med.terra.jami.j3d.mpr;

import static org.junit.Assert.*;

import com.ge.med.jnu.geom.ParametricCurve3D;
import com.ge.med.terra.jami.j3d.J3DVolumeModel;
import com.ge.med.terra.jami.j3d.MemVolume;

import org.junit.Test;

/** Rows along the curve, each row across it in the view plane (curved) or along the view (lumen). */
public class CurvedReformatTest
{
    @Test
    public void rowsFollowTheCurve()
    {
        int dx = 4, dy = 4, dz = 8, pad = 2 * dx * dy;
        J3DVolumeModel vm = new J3DVolumeModel(new MemVolume.Short(majoraxisThickmprTest.VOL, pad, dx, dy, dz, 1));
        // RAS (1.5, 1.5, z) is voxel (2, 2, z): the corner pixel convention moves x and y half a voxel
        ParametricCurve3D curve = new ParametricCurve3D(new double[][] { { 1.5, 1.5, 0 }, { 1.5, 1.5, 7 } });
        CurvedReformat cr = new CurvedReformat();
        cr.setCurve(curve);
        int w = 4, h = 8;
        // viewed from the front: the eye in front (+y) of the look point
        cr.initCurveReformat(vm, new double[] { 1.5, 1.5, 3.5 }, new double[] { 1.5, 100, 3.5 }, w, h, -7);
        short[] out = new short[w * h];

        cr.curveReformat(0, 1, w, h, majoraxisThickmprTest.VOL, pad, out, dx, dy, dz);
        // row 4 is the curve point at 4.5 / 8 of its length, z = 3.9375; the pixels are 7/8 apart
        assertArrayEquals(new double[] { 2, 2, 3.9375 }, cr.getVolumeCoords(w / 2, 4, null), 1e-9);
        assertEquals(Math.round(393.75 + 22), out[4 * w + w / 2]);
        double[] right = cr.getVolumeCoords(w / 2 + 1, 4, null);
        assertArrayEquals(new double[] { 2 - 0.875, 2, 3.9375 }, right, 1e-9);
        assertEquals(-7, out[4 * w]);                       // x = 0.25 - 1: outside

        cr.lumenReformat(0, 1, w, h, majoraxisThickmprTest.VOL, pad, out, dx, dy, dz);
        assertArrayEquals(new double[] { 2, 2 - 0.875, 3.9375 }, cr.getVolumeCoords(w / 2 + 1, 4, null), 1e-9);
        assertEquals(Math.round(393.75 + 20 - 8.75 + 2), out[4 * w + w / 2 + 1]);
    }
}
