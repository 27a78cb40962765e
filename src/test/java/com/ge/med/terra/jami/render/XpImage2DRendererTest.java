/*
 * Checks the static colour-table fill of the 2D renderer. For each stored-value index, the table
 * gets an ARGB entry worked out from a window/level set on pixel attributes, a rescale slope and
 * intercept, and a signed flag. Each test fills one table, reads grey levels from the low byte,
 * changes one attribute and fills again into the same array.
 */
package com.ge.med.terra.jami.render;

import static org.junit.Assert.assertEquals;

import java.awt.image.DataBuffer;
import java.awt.image.IndexColorModel;

import org.junit.Test;

/**
 * The window/level rule: stored value -> modality value (slope, intercept, sign) -> window ->
 * inversion -> colour map or grey.
 */
public class XpImage2DRendererTest {
    /**
     * Gives the low byte of an ARGB entry, which for a grey entry equals the grey level.
     */
    private static int grey(int argb) {
        return argb & 0xff;
    }

    @Test
    public void storedValuesAreRescaledThenWindowedIntoTheGreyRange() {
        XpImagePixelAttributes pa = new XpImagePixelAttributes();
        pa.setWindowing(400, 40);
        // The table has one entry per 16-bit stored value, so any index up to 0xffff gets filled.
        int[] t = new int[65536];
        // modality = 2 * stored - 1024: the window -160 .. 240 is stored 432 .. 632
        XpImage2DRenderer.fillColorTable(pa, 2, -1024, false, t);
        assertEquals(0, grey(t[0]));
        assertEquals(0, grey(t[432]));
        // Stored 532 is modality 2 * 532 - 1024 = 40, the level, so it lands halfway up the window
        // at grey 128.
        assertEquals(128, grey(t[532]));
        assertEquals(255, grey(t[632]));
        // Stored 4095 is modality 7166, far above the window top of 240, so it clamps to white.
        assertEquals(255, grey(t[4095]));
        // Every entry is opaque, with an alpha of 0xff.
        assertEquals(0xff000000, t[532] & 0xff000000);
        // With inversion the ends swap, so the window bottom becomes white and the top black.
        pa.setVideoInverted(true);
        XpImage2DRenderer.fillColorTable(pa, 2, -1024, false, t);
        assertEquals(255, grey(t[432]));
        assertEquals(0, grey(t[632]));
    }

    @Test
    public void signedPixelsAreReadFromTheirLow16Bits() {
        XpImagePixelAttributes pa = new XpImagePixelAttributes();
        pa.setWindowing(4, 0);
        int[] t = new int[65536];
        // With signed set, the index is read as a two's complement value.
        XpImage2DRenderer.fillColorTable(pa, 1, 0, true, t);
        // 0xffff is -1: a quarter into the window -2 .. 2
        assertEquals(64, grey(t[0xffff]));
        XpImage2DRenderer.fillColorTable(pa, 1, 0, false, t);
        // Unsigned, 0xffff is 65535, well above the window top of 2, so it is white.
        assertEquals(255, grey(t[0xffff]));
        int[] t8 = new int[256];
        // A 256-entry table with signed set also gives 64 at 0xff, so that index is read as -1 as
        // well.
        XpImage2DRenderer.fillColorTable(pa, 1, 0, true, t8);
        assertEquals(64, grey(t8[0xff]));
    }

    @Test
    public void aColourMapIsIndexedByTheWindowedValueAndANullWidthThresholds() {
        XpImagePixelAttributes pa = new XpImagePixelAttributes();
        // Width 100 at level 50 gives a window of 0 to 100 on modality values, and here modality
        // equals stored because the slope is 1 and the intercept 0.
        pa.setWindowing(100, 50);
        int[] cmap = { 0xffff0000, 0xff00ff00, 0xff0000ff };
        pa.setColormap(new IndexColorModel(16, 3, cmap, 0, false, -1, DataBuffer.TYPE_USHORT));
        int[] t = new int[256];
        XpImage2DRenderer.fillColorTable(pa, 1, 0, false, t);
        // The window bottom picks the first colour-map entry, the level the second, and the top
        // the last.
        assertEquals(0xffff0000, t[0]);
        assertEquals(0xff00ff00, t[50]);
        assertEquals(0xff0000ff, t[100]);
        pa.setColormap(null);
        // A width of 0 thresholds at the level: modality 49 is black and 50 is white.
        pa.setWindowing(0, 50);
        XpImage2DRenderer.fillColorTable(pa, 1, 0, false, t);
        assertEquals(0, grey(t[49]));
        assertEquals(255, grey(t[50]));
    }
}
