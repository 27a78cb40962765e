package com.ge.med.terra.jami.image.patterns;

import com.ge.med.terra.jami.image.XpPatternImage;

/**
 * A checkerboard of CHECKER_BLOCK_DIM square blocks in six colours (red, green, blue, yellow,
 * cyan, magenta) taken in turn along the rows.
 */
public class MultiColorChecker
{
    private static final int[][] COLORS = { { 255, 0, 0 }, { 0, 255, 0 }, { 0, 0, 255 },
                                            { 255, 255, 0 }, { 0, 255, 255 }, { 255, 0, 255 } };

    /**
     * Fills 3 bytes a pixel (blue, green, red).
     */
    public void create(byte[] data, int w, int h)
    {
        int d = XpPatternImage.CHECKER_BLOCK_DIM;
        int nbx = (w + d - 1) / d;
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int[] c = COLORS[((y / d) * nbx + x / d) % COLORS.length];
                int i = 3 * (y * w + x);
                data[i] = (byte) c[2];
                data[i + 1] = (byte) c[1];
                data[i + 2] = (byte) c[0];
            }
    }
}
