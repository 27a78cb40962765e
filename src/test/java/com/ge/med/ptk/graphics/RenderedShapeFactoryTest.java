package com.ge.med.ptk.graphics;

import static org.junit.Assert.assertEquals;

import com.ge.med.ptk.shape.EdgeProfileRounded;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Polygon;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class RenderedShapeFactoryTest {

    @Test
    public void aFlatArrowIsFilledInsideAndClearOutside() {
        // As the arrow icons are drawn: a flat triangle over a transparent exterior.
        Polygon arrow = new Polygon(new int[] { 0, 10, 5 }, new int[] { 2, 2, 8 }, 3);
        BufferedImage image = RenderedShapeFactory.getRenderedShape(
            new Dimension(10, 10), arrow, new EdgeProfileRounded(0.0d, 0.0d),
            Color.RED, new Color(0, true), null);
        assertEquals(Color.RED.getRGB(), image.getRGB(5, 4));
        assertEquals(0, image.getRGB(0, 9));
        assertEquals(0, image.getRGB(5, 0));
    }
}
