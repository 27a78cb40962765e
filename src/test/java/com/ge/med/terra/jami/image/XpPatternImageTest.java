/*
 * Checks the pattern generator by name: how many images it returns, the raster size and
 * BufferedImage type for each pixel format, the default window it derives from the pixel range,
 * the spacing between slices, and null for an unknown name. The pixels helper asserts size and
 * type and returns the raster.
 */
package com.ge.med.terra.jami.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ge.med.terra.jami.XpMedicalImage;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;

import org.junit.Test;

public class XpPatternImageTest {
    /**
     * Casts to BufferedImage, so pixel data of another class fails here with a ClassCastException
     * rather than an assertion.
     */
    static RenderedImage pixels(XpMedicalImage img, int w, int h, int type) {
        RenderedImage ri = img.getPixelData();
        assertEquals(w, ri.getWidth());
        assertEquals(h, ri.getHeight());
        assertEquals(type, ((BufferedImage) ri).getType());
        return ri;
    }

    @Test
    public void patternImagesComeWithTheirSizesAndWindows() {
        XpMedicalImage[] gvtk = XpPatternImage.getPatternImages("gvtk", 3, 256, 200, XpPatternImage.L12u);
        assertEquals(3, gvtk.length);
        pixels(gvtk[1], 256, 200, BufferedImage.TYPE_USHORT_GRAY);
        // the window spans the pixels: 0 .. 4095
        assertEquals(4095, gvtk[1].getDefaultWindowWidth(), 0);
        // The middle of 0..4095 is 2047.5; the expected level is 2047, so the half is dropped.
        assertEquals(2047, gvtk[1].getDefaultWindowLevel(), 0);
        // one unit apart along z
        assertEquals(1, gvtk[1].getSlice().getPointToSliceDistance(gvtk[0].getSlice().ul), 1e-9);

        XpMedicalImage cb = XpPatternImage.getPatternImages("checkerbw", 1, 128, 128, XpPatternImage.L16)[0];
        pixels(cb, 128, 128, BufferedImage.TYPE_USHORT_GRAY);
        // signed: -32768 .. 32767
        assertEquals(65535, cb.getDefaultWindowWidth(), 0);
        // Width 65535 covers -32768..32767, and level 0 is the middle of that signed range.
        assertEquals(0, cb.getDefaultWindowLevel(), 0);

        XpMedicalImage m = XpPatternImage.getPatternImages("mandelbrot", 1, 64, 48, XpPatternImage.RGB24u)[0];
        pixels(m, 64, 48, BufferedImage.TYPE_3BYTE_BGR);

        XpMedicalImage cs = XpPatternImage.getPatternImages("coneslice", 2, 100, 100, XpPatternImage.L12u)[1];
        pixels(cs, 100, 100, BufferedImage.TYPE_USHORT_GRAY);
        // the disc is at 40 % of 4095: 0 .. 1638
        assertEquals(1638, cs.getDefaultWindowWidth(), 0);

        // An unknown pattern name gives null, not an empty array.
        assertNull(XpPatternImage.getPatternImages("nosuch", 1, 8, 8, XpPatternImage.L8u));
    }
}
