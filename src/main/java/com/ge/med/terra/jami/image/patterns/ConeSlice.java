package com.ge.med.terra.jami.image.patterns;

/**
 * A cut through a cone across its axis, centred in the image: a disc at a given level of the
 * format's range, its edge falling off linearly to 0 over a band (the sloping side of a blunt
 * cone).
 */
public class ConeSlice
{
    /**
     * Fills 16-bit pixels.
     *
     * @param radius radius (pixels) of the disc at the full level.
     * @param dradius radius (pixels) where the falling edge reaches 0.
     * @param percent the level of the disc, in percent of the highest value of the format (L8u 255,
     * L10u 1023, L12u 4095, L16u 65535, L16 32767).
     * @param inverted true to swap the disc and the ground: 0 inside, the level outside.
     */
    public void create(short[] data, int w, int h, int radius, int dradius, int percent,
                       boolean inverted, int pixelFormat)
    {
        int max = PixelRange.max(pixelFormat);
        double level = max * percent / 100.0;
        double cx = w / 2.0, cy = h / 2.0;
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                double r = Math.sqrt((x + 0.5 - cx) * (x + 0.5 - cx) + (y + 0.5 - cy) * (y + 0.5 - cy));
                double f;
                if (r <= radius) f = 1;
                else if (r >= dradius) f = 0;
                else f = (dradius - r) / (double) (dradius - radius);
                if (inverted) f = 1 - f;
                data[y * w + x] = (short) Math.round(level * f);
            }
    }
}
