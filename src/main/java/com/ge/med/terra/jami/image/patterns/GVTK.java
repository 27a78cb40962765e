package com.ge.med.terra.jami.image.patterns;

/**
 * The grey value test pattern: a left-to-right ramp over the upper half, eight steps of grey over
 * the lower half, a one-pixel frame at the top value and a disc at the top value that goes round
 * the centre by a twentieth of a turn from one image number to the next (so a series shows it
 * moving).
 */
public class GVTK
{
    /**
     * Fills 16-bit pixels in the range of the format (L16 kept as two's complement).
     */
    public void fillWithTestPattern(short[] data, int w, int h, int pixelFormat, int imageNumber)
    {
        int min = PixelRange.min(pixelFormat), max = PixelRange.max(pixelFormat);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                data[y * w + x] = (short) (min + Math.round((max - min) * level(x, y, w, h, imageNumber)));
    }

    /**
     * Fills 8-bit grey pixels (0..255).
     */
    public void fillWithTestPattern(byte[] data, int w, int h, int imageNumber)
    {
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                data[y * w + x] = (byte) Math.round(255 * level(x, y, w, h, imageNumber));
    }

    /**
     * Fills 3 bytes a pixel (blue, green, red): the grey pattern tinted by a hue that turns from
     * left to right, the disc in white.
     */
    public void fillWithColorTestPattern(byte[] data, int w, int h, int imageNumber)
    {
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                double v = level(x, y, w, h, imageNumber);
                double hue = 2 * Math.PI * x / Math.max(1, w);
                int i = 3 * (y * w + x);
                if (v >= 1.0) {
                    data[i] = data[i + 1] = data[i + 2] = (byte) 255;
                } else {
                    data[i + 2] = (byte) Math.round(255 * v * (0.5 + 0.5 * Math.cos(hue)));
                    data[i + 1] = (byte) Math.round(255 * v * (0.5 + 0.5 * Math.cos(hue - 2.094)));
                    data[i] = (byte) Math.round(255 * v * (0.5 + 0.5 * Math.cos(hue + 2.094)));
                }
            }
    }

    /*
     * The pattern as a level from 0 to 1.
     */
    private static double level(int x, int y, int w, int h, int n)
    {
        if (x == 0 || y == 0 || x == w - 1 || y == h - 1) return 1.0;
        double a = 2 * Math.PI * n / 20;
        double cx = w / 2.0 + w / 4.0 * Math.cos(a), cy = h / 2.0 + h / 4.0 * Math.sin(a);
        double r = Math.min(w, h) / 10.0;
        if ((x - cx) * (x - cx) + (y - cy) * (y - cy) <= r * r) return 1.0;
        if (y < h / 2) return (w > 1) ? x / (double) (w - 1) : 0;
        return Math.min(7, x * 8 / Math.max(1, w)) / 7.0;
    }
}
