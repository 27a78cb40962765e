package com.ge.med.terra.jami.image.patterns;

/**
 * Three vertical bands: red, green and blue from left to right.
 */
public class Vertical3Color
{
    /**
     * Fills 3 bytes a pixel (blue, green, red).
     */
    public void create(byte[] data, int w, int h)
    {
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int i = 3 * (y * w + x);
                int band = Math.min(2, x * 3 / Math.max(1, w));
                data[i] = (byte) (band == 2 ? 255 : 0);
                data[i + 1] = (byte) (band == 1 ? 255 : 0);
                data[i + 2] = (byte) (band == 0 ? 255 : 0);
            }
    }
}
