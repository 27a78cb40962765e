/*
 * Checks CTransform, a 4 x 4 transform kept in the array m. set takes the matrix row by row;
 * multiplyBy, inverse, load from an AffineTransform and getTransform2D are checked by transforming
 * points.
 */
package com.ge.med.terra.jami;

import static org.junit.Assert.assertEquals;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

import org.junit.Test;

public class CTransformTest {
    @Test
    public void setTakesRowsAndStoresColumnMajor() {
        CTransform t = new CTransform();
        t.set(2, 0, 0, 10,
              0, 3, 0, 20,
              0, 0, 4, 30,
              0, 0, 0, 1);
        // Stored column-major, so the translation column 10, 20 lands at m[12] and m[13].
        assertEquals(10, t.m[12], 0);
        assertEquals(20, t.m[13], 0);
        double[] p = { 1, 1, 1 };
        t.transform(p);
        // (1, 1, 1) goes to (2*1+10, 3*1+20, 4*1+30) = (12, 23, 34).
        assertEquals(12, p[0], 0);
        assertEquals(23, p[1], 0);
        assertEquals(34, p[2], 0);
    }

    @Test
    public void multiplyByAppliesThisFirstAndInverseUndoes() {
        CTransform scale = new CTransform();
        scale.set(2, 0, 0, 0, 0, 2, 0, 0, 0, 0, 2, 0, 0, 0, 0, 1);
        CTransform move = new CTransform();
        move.set(1, 0, 0, 5, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1);
        CPoint p = new CPoint(1, 1, 1, (byte) 0);
        // scale.multiplyBy(move) applies scale before move: (1, 1, 1) becomes (2, 2, 2) and then
        // (7, 2, 2).
        scale.multiplyBy(move).transform(p);
        // scaled first (2,2,2), then moved
        assertEquals(7, p.x, 1e-12);
        assertEquals(2, p.y, 1e-12);
        CTransform both = scale.multiplyBy(move);
        // p is (7, 2, 2) here; the inverse of the same product takes it back to (1, 1, 1).
        both.inverse(new CTransform()).transform(p);
        assertEquals(1, p.x, 1e-12);
        assertEquals(1, p.z, 1e-12);
        // the 2D part is the affine of x and y
        CTransform t = new CTransform();
        // A quarter turn about (10, 0) takes (11, 0) to (10, 1).
        t.load(AffineTransform.getRotateInstance(Math.PI / 2, 10, 0));
        Point2D q = t.getTransform2D().transform(new Point2D.Double(11, 0), null);
        assertEquals(10, q.getX(), 1e-12);
        assertEquals(1, q.getY(), 1e-12);
    }
}
