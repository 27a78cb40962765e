/*
 * Paints a line plot of a model's waveforms inside fixed margins, and repaints whenever the model
 * it listens to fires a property change. Painting frames the plot area and labels its corners with
 * the model's limits. It then samples each waveform once per pixel column into a path and lists
 * the names down the right side. External drawers run last, each on its own copy of the graphics
 * moved to the plot origin, and any that are mouse listeners also get this component's mouse
 * events.
 */
package com.ge.med.terra.jami.plot;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

/**
 * Draws the waveforms of an XpPlotModel: a plot area framed by the x and y axes (labelled with
 * the model's limits), each waveform in its colour and stroke, the names as a legend, then the
 * external drawers. It repaints when the model changes.
 */
public class XpPlotter extends JComponent implements PropertyChangeListener
{
    /**
     * Margins in pixels around the plot area; LEFT leaves room for the right-aligned y labels and
     * BOTTOM for the x labels under the frame.
     */
    private static final int LEFT = 60, RIGHT = 12, TOP = 12, BOTTOM = 30;

    private XpPlotModel model = null;
    private List drawers = new ArrayList();

    public XpPlotter(XpPlotModel model)
    {
        setBackground(Color.white);
        setOpaque(true);
        setPreferredSize(new Dimension(400, 300));
        setModel(model);
    }

    /**
     * Moves this plotter's listener from the old model to the new one, so only the current model
     * triggers repaints; with null only the background is painted.
     */
    public final void setModel(XpPlotModel newModel)
    {
        if (model != null) model.removePropertyChangeListener(this);
        model = newModel;
        if (model != null) model.addPropertyChangeListener(this);
        repaint();
    }

    /**
     * Adds a drawer called after the waveforms are drawn; a drawer that is also a mouse (motion)
     * listener gets this plotter's mouse events.
     */
    public final void addExternalDrawer(XpExternalDrawerIF drawer)
    {
        drawers.add(drawer);
        if (drawer instanceof MouseListener) addMouseListener((MouseListener) drawer);
        if (drawer instanceof MouseMotionListener)
            addMouseMotionListener((MouseMotionListener) drawer);
        repaint();
    }

    /**
     * @return the upper left corner of the plot area, in this component's coordinates.
     */
    public final Point2D getPlotAreaOrigin()
    {
        return new Point2D.Double(LEFT, TOP);
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
        repaint();
    }

    protected void paintComponent(Graphics g)
    {
        // Works on a copy so the colour, hints and transform set here do not leak into the
        // caller's Graphics; each copy is disposed before returning.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setColor(getBackground());
        g2.fillRect(0, 0, getWidth(), getHeight());
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        int pw = getWidth() - LEFT - RIGHT;
        int ph = getHeight() - TOP - BOTTOM;
        // A component too small for the margins, or one without a model, gets only the background.
        if (pw <= 0 || ph <= 0 || model == null) {
            g2.dispose();
            return;
        }
        float minX = model.getMinX(), maxX = model.getMaxX();
        float minY = model.getMinY(), maxY = model.getMaxY();
        // The limits are usable only when all four are finite; otherwise labels and waveforms are
        // skipped, but the frame and external drawers are still drawn.
        boolean limits = !Float.isInfinite(minX) && !Float.isInfinite(maxX)
            && !Float.isInfinite(minY) && !Float.isInfinite(maxY);

        // axes and their labels
        FontMetrics fm = g2.getFontMetrics();
        g2.setColor(Color.black);
        g2.drawRect(LEFT, TOP, pw, ph);
        if (limits) {
            String s = fmt(maxY);
            g2.drawString(s, LEFT - 4 - fm.stringWidth(s), TOP + fm.getAscent());
            s = fmt(minY);
            g2.drawString(s, LEFT - 4 - fm.stringWidth(s), TOP + ph);
            g2.drawString(fmt(minX), LEFT, TOP + ph + 4 + fm.getAscent());
            s = fmt(maxX);
            g2.drawString(s, LEFT + pw - fm.stringWidth(s), TOP + ph + 4 + fm.getAscent());
            if (minY < 0 && maxY > 0) {
                // The row of y = 0 lies a fraction maxY/(maxY-minY) down from the top: with minY
                // -1, maxY 3 and ph 200 it is 150 rows below TOP.
                int y0 = TOP + (int) Math.round(ph * (maxY / (double) (maxY - minY)));
                g2.setColor(Color.lightGray);
                g2.drawLine(LEFT, y0, LEFT + pw, y0);
            }
        }

        // waveforms, sampled at each column of the plot area
        Graphics2D pg = (Graphics2D) g2.create();
        // One extra pixel each way, so lines on the right and bottom edges of the frame are not
        // cut off.
        pg.clipRect(LEFT, TOP, pw + 1, ph + 1);
        // A span of 1 is used when the maximum does not exceed the minimum, so the divisions below
        // never divide by zero.
        double spanX = (maxX > minX) ? maxX - minX : 1;
        double spanY = (maxY > minY) ? maxY - minY : 1;
        int legendY = TOP + fm.getAscent() + 2;
        for (Iterator i = model.getWaveforms(); limits && i.hasNext();) {
            XpWaveformSource ws = (XpWaveformSource) i.next();
            GeneralPath path = new GeneralPath();
            boolean started = false;
            // Only the columns over the waveform's own domain are sampled: with minX 0, maxX 10
            // and pw 200, a waveform on 2..5 covers columns 40 to 100, clamped to 0..pw.
            int x0 = (int) Math.floor(pw * (ws.getMinX() - minX) / spanX);
            int x1 = (int) Math.ceil(pw * (ws.getMaxX() - minX) / spanX);
            for (int px = Math.max(0, x0); px <= Math.min(pw, x1); px++) {
                double v = ws.getValue((float) (minX + spanX * px / pw));
                // A NaN sample adds no point, and the next valid sample is joined to the previous
                // one by lineTo.
                if (Double.isNaN(v)) continue;
                // Maps minY to the bottom edge TOP + ph and maxY to TOP.
                float sy = (float) (TOP + ph - ph * (v - minY) / spanY);
                if (started) path.lineTo(LEFT + px, sy);
                else path.moveTo(LEFT + px, sy);
                started = true;
            }
            pg.setColor(ws.getColor());
            Stroke st = ws.getStroke();
            // pg is shared by all waveforms, so a null stroke keeps whatever stroke the previous
            // waveform set.
            if (st != null) pg.setStroke(st);
            pg.draw(path);
            // Names go in a column 80 pixels left of the right edge, one font height apart, inside
            // the clip.
            pg.drawString(ws.getWaveformName(), LEFT + pw - 80, legendY);
            legendY += fm.getHeight();
        }
        pg.dispose();

        for (int i = 0; i < drawers.size(); i++) {
            Graphics2D dg = (Graphics2D) g2.create();
            // Translated so drawers work in plot-area coordinates, matching getPlotAreaOrigin;
            // drawer copies are not clipped.
            dg.translate(LEFT, TOP);
            ((XpExternalDrawerIF) drawers.get(i)).draw(dg);
            dg.dispose();
        }
        g2.dispose();
    }

    private static String fmt(float v)
    {
        // Values of magnitude 100 or more, and whole values, print as integers; others are rounded
        // to two decimals, so 3.14159 prints as 3.14 and 250.7 as 251.
        return (Math.abs(v) >= 100 || v == (int) v) ? "" + Math.round(v)
            : "" + Math.round(v * 100) / 100.0;
    }
}
