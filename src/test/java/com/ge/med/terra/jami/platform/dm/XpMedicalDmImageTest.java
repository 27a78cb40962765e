/*
 * Wraps a generated five-slice CT phantom and checks that the wrapper reports the window, rescale
 * and pixel spacing of its tags, and slice geometry consistent with them.
 */
package com.ge.med.terra.jami.platform.dm;

import static org.junit.Assert.assertEquals;

import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.dicom.ImageCreator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XpMedicalDmImageTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The CT phantom of a file session: 5 slices, 128 x 128 of 0.7 mm, 2.5 mm apart. */
    static DMImage[] phantom(TemporaryFolder tmp) throws Exception {
        String dir = tmp.newFolder().getPath();
        // Installs the phantom into a file session rooted in the new folder.
        new ImageCreator().install(1, 1, 1, 5, new DMSession("file", dir, null));
        // A second session over the same folder reads the series back.
        return new DMSession("file", dir, null).getRelated("series")[0].getImages(null);
    }

    @Test
    public void wrappedPhantomGivesWindowRescaleAndSliceGeometryOfItsTags() throws Exception {
        XpMedicalImage[] mi = XpMedicalDmImage.wrapDMImages(phantom(tmp));
        // There is one wrapped image for each slice.
        assertEquals(5, mi.length);
        // Window width 400 and level 40 come from the tags.
        assertEquals(400, mi[0].getDefaultWindowWidth(), 0);
        assertEquals(40, mi[0].getDefaultWindowLevel(), 0);
        // With an intercept of -1024 and a slope of 1, HU = stored - 1024.
        assertEquals(-1024, mi[0].getRescaleIntercept(), 0);
        assertEquals(1, mi[0].getRescaleSlope(), 0);
        assertEquals(0.7, mi[0].getPixelDimensionX(), 1e-9);
        assertEquals(0.7, mi[0].getPixelDimensionY(), 1e-9);
        XpSlice s0 = mi[0].getSlice();
        assertEquals(128, s0.width);
        assertEquals(128, s0.height);
        // 128 pixels of 0.7 mm from ul to ur
        assertEquals(89.6, Math.abs(s0.ur.x - s0.ul.x), 1e-9);
        for (int i = 1; i < mi.length; i++) {
            // Each slice's upper-left corner lies 2.5 mm from the plane of the slice before it.
            assertEquals(2.5, mi[i - 1].getSlice().getPointToSliceDistance(mi[i].getSlice().ul), 1e-9);
        }
    }
}
