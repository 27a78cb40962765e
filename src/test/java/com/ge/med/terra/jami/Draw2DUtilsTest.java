/*
 * Draws lines with Draw2DUtils.lineBresenham into an ImageBuffer and reads the pixels back through
 * the buffer's image raster. The test checks the end points, sample points on the lines, a point
 * off them, and that each step of a line sets exactly one pixel, for both the diagonals and a
 * steep line.
 */
package com.ge.med.terra.jami;

import static org.junit.Assert.assertEquals;

import java.awt.image.Raster;

import org.junit.Test;

public class Draw2DUtilsTest {
    @Test
    public void diagonalsAndCentreCrossSetOnePixelAStep() {
        Draw2DUtils.ImageBuffer b = new Draw2DUtils.ImageBuffer(500, 500);
        // the lines of the LineFast window
        Draw2DUtils.lineBresenham(0, 0, 499, 499, b);
        Draw2DUtils.lineBresenham(499, 0, 0, 499, b);
        Draw2DUtils.lineBresenham(250, 0, 250, 499, b);
        Draw2DUtils.lineBresenham(0, 250, 499, 250, b);
        // The raster is taken only once and is read again after clear, so the buffer must go on
        // drawing into the same image.
        Raster r = b.getImage().getRaster();
        int set = 0;
        for (int y = 0; y < 500; y++)
            for (int x = 0; x < 500; x++)
                if (r.getSample(x, y, 0) == 125) set++;
        // 4 lines of 500 pixels; (250,250) lies on three of them, (250,249) and (249,250) on two
        assertEquals(125, r.getSample(499, 0, 0));
        assertEquals(125, r.getSample(0, 499, 0));
        assertEquals(125, r.getSample(137, 137, 0));
        assertEquals(125, r.getSample(250, 13, 0));
        assertEquals(0, r.getSample(10, 11, 0));
        // 2000 pixels, less 2 for the point covered three times and 1 for each of the two points
        // covered twice, gives 1996.
        assertEquals(4 * 500 - 4, set);
        // a steep line still sets one pixel per row
        b.clear();
        // dy is 99 and dx is 3: one pixel for each of the 100 rows from y = 0 to 99, all within x
        // < 20.
        Draw2DUtils.lineBresenham(10, 0, 13, 99, b);
        int n = 0;
        for (int y = 0; y < 100; y++)
            for (int x = 0; x < 20; x++)
                if (r.getSample(x, y, 0) != 0) n++;
        assertEquals(100, n);
    }
}
