package com.ge.med.terra.jami;

import static org.junit.Assert.assertEquals;

import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Slices made from the DICOM elements of a tag table (position, orientation, spacing, size).
 */
public class XpSliceTest {
    static XpSlice slice(String ipp, String iop, String spacing, int rows, int cols) {
        final Map tags = new HashMap();
        tags.put("32,50", ipp);
        tags.put("32,55", iop);
        tags.put("40,48", spacing);
        tags.put("40,16", Integer.valueOf(rows));
        tags.put("40,17", Integer.valueOf(cols));
        return new XpSlice(new XpDicomObject() {
            public int getValue(XpDicomElement e) {
                e.value = tags.get(e.group + "," + e.element);
                return e.value == null ? 1 : 0;
            }
            public int getValues(XpDicomElement[] v) {
                return 0;
            }
        });
    }

    static void assertSegment(double x0, double y0, double x1, double y1, Point2D[] p) {
        // either order
        if (Math.abs(p[0].getX() - x0) + Math.abs(p[0].getY() - y0) > 1e-6) p = new Point2D[] { p[1], p[0] };
        assertEquals(x0, p[0].getX(), 1e-6);
        assertEquals(y0, p[0].getY(), 1e-6);
        assertEquals(x1, p[1].getX(), 1e-6);
        assertEquals(y1, p[1].getY(), 1e-6);
    }

    // (the positions are those of the first pixels' centres, half a pixel inside the corners)
    // axial 100 x 100 of 1 mm over x, y in [-50, 50] at z = 0
    XpSlice axial = slice("-49.5\\-49.5\\0", "1\\0\\0\\0\\1\\0", "1\\1", 100, 100);
    // coronal 100 x 100 of 1 mm over x in [-50, 50], z from 50 down to -50, at y = 0
    XpSlice coronal = slice("-49.5\\0\\49.5", "1\\0\\0\\0\\0\\-1", "1\\1", 100, 100);

    @Test
    public void axialAndCoronalMeetAlongTheMiddleRow() {
        assertSegment(0, 50, 100, 50, axial.getIntersection(coronal));
        assertSegment(0, 50, 100, 50, coronal.getIntersection(axial));
    }

    @Test
    public void crossingIsClippedToBothSlices() {
        // a coronal half as wide (x from 0 to 50, 0.5 mm pixels) meets the axial on its right half
        XpSlice narrow = slice("0.25\\0\\49.5", "1\\0\\0\\0\\0\\-1", "1\\0.5", 100, 100);
        assertSegment(50, 50, 100, 50, axial.getIntersection(narrow));
        // seen from the narrow slice: its whole width, at z = 0, i.e. row 50
        assertSegment(0, 50, 100, 50, narrow.getIntersection(axial));
    }

    @Test
    public void infinitePlaneCrossesWhereTheFiniteSliceDoesNot() {
        // an axial at z = 0 beside the coronal (x from 100 to 200): the slices do not meet,
        // its plane does
        XpSlice beside = slice("100.5\\-49.5\\0", "1\\0\\0\\0\\1\\0", "1\\1", 100, 100);
        Point2D[] p = coronal.getIntersection(beside);
        assertEquals(p[0], p[1]);
        assertSegment(0, 50, 100, 50, coronal.getIntersectionWithInfinite(beside));
        // an axial above the coronal does not even meet its plane within the slice
        XpSlice above = slice("-49.5\\-49.5\\60", "1\\0\\0\\0\\1\\0", "1\\1", 100, 100);
        p = coronal.getIntersectionWithInfinite(above);
        assertEquals(p[0], p[1]);
    }

    @Test
    public void parallelSlicesDoNotMeet() {
        XpSlice next = slice("-49.5\\-49.5\\2.5", "1\\0\\0\\0\\1\\0", "1\\1", 100, 100);
        Point2D[] p = axial.getIntersection(next);
        assertEquals(p[0], p[1]);
        assertEquals(2.5, axial.getPointToSliceDistance(next.ul), 1e-9);
    }

    @Test
    public void distanceToAnObliquePlaneIsAlongItsNormal() {
        // rows along x, columns along (0, 1, 1)/sqrt(2): the normal is (0, -1, 1)/sqrt(2)
        double c = Math.sqrt(0.5);
        XpSlice oblique = slice("0\\0\\0", "1\\0\\0\\0\\" + c + "\\" + c, "1\\1", 10, 10);
        // DICOM (LPS) point (0, 0, 2) is RAS (0, 0, 2): 2 * cos(45) from the plane
        assertEquals(Math.sqrt(2), oblique.getPointToSliceDistance(new CPoint(0, 0, 2, (byte) 2)), 1e-9);
        // a point in the plane
        assertEquals(0, oblique.getPointToSliceDistance(new CPoint(5, -3, 3, (byte) 2)), 1e-9);
    }

    @Test
    public void missingElementsGiveUnitPixelsInTheZPlane() {
        XpSlice s = new XpSlice(new XpDicomObject() {
            public int getValue(XpDicomElement e) {
                e.value = (e.group == 0x28 && e.element == 0x10) ? "20" : (e.group == 0x28 && e.element == 0x11) ? "30" : null;
                return e.value == null ? 1 : 0;
            }
            public int getValues(XpDicomElement[] v) {
                return 0;
            }
        });
        assertEquals(30, s.width);
        assertEquals(20, s.height);
        assertEquals(1, s.pixelSizeX, 0);
        assertEquals(30, s.ur.x - s.ul.x, 0);
        assertEquals(20, s.br.y - s.ur.y, 0);
        assertEquals(0, s.br.z, 0);
    }
}
