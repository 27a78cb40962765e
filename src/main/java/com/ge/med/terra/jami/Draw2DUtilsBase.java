package com.ge.med.terra.jami;

/**
 * Raster drawing of lines into anything that can set a pixel.
 */
public class Draw2DUtilsBase
{
    /**
     * A raster addressed by pixel index (y * width + x).
     */
    public interface Raster1D
    {
        public void clear();

        public void setPixel(int idx);
    }

    /**
     * A raster addressed by x and y.
     */
    public interface Raster2D
    {
        public int getWidth();

        public int getHeight();

        public void clear();

        public void setPixel(int x, int y);
    }

    /**
     * Sets the pixels of the line from (x0,y0) to (x1,y1), both ends included, with Bresenham's
     * integer algorithm: one pixel per step along the longer axis.
     */
    public static void lineBresenham(int x0, int y0, int x1, int y1, Raster2D r)
    {
        int dx = Math.abs(x1 - x0);
        int dy = Math.abs(y1 - y0);
        int sx = (x0 < x1) ? 1 : -1;
        int sy = (y0 < y1) ? 1 : -1;
        int err = dx - dy;
        while (true) {
            r.setPixel(x0, y0);
            if (x0 == x1 && y0 == y1) break;
            int e2 = 2 * err;
            if (e2 > -dy) {
                err -= dy;
                x0 += sx;
            }
            if (e2 < dx) {
                err += dx;
                y0 += sy;
            }
        }
    }
}
