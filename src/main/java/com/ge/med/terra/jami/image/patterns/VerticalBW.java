package com.ge.med.terra.jami.image.patterns;

/**
 * Sixteen vertical bars, black and white in turn (black first).
 */
public class VerticalBW
{
    /**
     * Fills one byte a pixel.
     */
    public void create(byte[] data, int w, int h)
    {
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                data[y * w + x] = value(x, w);
    }

    /**
     * Fills 3 bytes a pixel (blue, green, red).
     */
    public void createRGB(byte[] data, int w, int h)
    {
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int i = 3 * (y * w + x);
                data[i] = data[i + 1] = data[i + 2] = value(x, w);
            }
    }

    private static byte value(int x, int w)
    {
        return (((x * 16 / Math.max(1, w)) & 1) == 0) ? (byte) 0 : (byte) 255;
    }
}
