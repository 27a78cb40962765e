/*
 * Drives XpMultiImageViewport over the phantom images in a 2-by-2 grid. The first test renders
 * offscreen and checks tiling and paging; the second checks that a window set on one image
 * survives selection changes and paging. Images, grid and viewport manager are all set before
 * anything is shown, and paging moves by a page of four and stops at both ends.
 */
package com.ge.med.terra.jami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ge.med.terra.jami.annotation.XpSimpleAnnotationGenerator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XpMultiImageViewportTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void fiveImagesAt2x2ShowFourTilesAndPage() throws Exception {
        // as the XPV templates set it up
        XpMultiImageViewport p = new XpMultiImageViewport();
        p.setImages(JImage2DVcTest.phantom(tmp));
        p.setRowCol(2, 2);
        p.setAnnotationGenerator(XpSimpleAnnotationGenerator.class, null);
        p.setViewportManager(new XpDfViewportManager());
        // Rendering at 512 by 512 lays out the ports, so each of the four is half the width, 256.
        new XpComponentSave().renderOffscreen(p, 512, 512, 0);
        assertEquals(4, p.getNumPorts());
        for (int i = 0; i < 4; i++) {
            XpFrameVisualizer fv = p.getPort(i);
            assertTrue(fv.isVisible());
            assertEquals(i, p.getSceneIndexAtPort(i));
            assertEquals(p.getScene(i).getFrame(), fv.getFrame());
            assertEquals(256, fv.getWidth());
        }
        p.pageDown();
        // Five images in pages of four: the second page starts at index 4 and holds one image, so
        // port 0 shows scene 4 and port 1 is hidden.
        assertEquals(4, p.getFrameIndex());
        assertEquals(p.getScene(4).getFrame(), p.getPort(0).getFrame());
        assertFalse(p.getPort(1).isVisible());
        // paging stops at the ends
        p.pageDown();
        assertEquals(4, p.getFrameIndex());
        p.pageUp();
        p.pageUp();
        assertEquals(0, p.getFrameIndex());
        assertTrue(p.getPort(3).isVisible());
    }

    @Test
    public void aWindowSetOnAnImageStaysWithItWhenTheImagesAreLaidOutAgain() throws Exception {
        XpMultiImageViewport p = new XpMultiImageViewport();
        p.setImages(JImage2DVcTest.phantom(tmp));
        p.setRowCol(2, 2);
        p.setViewportManager(new XpDfViewportManager());
        p.setWindowing(2000, 300);
        // With width 2000 and level 300, the lower end of the window is 300 - 2000 / 2 = -700.
        assertEquals(-700, p.getWinMin(), 1e-6);
        // another image selected, then this one again
        p.setPortSelection(1, 1, false);
        p.setPortSelection(0, 1, false);
        assertEquals(-700, p.getWinMin(), 1e-6);
        p.pageDown();
        p.pageUp();
        assertEquals(-700, p.getWinMin(), 1e-6);
    }
}
