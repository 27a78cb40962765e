package com.ge.med.terra.jami.image.patterns;

import com.ge.med.terra.jami.image.XpPatternImage;

/**
 * A black and white checkerboard of CHECKER_BLOCK_DIM square blocks, black at the upper left.
 */
public class CheckerBW
{
    /**
     * Fills 16-bit pixels with the lowest and highest value of the format: L8u 0/255, L10u
     * 0/1023, L12u 0/4095, L16u 0/65535, L16 -32768/32767 (kept as two's complement); the RGB
     * formats give 0/255.
     */
    public void create(short[] data, int w, int h, int pixelFormat)
    {
        int black = PixelRange.min(pixelFormat), white = PixelRange.max(pixelFormat);
        int d = XpPatternImage.CHECKER_BLOCK_DIM;
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                data[y * w + x] = (short) ((((x / d) + (y / d)) & 1) == 0 ? black : white);
    }
}
