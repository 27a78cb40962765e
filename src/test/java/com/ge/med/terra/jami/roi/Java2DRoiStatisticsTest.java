/*
 * Tests Java2DRoiStatistics on a phantom loaded through a file DM session and on small synthetic
 * images wrapped as XpBufferedImage. Statistics come out in modality values (stored times slope
 * plus intercept), and area and length scale with the pixel size. Histograms span the range of
 * modality values found. A nonzero angle turns the shape about its centre before pixels are
 * gathered.
 */
package com.ge.med.terra.jami.roi;

import static org.junit.Assert.assertEquals;

import com.ge.med.jnu.statistics.JnHistogram;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpPixelStatistics;
import com.ge.med.terra.jami.image.XpBufferedImage;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.dicom.ImageCreator;

import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Java2DRoiStatisticsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void rectangleOnThePhantomGivesAreaAndHounsfieldValues() throws Exception {
        String dir = tmp.newFolder().getPath();
        // Installs a five-slice phantom into dir, and a fresh session then reads the first series
        // back.
        new ImageCreator().install(1, 1, 1, 5, new DMSession("file", dir, null));
        DMImage[] dm = new DMSession("file", dir, null).getRelated("series")[0].getImages(null);
        // Index 2 is the middle of the five slices.
        XpMedicalImage mid = XpMedicalDmImage.wrapDMImages(dm)[2];
        Java2DRoiStatistics st = new Java2DRoiStatistics();
        st.setImage(mid);
        // the upper left quarter of the middle slice: the sphere (1000 HU) and the air (-1000)
        Rectangle r = new Rectangle(0, 0, 64, 64);
        XpPixelStatistics ps = st.getPixelStatistics(r, 0);
        // An axis-aligned 64 x 64 rectangle counts all 4096 of its pixels.
        assertEquals(64 * 64, ps.getNumPixels());
        assertEquals(-1000, ps.getMin(), 0);
        assertEquals(1000, ps.getMax(), 0);
        // Area is the pixel count times 0.49 mm², which means 0.7 mm pixels, and length is the
        // 256-pixel perimeter times 0.7 mm.
        assertEquals(64 * 64 * 0.49, st.getArea(r, 0), 1e-6);
        assertEquals(4 * 64 * 0.7, st.getLength(r, 0), 1e-6);
        // A 20 x 20 square around (64, 64) lies wholly inside the sphere, so the mean is 1000 with
        // no spread.
        ps = st.getPixelStatistics(new Rectangle(54, 54, 20, 20), 0);
        assertEquals(1000, ps.getMean(), 0);
        assertEquals(0, ps.getStdDev(), 0);
    }

    @Test
    public void histogramBucketsModalityValues() {
        // stored 0 and 100 with slope 2, intercept -1024: modality -1024 and -824
        BufferedImage bi = new BufferedImage(10, 10, BufferedImage.TYPE_USHORT_GRAY);
        // The right five columns get stored 100 and the left ones stay 0, giving 50 pixels of
        // each.
        for (int x = 5; x < 10; x++)
            for (int y = 0; y < 10; y++)
                bi.getRaster().setSample(x, y, 0, 100);
        Java2DRoiStatistics st = new Java2DRoiStatistics();
        st.setImage(new XpBufferedImage(bi, -1024, 2));
        // Four buckets span the minimum to the maximum modality value, so the two values land in
        // the first and last buckets.
        JnHistogram h = st.calcHistogram(new Rectangle(0, 0, 10, 10), 0, new JnHistogram(4));
        assertEquals(-1024, h.startX, 0);
        assertEquals(-824, h.endX, 0);
        assertEquals(50, h.histogram[0]);
        assertEquals(50, h.histogram[3]);
    }

    @Test
    public void histogramReadsStoredValuesAsThePixelRepresentationSays() {
        // unsigned bytes (pixel representation 0): 200 is 200, not -56
        BufferedImage bytes = new BufferedImage(10, 10, BufferedImage.TYPE_BYTE_GRAY);
        // signed shorts kept in an unsigned buffer (pixel representation 1): 0xFC18 is -1000
        BufferedImage shorts = new BufferedImage(10, 10, BufferedImage.TYPE_USHORT_GRAY);
        for (int x = 0; x < 10; x++)
            for (int y = 0; y < 10; y++) {
                bytes.getRaster().setSample(x, y, 0, x < 5 ? 0 : 200);
                shorts.getRaster().setSample(x, y, 0, x < 5 ? 0xFC18 : 1000);
            }
        // This property gives the byte image pixel representation 0, as the comment above says, so
        // 200 reads as unsigned.
        Map props = new HashMap();
        props.put("40,259", "0");
        Java2DRoiStatistics st = new Java2DRoiStatistics();
        // Each image holds just two values, 50 pixels each, so the check below must find them at
        // the two ends of four buckets.
        XpMedicalImage[] images = {new XpBufferedImage(bytes, props), new XpBufferedImage(shorts, 0, 1)};
        for (int i = 0; i < images.length; i++) {
            st.setImage(images[i]);
            JnHistogram h = st.calcHistogram(new Rectangle(0, 0, 10, 10), 0, new JnHistogram(4));
            assertEquals(50, h.histogram[0]);
            assertEquals(50, h.histogram[3]);
        }
    }

    @Test
    public void rotatedShapeIsFilledTurned() {
        BufferedImage bi = new BufferedImage(100, 100, BufferedImage.TYPE_USHORT_GRAY);
        for (int y = 0; y < 100; y++)
            for (int x = 0; x < 100; x++)
                bi.getRaster().setSample(x, y, 0, y < 50 ? 1 : 2);
        Java2DRoiStatistics st = new Java2DRoiStatistics();
        st.setImage(new XpBufferedImage(bi, 0, 1));
        // a bar of 60 x 4 in the upper half; turned by 90 degrees about its centre (50,32) it
        // reaches rows 2 to 61, into the lower half
        Rectangle bar = new Rectangle(20, 30, 60, 4);
        // Unturned, the bar covers rows 30 to 33 only, all of which hold 1.
        assertEquals(1, st.getPixelStatistics(bar, 0).getMax(), 0);
        XpPixelStatistics ps = st.getPixelStatistics(bar, Math.PI / 2);
        // Turned, the bar is 4 wide and 60 tall over rows 2 to 61. That is 240 pixels, of which 48
        // in rows 50 to 61 hold 2, so the mean is (192 + 96) / 240 = 1.2.
        assertEquals(240, ps.getNumPixels());
        assertEquals(1, ps.getMin(), 0);
        assertEquals(2, ps.getMax(), 0);
        assertEquals(1.2, ps.getMean(), 0.01);
    }
}
