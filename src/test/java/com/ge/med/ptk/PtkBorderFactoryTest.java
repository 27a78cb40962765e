package com.ge.med.ptk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.border.Border;

import org.junit.Test;

public class PtkBorderFactoryTest {

    private static int brightness(int argb) {
        Color c = new Color(argb, true);
        return c.getRed() + c.getGreen() + c.getBlue();
    }

    @Test
    public void theFirstButtonOfARowIsClosedLeftAndRoundedOnlyThere() {
        // The left button of a row: outer top, left and bottom sides, the right side shared.
        Border border = PtkBorderFactory.createButtonBorder(true, true, true, false);
        JPanel button = new JPanel();
        button.setBackground(new Color(128, 128, 128));
        assertEquals(new Insets(2, 2, 2, 1), border.getBorderInsets(button));

        BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        border.paintBorder(button, g, 0, 0, 40, 20);
        g.dispose();
        // Raised: lit along the top, shaded along the bottom; the content is left unpainted.
        assertTrue(brightness(image.getRGB(20, 0)) > brightness(image.getRGB(20, 19)));
        assertEquals(0, image.getRGB(20, 10));
        // The top left corner is rounded (part transparent), the top right one square.
        assertTrue(new Color(image.getRGB(0, 0), true).getAlpha() < 255);
        assertEquals(255, new Color(image.getRGB(39, 0), true).getAlpha());
    }
}
