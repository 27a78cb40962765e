package com.ge.med.ptk.border;

import com.ge.med.ptk.graphics.RenderedShapeFactory;
import com.ge.med.ptk.shape.EdgeProfileRounded;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;

import javax.swing.border.Border;

/**
 * A raised button border: a rounded edge in the component's background color, lit from the upper
 * left. Buttons set side by side share their inner sides, so only the outer sides of a set get the
 * full edge width, and only corners between two outer sides are rounded; an inner side is a
 * single-pixel edge.
 */
public class CuiButtonBorder implements Border {

    private EdgeProfileRounded profile_;
    private double edgeWidth_;
    private double[] corners_;
    private boolean top_, left_, bottom_, right_;

    /**
     * @param edgeWidth   width of the edge on the outer sides, in pixels
     * @param edgeHeight  height the edge rises to, in pixels
     * @param corners     corner radii: top left, bottom left, bottom right, top right
     * @param top         true if the top side is an outer side (likewise left, bottom, right)
     */
    public CuiButtonBorder(double edgeWidth, double edgeHeight, double[] corners,
                           boolean top, boolean left, boolean bottom, boolean right) {
        profile_ = new EdgeProfileRounded(edgeWidth, edgeHeight);
        edgeWidth_ = edgeWidth;
        corners_ = corners;
        top_ = top;
        left_ = left;
        bottom_ = bottom;
        right_ = right;
    }

    public Insets getBorderInsets(Component c) {
        // The outer sides' edge, 1.5 pixels for instance, takes 2 whole pixels.
        int edge = (int)Math.ceil(edgeWidth_);
        return new Insets(top_ ? edge : 1, left_ ? edge : 1, bottom_ ? edge : 1, right_ ? edge : 1);
    }

    public boolean isBorderOpaque() {
        return false;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        // The whole button face is rendered as a raised plate, and only the ring the insets leave
        // around the content is drawn.
        double[] r = corners_;
        GeneralPath outline = new GeneralPath();
        outline.moveTo((float)r[0], 0);
        outline.lineTo((float)(width - r[3]), 0);
        outline.quadTo(width, 0, width, (float)r[3]);
        outline.lineTo(width, (float)(height - r[2]));
        outline.quadTo(width, height, (float)(width - r[2]), height);
        outline.lineTo((float)r[1], height);
        outline.quadTo(0, height, 0, (float)(height - r[1]));
        outline.lineTo(0, (float)r[0]);
        outline.quadTo(0, 0, (float)r[0], 0);
        outline.closePath();
        Insets i = getBorderInsets(c);
        Area ring = new Area(new Rectangle(x, y, width, height));
        ring.subtract(new Area(new Rectangle(x + i.left, y + i.top,
                                             width - i.left - i.right, height - i.top - i.bottom)));
        Graphics2D g2 = (Graphics2D)g.create();
        g2.clip(ring);
        g2.drawImage(RenderedShapeFactory.getRenderedShape(new Dimension(width, height), outline, profile_,
                                                           c.getBackground(), new Color(0, true), null),
                     x, y, null);
        g2.dispose();
    }
}
