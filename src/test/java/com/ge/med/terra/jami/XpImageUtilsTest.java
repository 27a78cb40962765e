/*
 * Checks XpImageUtils min/max, statistics and shape length on small USHORT grey images whose tags
 * give the pixel representation, rescale intercept and slope. ushort builds the pixels and image
 * attaches the tags through XpBufferedImage.
 */
package com.ge.med.terra.jami;

import static org.junit.Assert.assertEquals;

import com.ge.med.terra.jami.image.XpBufferedImage;

import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class XpImageUtilsTest {
    /**
     * Builds a one-row image whose samples are the given values, in order.
     */
    static BufferedImage ushort(int... values) {
        BufferedImage bi = new BufferedImage(values.length, 1, BufferedImage.TYPE_USHORT_GRAY);
        for (int i = 0; i < values.length; i++) bi.getRaster().setSample(i, 0, 0, values[i]);
        return bi;
    }

    /**
     * Passes the pixel representation, intercept and slope as strings under the tag keys that
     * XpBufferedImage reads.
     */
    static XpImage image(BufferedImage bi, String pixelRep, String intercept, String slope) {
        Map tags = new HashMap();
        tags.put("40,259", pixelRep);
        tags.put("40,4178", intercept);
        tags.put("40,4179", slope);
        return new XpBufferedImage(bi, tags);
    }

    @Test
    public void minMaxReadsSignedPixelsWhereThePixelRepresentationSaysSo() {
        // Read as signed, 0xFFFF is -1 and 0x8000 is -32768, so the minimum is -32768 and the
        // maximum 10; read as unsigned they are 65535 and 32768.
        BufferedImage bi = ushort(0xFFFF, 10, 0x8000);
        double[] mm = new double[2];
        XpImageUtils.getMinMax(image(bi, "1", "0", "1"), 1, mm);
        assertEquals(-32768, mm[0], 0);
        assertEquals(10, mm[1], 0);
        XpImageUtils.getMinMax(image(bi, "0", "0", "1"), 1, mm);
        assertEquals(10, mm[0], 0);
        assertEquals(65535, mm[1], 0);
    }

    @Test
    public void minMaxAndStatsAreInRescaledValues() {
        BufferedImage bi = ushort(0, 100, 200, 300);
        // Rescaled as 2*v - 1024: 0 gives -1024 and 300 gives -424.
        XpImage img = image(bi, "0", "-1024", "2");
        double[] mm = new double[2];
        XpImageUtils.getMinMax(img, 1, mm);
        assertEquals(-1024, mm[0], 0);
        assertEquals(-424, mm[1], 0);
        // a negative slope turns the order round
        XpImageUtils.getMinMax(image(bi, "0", "0", "-1"), 1, mm);
        // With slope -1, 300 gives -300 and 0 gives 0.
        assertEquals(-300, mm[0], 0);
        assertEquals(0, mm[1], 0);
        // every second pixel: 0 and 200
        XpPixelStatistics ps = XpImageUtils.calcStats(img, 2, null);
        assertEquals(2, ps.getNumPixels());
        assertEquals(-824, ps.getMean(), 0);
        assertEquals(200, ps.getStdDev(), 1e-9);
    }

    @Test
    public void maskedStatsCountOnlySetBitsAndTheirBounds() {
        BufferedImage bi = new BufferedImage(20, 3, BufferedImage.TYPE_USHORT_GRAY);
        for (int x = 0; x < 20; x++) bi.getRaster().setSample(x, 1, 0, x);
        BufferedImage mask = new BufferedImage(20, 3, BufferedImage.TYPE_BYTE_BINARY);
        mask.getRaster().setSample(7, 1, 0, 1);
        mask.getRaster().setSample(8, 1, 0, 1);
        mask.getRaster().setSample(15, 1, 0, 1);
        XpPixelStatistics ps = new XpPixelStatistics();
        // The area reaches past the image on every side, yet only the three mask pixels at x = 7,
        // 8 and 15 of row 1 count; their values equal their x.
        XpImageUtils.calcStats(bi, mask, 1, 0, 0, -2, -2, 30, 30, ps);
        assertEquals(3, ps.getNumPixels());
        assertEquals(7, ps.getMin(), 0);
        assertEquals(15, ps.getMax(), 0);
        // The bounds run from the lowest to the highest set coordinate: width 15 - 7 = 8, and
        // height 0 for a single row.
        assertEquals(new Rectangle(7, 1, 8, 0), ps.bounds);
        // the area looked at leaves out x = 15
        XpImageUtils.calcStats(bi, mask, 1, 0, 0, 0, 0, 15, 3, ps);
        assertEquals(2, ps.getNumPixels());
    }

    @Test
    public void shapeLengthIsInMillimetres() {
        // dx is 3 * 1 = 3 mm and dy is 2 * 2 = 4 mm, which gives a length of 5.
        assertEquals(5, XpImageUtils.calcShapeLength(new Line2D.Double(0, 0, 3, 2), 1, 2), 1e-9);
        // a closed outline counts its closing side
        assertEquals(2 * (10 * 0.5 + 4 * 0.25), XpImageUtils.calcShapeLength(new Rectangle(0, 0, 10, 4), 0.5, 0.25), 1e-9);
    }
}
