package com.ge.med.terra.xpv.base;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.StringTokenizer;

import javax.swing.Icon;

/**
 * Lays the ports of a screen out in a grid of rows and columns of equal cells, and draws itself as
 * an icon of that grid. It is written "rows,cols": "2,3" gives 2 rows of 3 ports.
 * <P>
 * Child i of the container takes cell i, row by row; children beyond the number of cells are
 * hidden.
 */
public class XPscreenLayout implements LayoutManager, Icon
{
    private int rows_ = 1;
    private int cols_ = 1;
    static final int ICON_SIZE = 32;

    /**
     * @param layout "rows,cols", for example "2,2". Spaces around the numbers are allowed.
     */
    public XPscreenLayout(String layout)
    {
        StringTokenizer st = new StringTokenizer(layout, ", ");
        rows_ = Integer.parseInt(st.nextToken());
        cols_ = Integer.parseInt(st.nextToken());
    }

    public static XPscreenLayout layout2x2()
    {
        return new XPscreenLayout("2,2");
    }

    public int getNoOfPorts()
    {
        return rows_ * cols_;
    }

    /**
     * @return the layout as it is written, "rows,cols".
     */
    public String getLayoutString()
    {
        return rows_ + "," + cols_;
    }

    /**
     * The name a layout goes by in configurations and on buttons: "rows,cols" becomes "rowsxcols",
     * "2,3" becomes "2x3". Returns null for anything that is not a layout string.
     */
    public static String getLayoutName(Object layoutString)
    {
        if (layoutString == null) {
            return null;
        }
        try {
            XPscreenLayout l = new XPscreenLayout(layoutString.toString());
            return l.rows_ + "x" + l.cols_;
        } catch (RuntimeException ex) {
            return null;
        }
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof XPscreenLayout)) {
            return false;
        }
        XPscreenLayout l = (XPscreenLayout)o;
        return l.rows_ == rows_ && l.cols_ == cols_;
    }

    public int hashCode()
    {
        return rows_ * 31 + cols_;
    }

    public String toString()
    {
        return getLayoutName(getLayoutString());
    }

    /*
     * LayoutManager
     */
    public void addLayoutComponent(String name, Component comp) {}

    public void removeLayoutComponent(Component comp) {}

    /**
     * A grid of cells as large as the largest preferred size of the shown ports.
     */
    public Dimension preferredLayoutSize(Container parent)
    {
        int w = 0;
        int h = 0;
        int n = Math.min(getNoOfPorts(), parent.getComponentCount());
        for (int i = 0; i < n; i++) {
            Dimension d = parent.getComponent(i).getPreferredSize();
            w = Math.max(w, d.width);
            h = Math.max(h, d.height);
        }
        Insets in = parent.getInsets();
        return new Dimension(w * cols_ + in.left + in.right, h * rows_ + in.top + in.bottom);
    }

    public Dimension minimumLayoutSize(Container parent)
    {
        Insets in = parent.getInsets();
        return new Dimension(in.left + in.right, in.top + in.bottom);
    }

    /**
     * Cells share the space inside the insets; the last row and column take the pixels left over
     * by the division.
     */
    public void layoutContainer(Container parent)
    {
        Insets in = parent.getInsets();
        int w = parent.getWidth() - in.left - in.right;
        int h = parent.getHeight() - in.top - in.bottom;
        int n = parent.getComponentCount();
        for (int i = 0; i < n; i++) {
            Component c = parent.getComponent(i);
            if (i >= getNoOfPorts()) {
                c.setVisible(false);
                continue;
            }
            int r = i / cols_;
            int col = i % cols_;
            int x0 = col * w / cols_;
            int x1 = (col + 1) * w / cols_;
            int y0 = r * h / rows_;
            int y1 = (r + 1) * h / rows_;
            c.setBounds(in.left + x0, in.top + y0, x1 - x0, y1 - y0);
            c.setVisible(true);
        }
    }

    /*
     * Icon
     */
    public int getIconWidth()
    {
        return ICON_SIZE;
    }

    public int getIconHeight()
    {
        return ICON_SIZE;
    }

    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        paintIcon(ICON_SIZE, ICON_SIZE, g, x, y, -1);
    }

    /**
     * Draws the grid w by h at x,y, with cell portNo filled; a portNo outside the grid fills none.
     */
    public void paintIcon(int w, int h, Graphics g, int x, int y, int portNo)
    {
        if (rows_ <= 0 || cols_ <= 0) {
            return;
        }
        Color old = g.getColor();
        g.setColor(Color.gray);
        g.fillRect(x, y, w, h);
        if (portNo >= 0 && portNo < getNoOfPorts()) {
            int r = portNo / cols_;
            int col = portNo % cols_;
            g.setColor(Color.white);
            g.fillRect(x + col * w / cols_, y + r * h / rows_,
                       (col + 1) * w / cols_ - col * w / cols_, (r + 1) * h / rows_ - r * h / rows_);
        }
        g.setColor(Color.black);
        for (int i = 0; i <= cols_; i++) {
            int xx = x + Math.min(i * w / cols_, w - 1);
            g.drawLine(xx, y, xx, y + h - 1);
        }
        for (int i = 0; i <= rows_; i++) {
            int yy = y + Math.min(i * h / rows_, h - 1);
            g.drawLine(x, yy, x + w - 1, yy);
        }
        g.setColor(old);
    }
}
