/*
 * Captures an XpImageViewport with ScreenSave.generate. For the phantom with corner texts and a
 * matte, the capture is 16-bit grey and holds stored pixel values, with the matte at 0 and the
 * text at 32767. An 8-bit grey image is captured by both ScreenSave classes with the grey levels
 * shown on screen.
 */
package com.ge.med.terra.jami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ge.med.terra.jami.annotation.XpSimpleAnnotationGenerator;
import com.ge.med.terra.jami.image.XpBufferedImage;
import com.ge.med.terra.jami.roi.XpImageMatte;

import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ScreenSaveTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theCaptureHoldsStoredPixelsWithTheAnnotationsBurnedIn() throws Exception {
        XpImageViewport vp = new XpImageViewport();
        vp.setAnnotationGenerator(XpSimpleAnnotationGenerator.class, null);
        vp.setImages(JImage2DVcTest.phantom(tmp));
        vp.setSize(512, 512);
        vp.setFrameIndex(2);
        // a matte over the upper left quarter of the image
        vp.add(new XpImageMatte(new Rectangle2D.Double(0, 0, 64, 64)));
        BufferedImage bi = new ScreenSave(512, 512).generate(vp);
        // A 16-bit grey capture keeps stored values, not the greys of the window.
        assertEquals(BufferedImage.TYPE_USHORT_GRAY, bi.getType());
        Raster r = bi.getRaster();
        // 128 pixels fitted to 512: the disc (stored 2024) at the centre, air (24) at the right
        // edge, the matte black
        assertEquals(2024, r.getSample(256, 256, 0));
        assertEquals(24, r.getSample(500, 256, 0));
        // At 4 display pixels per image pixel, (200, 200) is image point (50, 50), inside the 64 x
        // 64 matte.
        assertEquals(0, r.getSample(200, 200, 0));
        // the corner texts in white (32767) at the lower left, over the air
        int text = 0;
        // The lower left corner, 80 pixels wide and 72 high; more than 20 white pixels there means
        // text was drawn.
        for (int y = 440; y < 512; y++)
            for (int x = 0; x < 80; x++)
                if (r.getSample(x, y, 0) == 32767)
                    text++;
        assertTrue(text > 20);
    }

    @Test
    public void anEightBitGreyImageIsCapturedAsTheScreenShowsIt() throws Exception {
        BufferedImage img = new BufferedImage(128, 128, BufferedImage.TYPE_BYTE_GRAY);
        // At 2 display pixels per image pixel, x = 64 and 192 fall in image columns 32 and 96, on
        // either side of the step at 64.
        for (int y = 0; y < 128; y++)
            for (int x = 0; x < 128; x++)
                img.getRaster().setSample(x, y, 0, x < 64 ? 0 : 100);
        XpImageViewport vp = new XpImageViewport();
        vp.setImages(new XpMedicalImage[] { new XpBufferedImage(img, 0, 1, 256, 128) });
        vp.setSize(256, 256);
        BufferedImage bi = new ScreenSave(256, 256).generate(vp);
        // window 0..256: the left half black, the right half grey 100
        assertEquals(0, bi.getRGB(64, 128) & 0xff);
        assertEquals(100, bi.getRGB(192, 128) & 0xff);
    }

    @Test
    public void theCoreViewerCapturesAnEightBitGreyImageAsTheScreenShowsIt() throws Exception {
        BufferedImage img = new BufferedImage(128, 128, BufferedImage.TYPE_BYTE_GRAY);
        for (int y = 0; y < 128; y++)
            for (int x = 0; x < 128; x++)
                img.getRaster().setSample(x, y, 0, x < 64 ? 0 : 100);
        XpImageViewport vp = new XpImageViewport();
        vp.setAnnotationGenerator(XpSimpleAnnotationGenerator.class, null);
        vp.setImages(new XpMedicalImage[] { new XpBufferedImage(img, 0, 1, 256, 128) });
        vp.setSize(256, 256);
        // The same image and checks as the previous test, but with XpSimpleAnnotationGenerator set
        // and the capture made by com.ge.med.cse.cvf.util.ScreenSave.
        BufferedImage bi = new com.ge.med.cse.cvf.util.ScreenSave(256, 256).generate(vp);
        assertEquals(0, bi.getRGB(64, 128) & 0xff);
        assertEquals(100, bi.getRGB(192, 128) & 0xff);
    }
}
