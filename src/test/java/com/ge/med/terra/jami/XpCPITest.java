/*
 * Builds two lists of scenes over the same phantom images, gives the first source scene a zoom,
 * pan, orientation and three ROIs, then creates a CPI from the source list for a 512 x 512 display
 * and applies it to the other list. The first test checks that the attributes and the ROI geometry
 * arrive on the matching target scene and nothing arrives on the next one. The second checks that
 * an identity grey colour map comes back intact.
 */
package com.ge.med.terra.jami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.roi.XpPolygonRoi;
import com.ge.med.terra.jami.roi.XpRectangularRoi;
import com.ge.med.terra.jami.roi.XpStatisticsRoi;

import java.awt.Dimension;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.IndexColorModel;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XpCPITest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aPresentationStateOfAScenePutsZoomPanOrientationAndRoisOnAnother() throws Exception {
        XpMedicalImage[] mi = JImage2DVcTest.phantom(tmp);
        List from = new ArrayList();
        List to = new ArrayList();
        for (int i = 0; i < mi.length; i++) {
            // The two lists are separate, so anything found on the target scenes can only have
            // come through the CPI.
            from.add(new XpImageScene(mi[i]));
            to.add(new XpImageScene(mi[i]));
        }
        XpImageScene s = (XpImageScene) from.get(0);
        XpImageRenderAttributes ira = s.getImageRenderAttributes();
        ira.setZoom(2.5);
        ira.setPan(10, -6);
        ira.getImageOrientation().rotate(Math.PI / 2);
        ira.getImageOrientation().flipHorizontal();
        s.setImageRenderAttributes(ira);
        // The ellipse is turned by 0.3 rad, so the angle and the turned bounds must both carry
        // over.
        XpRectangularRoi e = new XpRectangularRoi.Ellipse(new Ellipse2D.Double(44, 40, 30, 20));
        e.setAngle(0.3);
        s.add(e);
        s.add(new XpRectangularRoi.Rectangle(new Rectangle2D.Double(10, 12, 20, 30)));
        s.add(new XpPolygonRoi(new Point2D[] { new Point2D.Double(10, 10), new Point2D.Double(40, 50) }, false, true));

        // createCPI reads the source scenes; applyCPI writes onto the target list, and target
        // scene 0 receives source scene 0's state.
        XpCPI.createCPI(from, new Dimension(512, 512), false).applyCPI(to);

        XpImageScene d = (XpImageScene) to.get(0);
        XpImageRenderAttributes r = d.getImageRenderAttributes();
        assertEquals(2.5, r.getZoom(), 1e-9);
        assertEquals(10, r.getPanX(), 1e-9);
        assertEquals(-6, r.getPanY(), 1e-9);
        // The combined state of the quarter turn and the horizontal flip must match, not just the
        // angle.
        assertEquals(ira.getImageOrientation().getState(), r.getImageOrientation().getState());
        assertEquals(400, r.getWindowWidth(), 0);
        List rois = d.getRois();
        // The ROIs keep their number and their order: ellipse, rectangle, polygon.
        assertEquals(3, rois.size());
        assertTrue(rois.get(0) instanceof XpRectangularRoi.Ellipse);
        assertTrue(rois.get(1) instanceof XpRectangularRoi.Rectangle);
        assertTrue(rois.get(2) instanceof XpPolygonRoi);
        // Each pair is compared on angle, bounds, area and length, within small tolerances for the
        // floating-point geometry.
        for (int i = 0; i < 3; i++) {
            XpStatisticsRoi a = (XpStatisticsRoi) s.getRois().get(i);
            XpStatisticsRoi b = (XpStatisticsRoi) rois.get(i);
            assertEquals(a.getAngle(), b.getAngle(), 1e-9);
            assertEquals(a.getBounds2D().getX(), b.getBounds2D().getX(), 1e-6);
            assertEquals(a.getBounds2D().getWidth(), b.getBounds2D().getWidth(), 1e-6);
            assertEquals(a.getBounds2D().getHeight(), b.getBounds2D().getHeight(), 1e-6);
            assertEquals(a.getArea(), b.getArea(), 1e-9);
            assertEquals(a.getLength(), b.getLength(), 1e-6);
        }
        // Only the first scene had ROIs, so the second one gets none.
        assertEquals(0, ((XpImageScene) to.get(1)).getRois().size());
    }

    @Test
    public void aGreyPresentationLutComesBackWithItsWhite() throws Exception {
        XpMedicalImage[] mi = JImage2DVcTest.phantom(tmp);
        List from = new ArrayList();
        List to = new ArrayList();
        from.add(new XpImageScene(mi[0]));
        to.add(new XpImageScene(mi[0]));
        // An identity ramp; the bytes from 128 upwards are negative as Java bytes, but
        // IndexColorModel reads them as 0 to 255.
        byte[] g = new byte[256];
        for (int i = 0; i < 256; i++)
            g[i] = (byte) i;
        XpImageScene s = (XpImageScene) from.get(0);
        XpImageRenderAttributes ira = s.getImageRenderAttributes();
        ira.setColormap(new IndexColorModel(8, 256, g, g, g));
        s.setImageRenderAttributes(ira);

        XpCPI.createCPI(from, new Dimension(512, 512), false).applyCPI(to);

        IndexColorModel lut = ((XpImageScene) to.get(0)).getImageRenderAttributes().getColormap();
        // Both the top entry and the middle entry come back unchanged, so the colour map is
        // neither scaled nor cut at its white.
        assertEquals(255, lut.getRed(255));
        assertEquals(128, lut.getRed(128));
    }
}
