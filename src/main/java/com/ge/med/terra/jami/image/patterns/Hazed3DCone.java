package com.ge.med.terra.jami.image.patterns;

/**
 * A cone seen from above its apex, its base a circle round the image centre, in grey: the nearer a
 * point of its surface is to the viewer, the brighter, fading with depth as in haze.
 */
public class Hazed3DCone
{
    /**
     * Fills 3 bytes a pixel (blue, green, red).
     *
     * @param low the grey value of the background (the base plane).
     * @param high the grey value of the apex.
     * @param haze the depth (in pixels) over which the brightness falls to 1/e of its value.
     * @param radius the radius of the base in pixels.
     * @param height the height of the apex above the base in pixels.
     * @param inverted true for a cone pointing away from the viewer (a funnel): its rim is the
     * nearest and brightest.
     */
    public void create(byte[] data, int w, int h, int low, int high, double haze, int radius,
                       int height, boolean inverted)
    {
        double cx = w / 2.0, cy = h / 2.0;
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                double r = Math.sqrt((x + 0.5 - cx) * (x + 0.5 - cx) + (y + 0.5 - cy) * (y + 0.5 - cy));
                int v = low;
                if (r < radius) {
                    double z = height * (1 - r / radius);
                    double depth = inverted ? z : height - z;
                    v = (int) Math.round(low + (high - low) * Math.exp(-depth / haze));
                }
                int i = 3 * (y * w + x);
                data[i] = data[i + 1] = data[i + 2] = (byte) v;
            }
    }
}
