package com.ge.med.terra.jami.j3d.mpr;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Sampling, reformat and slab rules, on a 4 x 4 x 8 volume holding 100 z + 10 y + x after two
 * slices of padding.
 */
public class majoraxisThickmprTest
{
    static final int DX = 4, DY = 4, DZ = 8, PAD = 2 * DX * DY;
    static final short[] VOL = new short[DX * DY * DZ + 2 * PAD];
    static
    {
        for (int z = 0; z < DZ; z++)
            for (int y = 0; y < DY; y++)
                for (int x = 0; x < DX; x++)
                    VOL[PAD + (z * DY + y) * DX + x] = (short) (100 * z + 10 * y + x);
    }

    private static majoraxisThickmpr view(double[] look, double[] zdir, double nsteps, int w,
                                          int h, int interpolation)
    {
        majoraxisThickmpr m = new majoraxisThickmpr();
        m.setView(look, new double[] { 1, 0, 0 }, new double[] { 0, 1, 0 }, zdir, nsteps, w, h,
                  DX, DY, DZ, interpolation, -7);
        m.setDepthBuffer(new short[w * h]);
        return m;
    }

    @Test
    public void samplingRules()
    {
        assertEquals(321, majoraxisThickmpr.trilinear(VOL, PAD, DX, DY, DZ, 1, 2, 3), 1e-9);
        assertEquals(374, majoraxisThickmpr.trilinear(VOL, PAD, DX, DY, DZ, 1.5, 2.25, 3.5), 1e-9);
        // the last voxel of each axis has no neighbour beyond it
        assertEquals(733, majoraxisThickmpr.trilinear(VOL, PAD, DX, DY, DZ, 3, 3, 7), 1e-9);
        // nearest neighbour rounds half up
        assertEquals(431, majoraxisThickmpr.nearest(VOL, PAD, DX, DY, DZ, 1.4, 2.6, 3.5), 1e-9);
        // tricubic passes through the voxels and is exact on a linear ramp
        assertEquals(321, majoraxisThickmpr.tricubic(VOL, PAD, DX, DY, DZ, 1, 2, 3), 1e-9);
        assertEquals(366.5, majoraxisThickmpr.tricubic(VOL, PAD, DX, DY, DZ, 1.5, 1.5, 3.5), 1e-9);
        // bytes are unsigned
        byte[] b = new byte[8];
        b[0] = (byte) 200;
        b[1] = (byte) 250;
        assertEquals(225, majoraxisThickmpr.trilinear(b, 0, 2, 1, 1, 0.5, 0, 0), 1e-9);
        assertTrue(majoraxisThickmpr.inside(3, 3, 7, DX, DY, DZ));
        assertFalse(majoraxisThickmpr.inside(3.01, 0, 0, DX, DY, DZ));
    }

    @Test
    public void reformatSamplesThePlaneAndMarksWhatLiesOutside()
    {
        int w = 4, h = 4;
        majoraxisThickmpr m = view(new double[] { 1.5, 1.5, 3 }, new double[] { 0, 0, 1 }, 0, w, h, 1);
        short[] out = new short[w * h];
        short[] overlay = new short[w * h];
        byte[] grid = new byte[DX * DY * DZ >> 3];
        int set = (3 * DY + 2) * DX + 1;   // voxel (1, 2, 3)
        grid[set >> 3] |= 1 << (set & 7);
        m.setSegmentationIndex(5, 9);

        m.mpr_tl(0, 0, w, h, 1, 1, VOL, grid, PAD, out, overlay, w, h);
        // pixel (x, y) samples (x - 0.5, y - 0.5, 3)
        assertEquals(-7, out[0]);
        assertEquals(majoraxisThickmpr.NO_DEPTH, m.getDepthStep(0, 0));
        assertEquals(316, out[2 * w + 1]);
        assertEquals(0, m.getDepthStep(1, 2));
        assertArrayEquals(new double[] { 0.5, 1.5, 3 }, m.getVolumeCoords(1, 2, null), 1e-12);
        assertEquals("voxel (1, 2, 3) is set", 5, overlay[2 * w + 1]);
        assertEquals(9, overlay[2 * w + 2]);

        m.mpr_nn(0, 0, w, h, 1, 1, VOL, null, PAD, out, null, w, h);
        assertEquals(321, out[2 * w + 1]);
        // next to the edge, tricubic repeats the edge voxel: 315.4375, not 315.5
        m.mpr_tc(0, 0, w, h, 1, 1, VOL, PAD, out, w, h);
        assertEquals(315, out[2 * w + 1]);

        // only the pixels of the grid of the pass are written
        short[] sparse = new short[w * h];
        m.mpr_tl(1, 1, w, h, 2, 2, VOL, null, PAD, sparse, null, w, h);
        assertEquals(0, sparse[2 * w + 1]);
        assertEquals(306, sparse[1 * w + 1]);
    }

    @Test
    public void slabRules()
    {
        // pixel (1, 1) of a 2 x 2 image lies on the look point; a slab of 4 steps holds t = -2..2
        double[] look = { 1, 1, 4 };
        majoraxisThickmpr m = view(look, new double[] { 0, 0, 1 }, 4, 2, 2, 1);
        short[] out = new short[4];
        m.ma_mip(0, 0, 0, 2, 2, 1, 1, VOL, PAD, out, 2, 2);
        assertEquals(611, out[3]);
        assertEquals(2, m.getDepthStep(1, 1));
        assertArrayEquals(new double[] { 1, 1, 6 }, m.getVolumeCoords(1, 1, null), 1e-12);
        m.ma_minip(0, 0, 0, 2, 2, 1, 1, VOL, PAD, out, 2, 2);
        assertEquals(211, out[3]);
        assertEquals(-2, m.getDepthStep(1, 1));
        m.ma_avg(0, 0, 0, 2, 2, 1, 1, VOL, PAD, out, 2, 2);
        assertEquals(411, out[3]);
        assertEquals(0, m.getDepthStep(1, 1));

        short[] v = new short[1];
        short[] t = new short[1];
        m.thickminip_pixel_tl(1, 1, VOL, PAD, v, t, 2, 2);
        assertEquals(211, v[0]);
        assertEquals(-2, t[0]);

        // samples outside the volume do not count; a grid hides the voxels not set in it
        majoraxisThickmpr edge = view(new double[] { 1, 1, 1 }, new double[] { 0, 0, 1 }, 4, 2, 2, 1);
        assertEquals(11, edge.castray_thickminip_tl(1, 1, VOL, PAD, 2, 2));
        byte[] lower = new byte[DX * DY * DZ >> 3];
        for (int i = 0; i < 6 * DX * DY; i++)
            lower[i >> 3] |= 1 << (i & 7);
        assertEquals(511, m.castray_thickmip_tl(1, 1, VOL, lower, PAD, 2, 2));
        assertEquals(611, m.castray_thickmip_tl(1, 1, VOL, null, PAD, 2, 2));

        // an oblique view: along the view, or along the nearest volume axis (interpolation 2)
        double[] oblique = { 0.6, 0, 0.8 };
        assertEquals(572, view(look, oblique, 4, 2, 2, 1).castray_thickmip_tl(1, 1, VOL, null, PAD, 2, 2));
        assertEquals(611, view(look, oblique, 4, 2, 2, 2).castray_thickmip_tl(1, 1, VOL, null, PAD, 2, 2));
        // no thickness: the plane alone
        assertEquals(411, view(look, oblique, 0, 2, 2, 1).castray_thickmip_tl(1, 1, VOL, null, PAD, 2, 2));
    }
}
