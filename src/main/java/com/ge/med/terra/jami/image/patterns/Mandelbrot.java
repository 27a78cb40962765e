package com.ge.med.terra.jami.image.patterns;

/**
 * The Mandelbrot set over [-2.2, 0.8] x [-1.2, 1.2], coloured by the number of iterations
 * (up to 64) before the orbit leaves the circle of radius 2; points of the set are black.
 * Palettes: "palette01" blue to white, "palette02" red to yellow, "palette03" grey; another name
 * gives the first.
 */
public class Mandelbrot
{
    private static final int MAX_ITER = 64;

    private byte[] data;
    private int h;
    private int w;
    private String palette;

    /**
     * @param data 3 bytes a pixel (blue, green, red), filled by create.
     */
    public Mandelbrot(byte[] data, int h, int w, String palette)
    {
        this.data = data;
        this.h = h;
        this.w = w;
        this.palette = palette;
    }

    public void create()
    {
        for (int y = 0; y < h; y++) {
            double ci = -1.2 + 2.4 * y / Math.max(1, h - 1);
            for (int x = 0; x < w; x++) {
                double cr = -2.2 + 3.0 * x / Math.max(1, w - 1);
                double zr = 0, zi = 0;
                int n = 0;
                while (n < MAX_ITER && zr * zr + zi * zi <= 4) {
                    double t = zr * zr - zi * zi + cr;
                    zi = 2 * zr * zi + ci;
                    zr = t;
                    n++;
                }
                int i = 3 * (y * w + x);
                int[] c = color(n);
                data[i] = (byte) c[2];
                data[i + 1] = (byte) c[1];
                data[i + 2] = (byte) c[0];
            }
        }
    }

    /*
     * {red, green, blue} of an iteration count.
     */
    private int[] color(int n)
    {
        if (n >= MAX_ITER) return new int[] { 0, 0, 0 };
        int v = (int) Math.round(255 * Math.sqrt(n / (double) MAX_ITER));
        if ("palette02".equals(palette)) return new int[] { 255, v, 0 };
        if ("palette03".equals(palette)) return new int[] { v, v, v };
        return new int[] { v, v, 255 };
    }
}
