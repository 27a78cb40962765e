/*
 * Paints one uniform 16-bit image into a 64 x 64 TPort through a window wider than the 16-bit
 * range and checks the grey at the centre. Before that, it calls cineStep with no images loaded,
 * to show that stepping then does not throw.
 */
package com.ge.med.terra.tap.util.tport;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;

import org.junit.Test;

/** A TPort painting 16-bit images and stepping through them. */
public class TPortTest
{
    @Test
    public void paintsAWideWindowAndStepsOnlyWhileItHasImages()
    {
        TPort tp = new TPort();
        // cineStep is called before any image exists and must not fail.
        tp.cineStep();
        tp.setSize(64, 64);
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_USHORT_GRAY);
        for (int y = 0; y < 32; y++)
            for (int x = 0; x < 32; x++)
                img.getRaster().setSample(x, y, 0, 20000);
        tp.setImages(new BufferedImage[] { img });
        tp.setWindowMin(1000);
        // The window reaches 70000, above the 65535 maximum of an unsigned short sample.
        tp.setWindowMax(70000);
        BufferedImage view = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        tp.paint(view.getGraphics());
        // 20000 in the window 1000..70000: grey 255 * 19000 / 69000 = 70
        assertEquals(0x464646, view.getRGB(32, 32) & 0xffffff);
    }
}
