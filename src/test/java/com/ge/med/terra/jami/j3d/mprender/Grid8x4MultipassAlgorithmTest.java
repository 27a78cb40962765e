/*
 * Checks the progressive 8x4 grid algorithm and the one-pass algorithm against a toy renderer
 * whose pixel values are known, so every cast can be checked both by value and by how often it
 * happened. In the grid test, each pass calls render and then fill. Render returns the number of
 * passes still to go, and fill spreads the pixels cast so far over the ones not yet cast. The grid
 * test runs once in parallel mode and once in sequential mode, each time on a fresh renderer. The
 * one-pass test checks that only the requested rectangle is cast, with a step of one.
 */
package com.ge.med.terra.jami.j3d.mprender;

import static org.junit.Assert.*;

import com.ge.med.idc.IterativeRenderer;

import org.junit.Test;

/** The 8x4 progressive grid, its fillers and the one-pass grid, over a renderer of known pixels. */
public class Grid8x4MultipassAlgorithmTest
{
    /** Casts the value 100 y + x into each pixel and counts the casts. */
    static class Toy implements IterativeRenderer
    {
        /**
         * The buffer is 21x10, which is not a multiple of 8x4: 21 = 2*8 + 5 and 10 = 2*4 + 2, so
         * the last column and row of blocks are clipped.
         */
        int w = 21, h = 10;
        short[] buff = new short[w * h];
        short[] zbuff = new short[w * h];
        /**
         * Counts how many times each pixel was cast; the final loop expects exactly 1 everywhere.
         */
        int[] casts = new int[w * h];

        public Object createThreadData()
        {
            return null;
        }

        public void renderPixels(int thread_id, int layer, int x0, int y0, int width, int height,
                                 int stepx, int stepy, Object thread_data)
        {
            // Math.min clips each span at the buffer edge, so a cell starting at x = 16 with width
            // 8 stops at x = 20.
            for (int y = y0; y < Math.min(y0 + height, h); y += stepy)
                for (int x = x0; x < Math.min(x0 + width, w); x += stepx)
                {
                    buff[y * w + x] = (short) (100 * y + x);
                    // The z buffer holds x so that the filling of z values can be checked as well,
                    // as at pixel (19, 3).
                    zbuff[y * w + x] = (short) x;
                    // The increment is a read-modify-write, so it is locked to keep the counts
                    // exact when parallel threads cast at the same time.
                    synchronized (this)
                    {
                        casts[y * w + x]++;
                    }
                }
        }

        public int renderPixel(int thread_id, int layer, int x, int y, Object thread_data)
        {
            // Returns the same value as the span cast but does not touch buff or casts.
            return 100 * y + x;
        }

        public boolean isRenderChange()
        {
            return false;
        }

        public int getBufferWidth()
        {
            return w;
        }

        public int getBufferHeight()
        {
            return h;
        }

        public Object getPixelBuffer()
        {
            return buff;
        }

        public short[] getZBuffer()
        {
            return zbuff;
        }
    }

    @Test
    public void thirtyTwoPassesCastEveryPixelOnceAndFillTheRest()
    {
        for (boolean parallel : new boolean[] { true, false })
        {
            Toy ren = new Toy();
            Grid8x4MultipassAlgorithm alg = new Grid8x4MultipassAlgorithm(parallel);
            alg.setT3DIRenderer(ren);
            for (int pass = 0; pass < 32; pass++)
            {
                // Pass 0 leaves 31 passes, and pass 31 leaves 0.
                assertEquals(31 - pass, alg.render(0, 0, ren.w, ren.h, 0, pass));
                alg.fill(0, 0, ren.w, ren.h, 0, pass);
                if (pass == 0)
                {
                    // every pixel shows the pixel cast at the corner of its 8x4 block
                    for (int y = 0; y < ren.h; y++)
                        for (int x = 0; x < ren.w; x++)
                            assertEquals(100 * (y & ~3) + (x & ~7), ren.buff[y * ren.w + x]);
                    // Pixel (19, 3) lies in the block whose corner is (16, 0), so its z value is
                    // 16.
                    assertEquals(16, ren.zbuff[3 * ren.w + 19]);
                }
                if (pass == 5)
                {
                    // the 4x2 fill keeps (2, 0) and (6, 0), cast by passes 3 and 4
                    assertEquals(402, ren.buff[4 * ren.w + 2]);
                    assertEquals(406, ren.buff[4 * ren.w + 6]);
                    // Pixel (7, 4) rounds to x = 4 in the 4x2 fill and shows 404, and pixel (5, 3)
                    // rounds to (4, 2) and shows 204.
                    assertEquals(404, ren.buff[4 * ren.w + 7]);
                    assertEquals(204, ren.buff[3 * ren.w + 5]);
                }
            }
            // After all 32 passes, every pixel has been cast exactly once and holds its own value,
            // with nothing left over from a fill.
            for (int i = 0; i < ren.w * ren.h; i++)
            {
                assertEquals(1, ren.casts[i]);
                assertEquals(100 * (i / ren.w) + i % ren.w, ren.buff[i]);
            }
            // The bottom-right pixel is expected to report as cast only in parallel mode.
            assertEquals(parallel, alg.isCast(ren.w - 1, ren.h - 1));
        }
    }

    @Test
    public void onePassCastsTheRegion()
    {
        Toy ren = new Toy();
        OnepassAlgorithm alg = new OnepassAlgorithm();
        alg.setT3DIRenderer(ren);
        // The single pass leaves 0 passes to go.
        assertEquals(0, alg.render(2, 3, 10, 4, 0, 0));
        // Only columns 2 to 11 and rows 3 to 6 may be cast, each once.
        for (int y = 0; y < ren.h; y++)
            for (int x = 0; x < ren.w; x++)
                assertEquals(x >= 2 && x < 12 && y >= 3 && y < 7 ? 1 : 0, ren.casts[y * ren.w + x]);
        assertEquals(1, alg.getXStep(0));
        assertEquals(1, alg.getYStep(0));
    }
}
