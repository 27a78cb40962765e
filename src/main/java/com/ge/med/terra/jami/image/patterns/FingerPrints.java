package com.ge.med.terra.jami.image.patterns;

/**
 * Ridges like a fingerprint's: rings round the centre, every 8 pixels, bent by a wave of three
 * periods round the circle; dark ridges on a light ground.
 */
public class FingerPrints
{
    /**
     * Fills 3 bytes a pixel (blue, green, red).
     */
    public void create(byte[] data, int w, int h)
    {
        double cx = w / 2.0, cy = h / 2.0;
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                double dx = x - cx, dy = y - cy;
                double r = Math.sqrt(dx * dx + dy * dy);
                double a = Math.atan2(dy, dx);
                double v = 0.5 + 0.5 * Math.cos(2 * Math.PI * r / 8 + 2 * Math.sin(3 * a));
                int g = (int) Math.round(80 + 175 * v);
                int i = 3 * (y * w + x);
                data[i] = (byte) Math.round(g * 0.85);
                data[i + 1] = (byte) Math.round(g * 0.9);
                data[i + 2] = (byte) g;
            }
    }
}
