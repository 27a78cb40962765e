/*
 * Checks ProgressiveAutoSelect's region growing on a padded short volume, and its stop request.
 * The mask holds one bit per voxel, bit off & 7 of byte off >> 3 with off = x + y * dx + z * dx *
 * dy; isSet and count read that layout. The calls run setData, then execute with a seed, then
 * retrieveSegmentation, after which hasNewSegmentation is false again.
 */
package com.ge.med.terra.jami.j3d;

import static org.junit.Assert.*;

import com.ge.med.jnu.JnVector3i;

import org.junit.Test;

/** The region-growing rules of the AutoSelect press. */
public class ProgressiveAutoSelectTest
{
    private static boolean isSet(byte[] mask, int dx, int dy, int x, int y, int z)
    {
        // For (5, 7, 3) in a 16 x 8 grid, off = 5 + 112 + 384 = 501, which is bit 5 of byte 62.
        int off = x + y * dx + z * dx * dy;
        return (mask[off >> 3] & (1 << (off & 7))) != 0;
    }

    private static int count(byte[] mask)
    {
        int n = 0;
        for (int i = 0; i < mask.length; i++)
            n += Integer.bitCount(mask[i] & 0xff);
        return n;
    }

    @Test
    public void growsTheConnectedVoxelsWithinToleranceOfTheSeed()
    {
        int dx = 16, dy = 8, dz = 4, pad = 5;
        // The first pad shorts come before voxel 0; setData is given pad so the voxel indexes skip
        // them.
        short[] vol = new short[pad + dx * dy * dz];
        for (int z = 0; z < dz; z++)
            for (int y = 0; y < dy; y++)
                for (int x = 0; x < dx; x++) {
                    short v = 0;
                    // Columns 6 to 8 stay 0 and form a wall between the seed's block and the block
                    // beyond it.
                    if (x < 6)
                        v = (short) (1000 + ProgressiveAutoSelect.TOLERANCE); // the seed's block, at the limit
                    else if (x > 8)
                        v = 1000; // the same value, but beyond a wall
                    if (x == 2 && y == 2 && z == 1)
                        v = (short) (1000 + ProgressiveAutoSelect.TOLERANCE + 1); // just out
                    // The padding is added to the voxel index here, as setData expects.
                    vol[pad + x + y * dx + z * dx * dy] = v;
                }
        // Voxel (1, 1, 1) is overwritten with 1000 and becomes the seed.
        vol[pad + 1 + dx + dx * dy] = 1000; // the seed
        ProgressiveAutoSelect pas = new ProgressiveAutoSelect();
        // Before any execute there is no segmentation to retrieve.
        assertNull(pas.retrieveSegmentation());
        pas.setData(vol, pad, new int[] { dx, dy, dz });
        pas.execute(new JnVector3i(1, 1, 1));

        assertTrue(pas.hasNewSegmentation());
        byte[] mask = pas.retrieveSegmentation();
        // Retrieving clears the new-segmentation flag.
        assertFalse(pas.hasNewSegmentation());
        // SegmentationCapable's layout: (dx * dy * dz) >> 3 bytes
        assertEquals(dx * dy * dz / 8, mask.length);
        // The block x < 6 holds 6 * 8 * 4 = 192 voxels, and only (2, 2, 1) is left out, giving
        // 191; a voxel exactly TOLERANCE above the seed still joins.
        assertEquals(6 * dy * dz - 1, count(mask));
        assertTrue(isSet(mask, dx, dy, 5, 7, 3));
        assertFalse(isSet(mask, dx, dy, 2, 2, 1));
        // (9, 1, 1) has the seed's own value but lies beyond the zero wall, so it is not reached.
        assertFalse(isSet(mask, dx, dy, 9, 1, 1));

        // a second seed gives a region of its own
        pas.execute(new JnVector3i(12, 0, 0));
        mask = pas.retrieveSegmentation();
        // The block x > 8 has 7 columns, 7 * 8 * 4 = 224 voxels; the earlier region is gone from
        // this mask.
        assertEquals(7 * dy * dz, count(mask));
        assertFalse(isSet(mask, dx, dy, 1, 1, 1));
    }

    @Test
    public void stopsWhenAsked() throws Exception
    {
        final int n = 64;
        // An all-zero volume is connected throughout, so an unstopped run would grow over all 64^3
        // voxels.
        short[] vol = new short[n * n * n];
        final ProgressiveAutoSelect pas = new ProgressiveAutoSelect();
        pas.setData(vol, 0, new int[] { n, n, n });
        // stopped before it starts, a run adds only the seed
        Thread t = new Thread() {
            public void run() {
                pas.execute(new JnVector3i(0, 0, 0));
            }
        };
        // The test holds pas's monitor while the run starts, so the run blocks before setting its
        // seed and the stop request lands first.
        synchronized (pas) {
            t.start();
            // the run waits for this lock to set its seed
            while (t.getState() != Thread.State.BLOCKED)
                Thread.sleep(5);
            pas.requestStop();
        }
        // The bounded join makes a run that ignores the stop fail instead of hanging the test.
        t.join(5000);
        assertFalse(t.isAlive());
        byte[] mask = pas.retrieveSegmentation();
        // Only the seed voxel (0, 0, 0) is set.
        assertEquals(1, count(mask));
        assertTrue(isSet(mask, n, n, 0, 0, 0));
    }
}
