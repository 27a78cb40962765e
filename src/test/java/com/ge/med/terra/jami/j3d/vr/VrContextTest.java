/*
 * Checks the one-bit-per-voxel segmentation grid of a render context, and the colour table built
 * from a preset file. The grid tests cover the all-set start, AND, OR and NOT, refusal of a grid
 * of the wrong length, and independent copies. In the grid, voxel i is bit i % 8 of byte i / 8.
 * The preset tests check that a context with a rescale intercept looks up colours by stored value,
 * and that a preset interpolates between its points.
 */
package com.ge.med.terra.jami.j3d.vr;

import static org.junit.Assert.*;

import com.ge.med.terra.jami.JVolume;
import com.ge.med.terra.jami.j3d.MemVolume;

import org.junit.Test;

/** The segmentation grid of one bit a voxel, and the colour table made from a preset. */
public class VrContextTest
{
    /**
     * Builds a context over an all-zero volume of the given size.
     */
    private static VrContext context(int dx, int dy, int dz)
    {
        short[] data = new short[dx * dy * dz];
        return new VrContext(new JVolume.LinearShort(new MemVolume.Short(data, 0, dx, dy, dz, 1)));
    }

    @Test
    public void maskRules()
    {
        VrContext c = context(4, 4, 5);            // 80 voxels: 10 bytes
        byte[] grid = c.getBingrid();
        assertEquals(10, grid.length);
        assertTrue("cleared, the grid holds every voxel", c.isSet(0) && c.isSet(79));

        byte[] a = new byte[10];
        // Bit i of byte 0 stands for voxel i, so 0x0f covers voxels 0 to 3.
        a[0] = (byte) 0x0f;                        // voxels 0..3
        // Bit 7 of byte 9 is voxel 9*8 + 7 = 79.
        a[9] = (byte) 0x80;                        // voxel 79
        // The AND clears every voxel that is not set in a.
        assertTrue(c.bingridAnd(a));
        assertTrue(c.isSet(3) && c.isSet(79));
        assertFalse(c.isSet(4) || c.isSet(78));

        byte[] b = new byte[10];
        // Bit 0 of byte 1 is voxel 8.
        b[1] = 0x01;                               // voxel 8
        assertTrue(c.bingridOr(b));
        assertTrue(c.isSet(8) && c.isSet(3));

        assertTrue(c.bingridNot());
        assertFalse(c.isSet(8) || c.isSet(3));
        assertTrue(c.isSet(4));

        assertFalse("a grid of another length is refused", c.bingridAnd(new byte[9]));
        assertFalse(c.bingridOr(new byte[11]));
        assertTrue("and left the grid as it was", c.isSet(4));

        // Resetting the copy sets all of its voxels again but must leave the original's voxel 8
        // cleared.
        VrContext copy = (VrContext) c.clone();
        copy.resetBingrid();
        assertTrue(copy.isSet(8));
        assertFalse("a copy has its own grid", c.isSet(8));
        assertSame(c.getBingrid(), c.getSegBingrid());

        // 3 x 3 x 3 = 27 voxels: 3 bytes; the 3 voxels past them are always set
        VrContext odd = context(3, 3, 3);
        // ANDing with zeros clears voxels 0 to 23, which are the three bytes' worth of bits.
        odd.bingridAnd(new byte[3]);
        assertFalse(odd.isSet(23));
        assertTrue(odd.isSet(24) && odd.isSet(26));
    }

    @Test
    public void presetBecomesColourTableOfStoredValues() throws Exception
    {
        // Loads a preset bundled with the classes, from a path relative to the VrPreset class.
        VrPreset p = new VrPreset(VrPreset.class.getResourceAsStream("presets/GENERAL/vr_color.vrp"));
        assertEquals("CT", p.modality);
        for (int i = 1; i < p.points.length; i++)
            assertTrue(p.points[i - 1][0] <= p.points[i][0]);

        VrContext c = context(2, 2, 2);
        // With an intercept of -1024, stored value = HU + 1024: 24 is -1000 HU and 1274 is 250 HU.
        c.vol.rescaleIntercept = -1024;
        c.setPreset(p);
        assertSame(p.points, c.presetCurves);
        VrColorLut lut = c.getColorLut();
        // The top byte of the looked-up colour is its opacity.
        assertEquals("stored 24 is -1000 HU: transparent", 0, lut.lookup(24) >>> 24);
        assertEquals(p.getColor(250), lut.lookup(1274));
        // The stored value 32767 is expected to give the same colour as 3000 HU.
        assertEquals("beyond the last point", p.getColor(3000), lut.lookup(32767));

        // between two points the colour is interpolated
        VrPreset q = new VrPreset(new java.io.ByteArrayInputStream(
                "modality MR\n# two points\n100 0 0 0 0\n0 200 100 0 1\n".getBytes()));
        // The points are sorted by position, so the line starting with 0 comes first.
        assertEquals(0, q.points[0][0], 0);
        // Reading the columns as position, red, green, blue and opacity, half way from 0 to 100
        // gives red 100, green 50, blue 0 and opacity 0.5, which pack to 0x80, 0x64, 0x32, 0x00.
        assertEquals(0x80643200, q.getColor(50));
    }
}
