package com.ge.med.cse.cvf.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ge.med.cse.cvf.base.BaseScreen;
import com.ge.med.cse.cvf.base.BaseScreenTest;
import com.ge.med.cse.cvf.roi.CvRectangularRoi;
import com.ge.med.terra.jami.XpImageScene;
import com.ge.med.terra.jami.XpMultiImageViewport;
import com.ge.med.terra.jami.XpUserAnnotationModel;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A rectangle ROI put on the selected image of the screen by its command and its statistics, then
 * copied to all images of the viewport; a user annotation; the graphics hidden and shown.
 */
public class MeasureTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Five images on the screen, a rectangle ROI put on the first by its command. */
    private XpMultiImageViewport showWithARectangle(BaseScreen screen) throws Exception {
        XpMultiImageViewport port = BaseScreenTest.show(screen, tmp.newFolder(), 5);
        port.setPortSelection(0, 1, false);

        XpRectangularROIAction roi = new XpRectangularROIAction();
        roi.setCapable(screen);
        roi.setParams(new String[] { "32", "32", "96", "32", "96", "96", "32", "96" });
        roi.actionPerformed(null);
        return port;
    }

    @Test
    public void aRectangleMeasuresItsImageAndIsPropagatedToAllImages() throws Exception {
        BaseScreen screen = new BaseScreen();
        XpMultiImageViewport port = showWithARectangle(screen);
        List rois = port.getScene(0).getRois();
        assertEquals(1, rois.size());
        CvRectangularRoi.Rectangle r = (CvRectangularRoi.Rectangle) rois.get(0);
        // 64 x 64 pixels of 0.7 mm
        assertEquals(4096, r.getPixelStatistics().getNumPixels());
        assertEquals(64 * 0.7 * 64 * 0.7, r.getIdealArea(), 1e-6);
        assertEquals(1000.0, r.getPixelStatistics().getMax(), 1e-6);

        XpPropagateROIAction propagate = new XpPropagateROIAction();
        propagate.setCapable(screen);
        propagate.setParams(new String[] { "a" });
        propagate.actionPerformed(null);
        for (int i = 0; i < port.getNumScenes(); i++) {
            XpImageScene scene = port.getScene(i);
            assertEquals(1, scene.getRois().size());
            CvRectangularRoi.Rectangle copy = (CvRectangularRoi.Rectangle) scene.getRois().get(0);
            assertSame(scene.getFrame(), copy.getImage());
            assertEquals(r.getBounds2D(), copy.getBounds2D());
            assertEquals(4096, copy.getPixelStatistics().getNumPixels());
        }

        // ua "Note": a user annotation on the selected image
        XpUserAnnoAction ua = new XpUserAnnoAction();
        ua.setCapable(screen);
        ua.setParams(new String[] { "\"Note\"" });
        ua.actionPerformed(null);
        List annos = port.getScene(0).getUserAnnos();
        assertEquals(1, annos.size());
        XpUserAnnotationModel note = (XpUserAnnotationModel) annos.get(0);
        assertEquals("Note", note.getText());

        // ctrl G hides the graphics, the show graphics command (sg) shows them again
        XpShowHideGraphics showHide = new XpShowHideGraphics();
        showHide.setCapable(screen);
        showHide.actionPerformed(null);
        assertFalse(r.isVisible());
        assertFalse(note.isVisible());
        XpShowGraphicsAction show = new XpShowGraphicsAction();
        show.setCapable(screen);
        show.actionPerformed(null);
        assertTrue(r.isVisible());
        // so the next ctrl G hides them again
        showHide.actionPerformed(null);
        assertFalse(r.isVisible());
    }

    @Test
    public void aPropagationWithoutArgumentsAfterARangeGoesForward() throws Exception {
        BaseScreen screen = new BaseScreen();
        XpMultiImageViewport port = showWithARectangle(screen);

        XpPropagateROIAction propagate = new XpPropagateROIAction();
        propagate.setCapable(screen);
        // i 2-2: to the second image alone
        propagate.setParams(new String[] { "i", "2-2" });
        propagate.actionPerformed(null);
        assertEquals(1, port.getScene(1).getRois().size());
        assertEquals(0, port.getScene(4).getRois().size());
        // then with no arguments: forward, to each image after the first
        propagate.actionPerformed(null);
        assertEquals(2, port.getScene(1).getRois().size());
        assertEquals(1, port.getScene(4).getRois().size());
    }
}
