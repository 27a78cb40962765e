package com.ge.med.terra.jami.image.patterns;

/**
 * A sphere seen from the front, centred in the image, in grey.
 */
public class Sphere
{
    /**
     * Fills 3 bytes a pixel (blue, green, red).
     *
     * @param low the grey value around the sphere.
     * @param high the grey value of the brightest point.
     * @param radius the radius in pixels.
     * @param shaded true to light the sphere from the upper left (diffuse light: from low at the
     * unlit side to high), false to draw it flat at high.
     */
    public void create(byte[] data, int w, int h, int low, int high, double radius, boolean shaded)
    {
        double cx = w / 2.0, cy = h / 2.0;
        double[] light = { -1 / Math.sqrt(3), -1 / Math.sqrt(3), 1 / Math.sqrt(3) };
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                double nx = (x + 0.5 - cx) / radius, ny = (y + 0.5 - cy) / radius;
                double d2 = nx * nx + ny * ny;
                int v = low;
                if (d2 <= 1) {
                    if (shaded) {
                        double nz = Math.sqrt(1 - d2);
                        double lit = Math.max(0, nx * light[0] + ny * light[1] + nz * light[2]);
                        v = (int) Math.round(low + (high - low) * lit);
                    } else {
                        v = high;
                    }
                }
                int i = 3 * (y * w + x);
                data[i] = data[i + 1] = data[i + 2] = (byte) v;
            }
    }
}
