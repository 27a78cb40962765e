/*
 * Exercises the base screen's own behaviour on one port of five phantom images: maximizing and
 * minimizing, zoom under each propagation mode, tick marks on every tile, and pausing cine. The
 * static show helper builds that port, puts it in slot 0 of the screen, selects it and renders it
 * offscreen at 512 x 512. Tests in the action package also build their ports through it. Each test
 * starts from a new screen and a port written into its own temporary folder.
 */
package com.ge.med.cse.cvf.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ge.med.cse.cvf.util.Phantoms;
import com.ge.med.terra.jami.XpComponentSave;
import com.ge.med.terra.jami.XpMultiImageViewport;
import com.ge.med.terra.jami.XpTickMarkRuler;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;

import java.awt.Component;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The CVF screen's own capabilities on a port of five phantom images in 2 x 2: the maximized
 * image, the propagation of image state, tick marks and cine pause.
 */
public class BaseScreenTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BaseScreen screen = new BaseScreen();
    private XpMultiImageViewport port;

    /** A port of n phantom images (written into dir) in 2 x 2, selected on the screen, laid out. */
    public static XpMultiImageViewport show(BaseScreen screen, File dir, int n) throws Exception {
        XpMultiImageViewport port = new XpMultiImageViewport();
        // Phantom slices are written into dir, read back as a series and wrapped as images the
        // port can show.
        port.setImages(XpMedicalDmImage.wrapDMImages(Phantoms.series(Phantoms.write(dir, n, null)).getImages(null)));
        port.setRowCol(2, 2);
        screen.addPort(port, 0);
        screen.setSelectedPortNumber(0);
        // Because the port is rendered offscreen, no display is needed before tiles are read by
        // index.
        new XpComponentSave().renderOffscreen(port, 512, 512, 0);
        return port;
    }

    private void show() throws Exception {
        port = show(screen, tmp.newFolder(), 5);
    }

    @Test
    public void maximizeShowsTheSelectedImageAloneAndMinimizeGivesTheTilesBack() throws Exception {
        show();
        // Selecting image 2 makes it the one the maximized 1 x 1 port shows, hence frame index 2.
        port.setPortSelection(2, 1, false);
        screen.maximize();
        assertTrue(screen.isMaximized());
        assertEquals(1, port.getRows());
        assertEquals(1, port.getCols());
        assertEquals(2, port.getFrameIndex());
        screen.minimize();
        assertFalse(screen.isMaximized());
        assertEquals(2, port.getRows());
        assertEquals(2, port.getCols());
    }

    @Test
    public void minimizeGivesTheTilesBackToTheMaximizedPortWhenAnotherIsSelected() throws Exception {
        show();
        XpMultiImageViewport other = new XpMultiImageViewport();
        other.setRowCol(3, 3);
        screen.addPort(other, 1);
        screen.setSelectedPortNumber(0);
        screen.maximize();
        assertEquals(1, port.getRows());
        // The other port is selected before minimizing, yet the 2 x 2 tiling goes back to the port
        // that was maximized, and the other keeps its 3 x 3.
        screen.setSelectedPortNumber(1);
        screen.minimize();
        assertEquals(2, port.getRows());
        assertEquals(2, port.getCols());
        assertEquals(3, other.getRows());
    }

    @Test
    public void aZoomReachesEveryImageOfThePortOnlyWhenPropagatedToAll() throws Exception {
        show();
        // Without propagation only tile 0 takes the zoom, and tile 3 keeps the default 1.0.
        screen.setPropagationMode("PROPAGATION_MODE_NONE");
        port.setZoom(2.0);
        assertEquals(2.0, port.getPort(0).getZoom(), 1e-9);
        assertEquals(1.0, port.getPort(3).getZoom(), 1e-9);
        // Under ALL, every tile of the 2 x 2 page gets the new zoom.
        screen.setPropagationMode("PROPAGATION_MODE_ALL");
        port.setZoom(3.0);
        for (int i = 0; i < 4; i++)
            assertEquals(3.0, port.getPort(i).getZoom(), 1e-9);
    }

    @Test
    public void aPropagatedZoomReachesTheImagesOffThePage() throws Exception {
        show();
        // Image 1 is selected, so forward propagation skips image 0 but reaches image 4. Image 4
        // is on the second page and is checked through its scene's render attributes.
        port.setPortSelection(1, 1, false);
        screen.setPropagationMode("PROPAGATION_MODE_FORWARD");
        port.setZoom(2.0);
        assertEquals(1.0, port.getScene(0).getImageRenderAttributes().getZoom(), 1e-9);
        assertEquals(2.0, port.getScene(4).getImageRenderAttributes().getZoom(), 1e-9);
        screen.setPropagationMode("PROPAGATION_MODE_ALL");
        port.setZoom(3.0);
        // Paging to image 4 puts it in tile 0, and that tile's zoom shows the ALL setting also
        // reached the off-page image.
        port.setFrameIndex(4);
        assertEquals(3.0, port.getPort(0).getZoom(), 1e-9);
    }

    @Test
    public void tickMarksGoOnEveryImageAndComeOff() throws Exception {
        show();
        // Tick marks are added by number, and each mark becomes a ruler on every tile.
        screen.addTickMark(0);
        screen.addTickMark(1);
        assertEquals(2, rulers(0));
        assertEquals(2, rulers(3));
        // tiles made later get them too
        port.setRowCol(3, 3);
        assertEquals(2, rulers(8));
        // Removing mark 1 leaves one ruler per tile, and removing mark 0 clears even tile 8.
        screen.removeTickMark(1);
        assertEquals(1, rulers(0));
        screen.removeTickMark(0);
        assertEquals(0, rulers(8));
    }

    @Test
    public void pausedCineStaysOnAndResumes() throws Exception {
        show();
        // pauseCine keeps cine on: getCine stays true while isPaused is true, and resumeCine
        // clears only the pause.
        screen.setCine(true);
        try {
            screen.pauseCine();
            assertTrue(screen.isPaused());
            assertTrue(screen.getCine());
            screen.resumeCine();
            assertFalse(screen.isPaused());
        } finally {
            // Cine is switched off in finally so that a failed assertion does not leave its thread
            // running into the next test.
            screen.setCine(false);
            // the cine thread ends after the frame it shows
            Thread.sleep(300);
        }
    }

    private int rulers(int tile) {
        int n = 0;
        // Rulers are counted among the children of the tile's image component, which is where the
        // tick marks are checked.
        Component[] c = port.getPort(tile).getMedicalImageVc().getImageVc().getComponents();
        for (int i = 0; i < c.length; i++)
            if (c[i] instanceof XpTickMarkRuler)
                n++;
        return n;
    }
}
