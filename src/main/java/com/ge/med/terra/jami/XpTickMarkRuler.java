package com.ge.med.terra.jami;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

/**
 * A ruler drawn over an image: a line with a tick mark every centimetre of the patient (from the
 * pixel size of the frame of the image component it lies on and the current zoom), centred on
 * the viewport. Nothing is drawn for a frame without a pixel size.
 */
public class XpTickMarkRuler extends XpVisualComponent
{
    private int orientation;
    private int minorLength;
    private int majorEvery;
    private int majorLength;
    private int margin;

    /**
     * @param orientation 0 a vertical ruler at the right edge, 1 a horizontal one at the bottom.
     * @param minorLength the length of a tick mark in pixels.
     * @param majorEvery every how many ticks a long tick is drawn.
     * @param majorLength the length of a long tick in pixels.
     * @param margin the distance of the ruler from the edge and of its ends from the corners.
     */
    public XpTickMarkRuler(int orientation, int minorLength, int majorEvery, int majorLength, int margin)
    {
        super("XpTickMarkRuler");
        this.orientation = orientation;
        this.minorLength = minorLength;
        this.majorEvery = majorEvery;
        this.majorLength = majorLength;
        this.margin = margin;
    }

    public void paintComponent(Graphics g)
    {
        Container p = getParent();
        if (!(p instanceof XpImage2DVc))
            return;
        XpImage img = ((XpImage2DVc) p).getFrame();
        if (img == null || img.getPixelDimensionX() <= 0 || img.getPixelDimensionY() <= 0)
            return;
        AffineTransform at = getTransform((byte) 0, (byte) 1).getTransform2D();
        // millimetres of the image per display pixel along the ruler
        Point2D d = new Point2D.Double(orientation == 0 ? 0 : 1, orientation == 0 ? 1 : 0);
        try {
            at.createInverse().deltaTransform(d, d);
        }
        catch (NoninvertibleTransformException ex) {
            return;
        }
        double mmPerPixel = Math.hypot(d.getX()*img.getPixelDimensionX(),
                                       d.getY()*img.getPixelDimensionY());
        if (mmPerPixel <= 0)
            return;
        double step = 10.0/mmPerPixel;
        int w = getWidth();
        int h = getHeight();
        int centre = (orientation == 0 ? h : w)/2;
        int n = (int) ((centre - margin)/step);
        if (n <= 0)
            return;
        int edge = (orientation == 0 ? w : h) - margin;
        g.setColor(Color.white);
        for (int i = -n; i <= n; i++)
        {
            int pos = centre + (int) Math.round(i*step);
            int len = (majorEvery > 0 && i%majorEvery == 0) ? majorLength : minorLength;
            if (orientation == 0)
                g.drawLine(edge - len, pos, edge, pos);
            else
                g.drawLine(pos, edge - len, pos, edge);
        }
        int a = centre - (int) Math.round(n*step);
        int b = centre + (int) Math.round(n*step);
        if (orientation == 0)
            g.drawLine(edge, a, edge, b);
        else
            g.drawLine(a, edge, b, edge);
    }
}
