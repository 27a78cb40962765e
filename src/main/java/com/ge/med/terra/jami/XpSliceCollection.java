package com.ge.med.terra.jami;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

/**
 * Cross reference lines: where a collection of slices (the images of another viewport) cuts the
 * image of the image component this is added to. The line of the selected slice has its own
 * colour.
 * <p>
 * It listens to the viewport the slices come from: its "FrameIndex" changes select the slice.
 * Clicking a line selects that slice and tells this collection's own listeners ("FrameIndex", the
 * new value the slice index).
 */
public class XpSliceCollection extends XpVisualComponent implements PropertyChangeListener
{
    private Vector slices = new Vector();
    private int selected = -1;
    private Color selectedColor = Color.red;
    private Color unselectedColor = Color.cyan;
    private String lineStyle = "DOTTED";
    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);

    public XpSliceCollection() {
        super("XpSliceCollection");
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                int i = sliceAt(e.getX(), e.getY());
                if (i >= 0) {
                    int old = selected;
                    selected = i;
                    repaint();
                    pcs.firePropertyChange("FrameIndex", new Integer(old), new Integer(i));
                }
            }
        });
    }

    public void addSlice(XpSlice slice) {
        slices.add(slice);
        repaint();
    }

    public void removeAllSlices() {
        slices.clear();
        selected = -1;
        repaint();
    }

    public final int getNumberOfSlices() {
        return slices.size();
    }

    public void setSelectedlineColor(Color c) {
        selectedColor = c;
    }

    public void setUnSelectedlineColor(Color c) {
        unselectedColor = c;
    }

    /**
     * @param style "SOLID", "DOTTED" or "DASHED".
     */
    public void setlineStyle(String style) {
        lineStyle = style;
    }

    /**
     * Only the slice selections of this collection reach these listeners.
     */
    public void addPropertyChangeListener(PropertyChangeListener pcl) {
        pcs.addPropertyChangeListener(pcl);
    }

    public void removePropertyChangeListener(PropertyChangeListener pcl) {
        pcs.removePropertyChangeListener(pcl);
    }

    /**
     * The slice source moved to another frame.
     */
    public void propertyChange(PropertyChangeEvent e) {
        if ("FrameIndex".equals(e.getPropertyName()) && e.getNewValue() instanceof Integer) {
            selected = ((Integer) e.getNewValue()).intValue();
            repaint();
        }
    }

    /**
     * @return the display line of slice i on the image below, or null where they do not meet.
     */
    private Line2D getLine(int i) {
        Component p = getParent();
        if (!(p instanceof XpImage2DVc)) {
            return null;
        }
        XpImage frame = ((XpImage2DVc) p).getFrame();
        if (frame == null || frame.getSlice() == null) {
            return null;
        }
        Point2D[] seg = frame.getSlice().getIntersection((XpSlice) slices.get(i));
        if (seg == null || seg[0].equals(seg[1])) {
            return null;
        }
        AffineTransform at = getTransform((byte) 0, (byte) 1).getTransform2D();
        return new Line2D.Double(at.transform(seg[0], null), at.transform(seg[1], null));
    }

    private int sliceAt(int x, int y) {
        for (int i = 0; i < slices.size(); i++) {
            Line2D l = getLine(i);
            if (l != null && l.ptSegDist(x, y) <= 3.0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only the lines take the mouse.
     */
    public boolean contains(int x, int y) {
        return sliceAt(x, y) >= 0;
    }

    public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        Stroke save = g2.getStroke();
        if ("DOTTED".equals(lineStyle)) {
            g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, new float[] { 2.0f, 3.0f }, 0.0f));
        } else if ("DASHED".equals(lineStyle)) {
            g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, new float[] { 8.0f, 4.0f }, 0.0f));
        }
        for (int i = 0; i < slices.size(); i++) {
            Line2D l = getLine(i);
            if (l != null) {
                g2.setColor((i == selected) ? selectedColor : unselectedColor);
                g2.draw(l);
            }
        }
        g2.setStroke(save);
    }
}
