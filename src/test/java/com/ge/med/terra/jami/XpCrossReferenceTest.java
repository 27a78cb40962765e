package com.ge.med.terra.jami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ge.med.terra.jami.image.XpBufferedImage;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XpCrossReferenceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The coronal plane at image row y of the axial phantom slices, reformatted from them: head
     * at the top, 2.5 mm rows.
     */
    static XpMedicalImage coronal(XpMedicalImage[] ax, int y) {
        int n = ax.length;
        BufferedImage bi = new BufferedImage(128, n, BufferedImage.TYPE_USHORT_GRAY);
        for (int k = 0; k < n; k++) {
            Raster r = ((BufferedImage) ax[n - 1 - k].getPixelData()).getRaster();
            for (int x = 0; x < 128; x++)
                bi.getRaster().setSample(x, k, 0, r.getSample(x, y, 0));
        }
        Map p = new HashMap();
        p.put("32,50", "-44.8\\" + (-44.8 + y*0.7) + "\\" + (n - 1)*2.5);
        p.put("32,55", "1\\0\\0\\0\\0\\-1");
        p.put("40,48", "2.5\\0.7");
        p.put("40,4178", "-1024");
        p.put("40,4179", "1");
        return new XpBufferedImage(bi, p);
    }

    /**
     * The pixels of a line colour (not grey) in rows y0..y1 at the left of the image.
     */
    private static int linePixels(BufferedImage img, int y0, int y1) {
        int n = 0;
        for (int y = y0; y <= y1; y++)
            for (int x = 0; x < 60; x++) {
                int rgb = img.getRGB(x, y);
                if ((rgb & 0xff) != ((rgb >> 16) & 0xff))
                    n++;
            }
        return n;
    }

    @Test
    public void theCoronalSlicesAreDrawnAsLinesOnTheAxialImage() throws Exception {
        XpMedicalImage[] ax = JImage2DVcTest.phantom(tmp);
        XpImageViewport axial = new XpImageViewport();
        axial.setImages(ax);
        axial.setFrameIndex(2);
        XpImageViewport cor = new XpImageViewport();
        cor.setImages(new XpMedicalImage[] {coronal(ax, 40), coronal(ax, 90)});

        assertTrue(new XpCrossReferenceDirector(cor, axial).postCrossReference());
        BufferedImage out = new XpComponentSave().renderOffscreen(axial, 512, 512, 0);
        // rows 40 and 90 of the 128 fitted to 512, in the air at the left; nothing between
        assertTrue(linePixels(out, 158, 164) > 10);
        assertTrue(linePixels(out, 358, 364) > 10);
        assertEquals(0, linePixels(out, 200, 320));
    }
}
