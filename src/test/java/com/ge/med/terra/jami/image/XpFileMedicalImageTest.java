/*
 * Writes a 30-by-20 PNG to a temporary folder, opens it as an XpFileMedicalImage, and checks that
 * its slice takes the file's size and that ROI statistics read its pixel values.
 */
package com.ge.med.terra.jami.image;

import static org.junit.Assert.assertEquals;

import com.ge.med.terra.jami.roi.Java2DRoiStatistics;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XpFileMedicalImageTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void sliceHasTheSizeOfTheFilesImage() throws Exception {
        BufferedImage bi = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
        // The only non-black pixel has 0x40 in each channel and sits at (5, 5), inside the
        // 10-by-10 rectangle measured below, so the band-0 maximum there is 0x40.
        bi.setRGB(5, 5, 0x404040);
        File f = tmp.newFile("a.png");
        ImageIO.write(bi, "png", f);
        XpFileMedicalImage img = new XpFileMedicalImage(f.getPath());
        assertEquals(30, img.getSlice().width);
        assertEquals(20, img.getSlice().height);
        // The slice's top edge spans 30 units from ul to ur, one per pixel column.
        assertEquals(30, img.getSlice().ur.x - img.getSlice().ul.x, 0);
        Java2DRoiStatistics st = new Java2DRoiStatistics();
        st.setImage(img);
        assertEquals(0x40, st.getPixelStatistics(new Rectangle(0, 0, 10, 10), 0).getMax(), 0);
    }
}
