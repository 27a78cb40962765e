/*
 * Checks that a property table given to an XpBufferedImage after construction changes the values
 * ROI statistics read, by applying the rescale it holds.
 */
package com.ge.med.terra.jami.image;

import static org.junit.Assert.assertEquals;

import com.ge.med.terra.jami.roi.Java2DRoiStatistics;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class XpBufferedImageTest {
    @Test
    public void aPropertyTableSetLaterGivesTheRescaleValues() {
        // stored 100 with slope 2 and intercept -1024 is -824 HU
        BufferedImage bi = new BufferedImage(10, 10, BufferedImage.TYPE_USHORT_GRAY);
        for (int x = 0; x < 10; x++)
            for (int y = 0; y < 10; y++)
                bi.getRaster().setSample(x, y, 0, 100);
        XpBufferedImage img = new XpBufferedImage(bi);
        Map props = new HashMap();
        props.put("40,4178", "-1024");
        props.put("40,4179", "2");
        img.setPropertyTable(props);
        Java2DRoiStatistics st = new Java2DRoiStatistics();
        st.setImage(img);
        // Every pixel stores 100, so the mean over the whole 10-by-10 image is the single rescaled
        // value 100 * 2 - 1024 = -824, and the tolerance of 0 demands it exactly.
        assertEquals(-824, st.getPixelStatistics(new Rectangle(0, 0, 10, 10), 0).getMean(), 0);
    }
}
