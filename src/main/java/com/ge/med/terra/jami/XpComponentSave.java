package com.ge.med.terra.jami;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

/**
 * Draws a component into an image of a given size, off the screen (for printing and screen
 * saves).
 */
public class XpComponentSave
{
    public XpComponentSave() {
    }

    /**
     * Sizes c to w x h, lays it out and paints it with its children.
     *
     * @param mode 0 for an RGB image, 1 for a 16-bit grey (luminance) image, otherwise the
     * BufferedImage type to paint into.
     */
    public BufferedImage renderOffscreen(JComponent c, int w, int h, int mode) {
        int type = mode;
        if (mode == 0) {
            type = BufferedImage.TYPE_INT_RGB;
        } else if (mode == 1) {
            type = BufferedImage.TYPE_USHORT_GRAY;
        }
        c.setSize(w, h);
        layout(c);
        BufferedImage bi = new BufferedImage(w, h, type);
        Graphics2D g = bi.createGraphics();
        c.paint(g);
        g.dispose();
        return bi;
    }

    private static void layout(Component c) {
        if (c instanceof Container) {
            Container ct = (Container) c;
            ct.doLayout();
            Component[] children = ct.getComponents();
            for (int i = 0; i < children.length; i++) {
                layout(children[i]);
            }
        }
    }
}
