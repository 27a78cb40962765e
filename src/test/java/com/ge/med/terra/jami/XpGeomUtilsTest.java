package com.ge.med.terra.jami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ge.med.terra.jami.render.XpImageRenderAttributes;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

import org.junit.Test;

/**
 * The image to display transform: centre on centre, fitted, zoomed, panned in image pixels,
 * oriented, with the pixel aspect kept.
 */
public class XpGeomUtilsTest {
    private static Point2D map(XpImageRenderAttributes ira, Rectangle vp, int w, int h, double pxX, double pxY,
                               boolean fit, double x, double y) {
        AffineTransform at = new AffineTransform();
        new XpGeomUtils().calcAffineTransform(vp, ira, w, h, 0, fit, pxX, pxY, at);
        return at.transform(new Point2D.Double(x, y), null);
    }

    private static void assertPoint(double x, double y, Point2D p) {
        assertEquals(x, p.getX(), 1e-9);
        assertEquals(y, p.getY(), 1e-9);
    }

    @Test
    public void theImageIsFittedZoomedAndPannedAboutTheCentres() {
        XpImageRenderAttributes ira = new XpImageRenderAttributes();
        Rectangle vp = new Rectangle(0, 0, 400, 200);
        // 100 x 50 pixels of 1 x 2 mm: 100 x 100 mm, fitted into the 200 high viewport
        assertPoint(200, 100, map(ira, vp, 100, 50, 1, 2, true, 50, 25));
        assertPoint(100, 0, map(ira, vp, 100, 50, 1, 2, true, 0, 0));
        assertPoint(100, 200, map(ira, vp, 100, 50, 1, 2, true, 0, 50));
        // unfitted: one display pixel per image pixel, the taller pixels twice as tall
        assertPoint(150, 50, map(ira, vp, 100, 50, 1, 2, false, 0, 0));
        ira.setZoom(2);
        ira.setPan(10, -5);
        // the image point shown at the centre is the image centre minus the pan
        assertPoint(200, 100, map(ira, vp, 100, 50, 1, 2, true, 40, 30));
        assertPoint(208, 100, map(ira, vp, 100, 50, 1, 2, true, 42, 30));
        ira.setPresentationSizeMode(102);
        assertPoint(204, 100, map(ira, vp, 100, 50, 1, 2, true, 42, 30));
    }

    @Test
    public void orientationTurnsClockwiseAfterTheFlipAndRefitsTheTurnedImage() {
        XpImageRenderAttributes ira = new XpImageRenderAttributes();
        Rectangle vp = new Rectangle(0, 0, 200, 100);
        ira.getImageOrientation().rotate(Math.PI / 2);
        // turned, the 100 x 50 image stands 100 high: fitted at 1, its right side at the bottom
        assertPoint(100, 100, map(ira, vp, 100, 50, 1, 1, true, 100, 25));
        assertPoint(125, 0, map(ira, vp, 100, 50, 1, 1, true, 0, 0));
        ira.getImageOrientation().flipHorizontal();
        assertPoint(75, 0, map(ira, vp, 100, 50, 1, 1, true, 0, 0));
        assertEquals(270.0, ira.getImageOrientation().getAngle(), 0);
        assertTrue(ira.getImageOrientation().getFlip());
        ira.setAngle(Math.PI / 2);
        assertPoint(150, 25, map(ira, vp, 100, 50, 1, 1, true, 0, 0));
    }

    @Test
    public void orientationsComposeAndApplyingTheirAngleAndFlipRebuildsThem() {
        XpImageOrientation o = new XpImageOrientation();
        o.flipVertical();
        o.rotate(Math.PI / 2);
        XpImageOrientation copy = new XpImageOrientation();
        copy.apply(o.getAngle(), o.getFlip());
        assertEquals(o.getState(), copy.getState());
        AffineTransform a = new AffineTransform();
        AffineTransform b = new AffineTransform();
        o.getTransform(a);
        // a vertical flip and a quarter turn clockwise: (1, 0) -> (1, 0) -> (0, 1); (0, 1) -> (0, -1) -> (1, 0)
        assertPoint(0, 1, a.transform(new Point2D.Double(1, 0), null));
        assertPoint(1, 0, a.transform(new Point2D.Double(0, 1), null));
        XpImageOrientation turn = new XpImageOrientation();
        turn.rotate(Math.PI);
        turn.apply(o);
        turn.getTransform(b);
        assertPoint(0, -1, b.transform(new Point2D.Double(1, 0), null));
        o.flipHorizontal();
        o.flipHorizontal();
        assertEquals(copy.getState(), o.getState());
        o.rotate(-Math.PI / 2);
        assertFalse(o.getState() == copy.getState());
    }
}
