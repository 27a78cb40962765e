/*
 * Exercises the ROI classes on the middle slice of a generated phantom. Ellipse, rectangle and
 * polyline ROIs report area and length in millimetres and statistics in modality values. A
 * rectangle ROI follows a move, a handle drag and a turn. Mouse events reach a handle before the
 * ROI body, and RoiShapeModel is checked under clone and Java serialization.
 */
package com.ge.med.terra.jami.roi;

import static org.junit.Assert.assertEquals;

import com.ge.med.terra.jami.XpHandle;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpPixelStatistics;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.dicom.ImageCreator;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.MouseInputListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XpStatisticsRoiTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each call writes to a new temporary folder and returns slice 2 of five.
     */
    private XpMedicalImage phantom() throws Exception {
        String dir = tmp.newFolder().getPath();
        new ImageCreator().install(1, 1, 1, 5, new DMSession("file", dir, null));
        return XpMedicalDmImage.wrapDMImages(new DMSession("file", dir, null).getRelated("series")[0].getImages(null))[2];
    }

    @Test
    public void ellipseRectangleAndLineMeasureThePhantomInHounsfieldUnitsAndMillimetres() throws Exception {
        XpMedicalImage img = phantom();
        // a circle of 20 pixels radius inside the 1000 HU disc
        XpRectangularRoi e = new XpRectangularRoi.Ellipse(new Ellipse2D.Double(44, 44, 40, 40));
        e.setImage(img);
        // The circle has a 20-pixel radius at 0.49 mm² per pixel, and the 2% tolerance allows for
        // its rasterised edge.
        assertEquals(Math.PI * 20 * 20 * 0.49, e.getArea(), 0.02 * e.getArea());
        XpPixelStatistics ps = e.getPixelStatistics();
        assertEquals(1000, ps.getMean(), 0);
        assertEquals(1000, ps.getMin(), 0);
        assertEquals(1000, ps.getMax(), 0);
        // a rectangle across the edge of the disc: its pixels, read here, give the same figures
        XpRectangularRoi r = new XpRectangularRoi.Rectangle(new Rectangle2D.Double(10, 50, 30, 20));
        r.setImage(img);
        // The loop recomputes the figures from the raw stored samples of the image's raster.
        Raster ras = ((BufferedImage) img.getPixelData()).getRaster();
        double sum = 0, sumSq = 0, min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
        for (int y = 50; y < 70; y++)
            for (int x = 10; x < 40; x++) {
                // The same modality conversion as the ROI applies: stored times slope plus
                // intercept.
                double v = ras.getSample(x, y, 0) * img.getRescaleSlope() + img.getRescaleIntercept();
                sum += v;
                sumSq += v * v;
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
        // 30 x 20 gives 600 pixels.
        double mean = sum / 600;
        ps = r.getPixelStatistics();
        assertEquals(600, ps.getNumPixels());
        assertEquals(600 * 0.49, r.getArea(), 1e-9);
        assertEquals(-1000, min, 0);
        assertEquals(1000, max, 0);
        assertEquals(min, ps.getMin(), 0);
        assertEquals(max, ps.getMax(), 0);
        assertEquals(mean, ps.getMean(), 1e-6);
        // Population standard deviation from the two sums, within 1% of the ROI's own figure.
        assertEquals(Math.sqrt(sumSq / 600 - mean * mean), ps.getStdDev(), 0.01 * ps.getStdDev());
        // a line of 30 by 40 pixels of 0.7 mm
        XpPolygonRoi line = new XpPolygonRoi(new Point2D[] { new Point2D.Double(10, 10), new Point2D.Double(40, 50) }, false, true);
        line.setImage(img);
        // The line spans sqrt(30² + 40²) = 50 pixels, and 50 times 0.7 mm is 35 mm.
        assertEquals(35.0, line.getLength(), 1e-9);
    }

    @Test
    public void theFiguresFollowTheShapeWhenItIsMovedTurnedOrReshaped() throws Exception {
        XpMedicalImage img = phantom();
        XpRectangularRoi r = new XpRectangularRoi.Rectangle(new Rectangle2D.Double(0, 0, 20, 20));
        r.setImage(img);
        assertEquals(-1000, r.getPixelStatistics().getMean(), 0);
        // syncModel follows the translate before any figures are read, and the square then covers
        // 44 to 64, inside the disc.
        r.translate(44, 44);
        r.syncModel();
        assertEquals(1000, r.getPixelStatistics().getMean(), 0);
        // 20 x 20 gives 400 pixels at 0.49 mm² each.
        assertEquals(400 * 0.49, r.getArea(), 1e-9);
        // dragging the lower right corner handle to (74, 64) makes it 30 x 20
        r.anchorDragged(null, new com.ge.med.terra.jami.CPoint(74, 64, 0, (byte) 0), r.getHandle(2));
        assertEquals(600 * 0.49, r.getArea(), 1e-9);
        assertEquals(74, r.getHandle(5).getX(), 1e-9);
        // turned by 45 degrees about its centre (59, 54): the upper left corner goes down left,
        // the statistics are those of the turned outline (the mask loses some edge pixels)
        r.setAngle(Math.PI / 4);
        // The centre is (59, 54) with half sizes 15 and 10. The corner offset (-15, -10) turned by
        // 45° becomes (-12.5√2, 2.5√2).
        assertEquals(59 - 12.5 * Math.sqrt(2), r.getHandle(0).getX(), 1e-9);
        assertEquals(54 + 2.5 * Math.sqrt(2), r.getHandle(0).getY(), 1e-9);
        // The leftmost outline point lies at about 59 - 12.5√2 ≈ 41.3.
        assertEquals(41.3, r.getOutline().getBounds2D().getMinX(), 0.1);
        assertEquals(600 * 0.49, r.getArea(), 0.15 * 600 * 0.49);
    }

    @Test
    public void aClickOnAHandleOrOnTheRoiReachesThem() {
        // AWT sends pressed, released and then clicked
        final List<String> clicks = new ArrayList<String>();
        // The ROI body is hit by any point with x greater than 20.
        XpRoiHandleContainer roi = new XpRoiHandleContainer() {
            public boolean containsROI(XpVisualComponent vc, int x, int y) { return x > 20; }
            public void roiClicked(MouseEvent e) { clicks.add("roi"); }
        };
        roi.setHandlePolicy(XpRoiHandleContainer.SHOW_HANDLES_ALLWAYS_POLICY);
        XpHandle h = new XpHandle(roi, 0, 6) {
            public void handleClicked(MouseEvent e) { clicks.add("handle"); }
        };
        h.setLocation(5, 5);
        roi.add(h);
        XpVisualComponent vc = new XpVisualComponent();
        MouseInputListener l = roi.getMouseInputListener();
        // x = 5 falls on the handle at (5, 5), while x = 30 reaches only the ROI body.
        int[] xs = { 5, 30 };
        for (int i = 0; i < xs.length; i++) {
            l.mousePressed(new MouseEvent(vc, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, xs[i], 5, 1, false, MouseEvent.BUTTON1));
            l.mouseReleased(new MouseEvent(vc, MouseEvent.MOUSE_RELEASED, 0, 0, xs[i], 5, 1, false, MouseEvent.BUTTON1));
            l.mouseClicked(new MouseEvent(vc, MouseEvent.MOUSE_CLICKED, 0, 0, xs[i], 5, 1, false, MouseEvent.BUTTON1));
        }
        // Each press, release and click sequence gives exactly one callback, with the handle
        // first.
        assertEquals(2, clicks.size());
        assertEquals("handle", clicks.get(0));
        assertEquals("roi", clicks.get(1));
    }

    @Test
    public void aCopyOfAModelChangesApartFromIt() {
        RoiShapeModel m = new RoiShapeModel(new Rectangle2D.Double(10, 10, 20, 20));
        RoiShapeModel copy = (RoiShapeModel) m.clone();
        ((Rectangle2D) copy.getShape()).setRect(0, 0, 5, 5);
        copy.setAngle(1);
        assertEquals(20, m.getBounds2D().getWidth(), 0);
        assertEquals(0, m.getAngle(), 0);
    }

    @Test
    public void aModelReadBackKeepsItsShape() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(new RoiShapeModel(new Ellipse2D.Double(10, 10, 20, 20)));
        out.close();
        // The deserialised ellipse keeps its bounds of 10, 10, 20, 20.
        RoiShapeModel m = (RoiShapeModel) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(new Rectangle(10, 10, 20, 20), m.getBounds());
    }
}
