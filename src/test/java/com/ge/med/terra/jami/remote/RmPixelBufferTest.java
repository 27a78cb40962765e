/*
 * Checks how a decoded pass is scattered into the client's pixel buffer. Pixels land on the pass
 * grid, and those falling past the buffer edges are dropped. Pixel data is written only into a
 * buffer of the same type, int for RGB and short for luminance.
 */
package com.ge.med.terra.jami.remote;

import static org.junit.Assert.*;

import com.ge.med.idc.IterativeRenderer;

import org.junit.Test;

/** How a pass's pixels are scattered into the client's buffer. */
public class RmPixelBufferTest
{
    /**
     * The stub renderer serves only the target buffer and its size.
     */
    private static IterativeRenderer renderer(final Object buffer, final int w, final int h)
    {
        return new IterativeRenderer() {
            public Object createThreadData() { return null; }
            public void renderPixels(int t, int l, int x0, int y0, int width, int height, int sx, int sy, Object d) {}
            public int renderPixel(int t, int l, int x, int y, Object d) { return 0; }
            public boolean isRenderChange() { return false; }
            public int getBufferWidth() { return w; }
            public int getBufferHeight() { return h; }
            public Object getPixelBuffer() { return buffer; }
            public short[] getZBuffer() { return null; }
        };
    }

    @Test
    public void passPixelsLandOnTheirGridAndStopAtTheBufferEdges()
    {
        // a 10x5 buffer and the pass of an 8x4 grid starting at (4, 2): columns 4 and 12 (off
        // the buffer), rows 2 and 6 (off the buffer)
        short[] dst = new short[10 * 5];
        RmPixelBuffer pb = new RmPixelBuffer();
        pb.x0 = 4;
        pb.y0 = 2;
        pb.xstep = 8;
        pb.ystep = 4;
        pb.pixBufferWidth = 2;
        pb.pixBufferHeight = 2;
        // An offset of 1 skips the 99, so the 2x2 pass reads 1, 2, 3, 4 row by row: 1 goes to (4,
        // 2), 2 to (12, 2), 3 to (4, 6) and 4 to (12, 6).
        pb.pixBuffer = new short[] { 99, 1, 2, 3, 4 };
        pb.pixBufferOffset = 1;
        pb.remainingPasses = 26;

        // decodeMultipass returns the buffer's remaining passes.
        assertEquals(26, pb.decodeMultipass(renderer(dst, 10, 5)));
        short[] expected = new short[10 * 5];
        // Only pixel (4, 2) is on the buffer.
        expected[2 * 10 + 4] = 1;
        assertArrayEquals(expected, dst);
    }

    @Test
    public void rgbPixelsGoToAnRgbBufferAndNotToALuminanceOne()
    {
        RmPixelBuffer pb = new RmPixelBuffer();
        pb.pixBufferWidth = 2;
        pb.pixBufferHeight = 1;
        pb.x0 = 1;
        pb.xstep = 1;
        // The first pixel goes to (1, 0), and the second, at x = 2, lies past the width of 2.
        pb.pixBuffer = new int[] { 0xff102030, 0xff405060 };

        int[] rgb = new int[4];
        pb.decodeMultipass(renderer(rgb, 2, 2));
        assertArrayEquals(new int[] { 0, 0xff102030, 0, 0 }, rgb);

        short[] lum = new short[4];
        pb.decodeMultipass(renderer(lum, 2, 2));
        // A short buffer receiving int pixels is left all zero.
        assertArrayEquals(new short[4], lum);
    }
}
