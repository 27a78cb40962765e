/*
 * Places a container's components row by row into a fixed rows-by-cols grid of equal cells cut
 * from the container's inner area. layoutContainer does the placing, while preferredLayoutSize and
 * minimumLayoutSize both go through getLayoutSize, which adds up each component's own size instead
 * of using equal cells. The constructor and setters keep rows and cols at 1 or more. Square mode
 * shrinks cells to squares centred in the spare space, and components past rows*cols are not
 * moved.
 */
package com.ge.med.terra.jami;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

/**
 * Lays out the components of a container in a grid of equally sized cells.
 */
public class XpDynamicGridLayout implements LayoutManager, Serializable
{
    /**
     * Kept at 1 or more by the constructor and setters, so the divisions in layoutContainer have a
     * non-zero divisor.
     */
    private int rows = 1;
    private int cols = 1;

    private static final int PREFERRED_SIZE = 0;
    private static final int MINIMUM_SIZE = 1;

    /**
     * When true, each cell takes the smaller of the cell width and height on both sides.
     */
    private boolean squareComponents = false;

    /**
     * Values below 1 are raised to 1, so (0, 3) gives one row of three columns.
     */
    public XpDynamicGridLayout(int rows, int cols)
    {
        this.rows = rows;
        this.cols = cols;

        if (this.rows < 1) {
            this.rows = 1;
        }

        if (this.cols < 1) {
            this.cols = 1;
        }
    }

    /**
     * The layout reads parent.getComponents() on each pass and keeps no per-component state, so
     * adding and removing only log.
     */
    public void addLayoutComponent(String name, java.awt.Component comp)
    {
        XpLog.logger().info("Add Layout Component   : " + name + "  Component=" + comp.getClass());
    }

    public void removeLayoutComponent(java.awt.Component comp)
    {
        XpLog.logger().info("Remove Layout Component: " + comp.getClass());
    }

    private Dimension getEffectiveDimension(java.awt.Container parent)
    {
        Insets is = parent.getInsets();
        Dimension d = parent.getSize();
        Dimension pd = new Dimension((int)d.getWidth() - is.left - is.right,
                                     (int)d.getHeight() - is.top - is.bottom);
        return pd;
    }

    /**
     * Each row is as tall as its tallest component and as wide as its summed widths; the result is
     * the widest row by the summed row heights, plus insets. For example, a 1x2 grid with sizes
     * 40x10 and 30x20 gives 70x20 before insets.
     */
    private Dimension getLayoutSize(java.awt.Container parent, int sizeType)
    {
        Insets is = parent.getInsets();
        Component[] comps = parent.getComponents();
        int nComps = comps.length;

        int w = 0;
        int h = 0;
        
        int cIdx = 0;  // component index
        for (int i = 0; i < rows; i++) {
            int maxH = 0;
            int rowW = 0;
            for (int j = 0; j < cols; j++) {
                // cIdx still advances over empty cells, which add nothing.
                if (cIdx < nComps) {
                    Dimension dim = null;
                    switch (sizeType) {
                        case PREFERRED_SIZE:
                            dim = comps[cIdx].getPreferredSize();
                            break;
                        case MINIMUM_SIZE:
                            dim = comps[cIdx].getMinimumSize();
                            break;
                        default:
                            dim = comps[cIdx].getSize();
                            break;
                    }
                    int comp_h = (int)dim.getHeight();
                    int comp_w = (int)dim.getWidth();
                    
                    if (comp_h > maxH) {
                        maxH = comp_h;
                    }
                    rowW += comp_w;
                    
                }
                
                cIdx++;
            }
            h += maxH;
            if (rowW > w) {
                w = rowW;
            }
        }

        w += is.left + is.right;
        h += is.bottom + is.top;

        Dimension d = new Dimension(w, h);
        return d;
    }

    public Dimension preferredLayoutSize(java.awt.Container parent)
    {
        return getLayoutSize(parent, PREFERRED_SIZE);
    }

    public Dimension minimumLayoutSize(java.awt.Container parent)
    {
        return getLayoutSize(parent, MINIMUM_SIZE);
    }

    public void layoutContainer(java.awt.Container parent)
    {
        Insets is = parent.getInsets();
        Dimension d = getEffectiveDimension(parent);
        Component[] comps = parent.getComponents();
        int nComps = comps.length;

        // Adding 1.0 before the truncating division makes a width of 299 over 3 columns give 100
        // rather than 99, while 100 over 3 gives 33.
        int w = (int)((d.getWidth() + 1.0) / cols);
        int h = (int)((d.getHeight() + 1.0) / rows);
        
        int startX = 0;
        int startY = 0;
        
        // The longer side is cut to the shorter and the grid is centred on that axis. For example,
        // 400x100 with 2 columns and 1 row gives w=200 and h=101, so w becomes 101 and startX is
        // (400-202)*0.5 = 99.
        if (squareComponents) {
            if (w > h) {
                w = h;
                startX = (int)((d.getWidth() - (cols * w)) * 0.5);
            }
            else {
                h = w;
                startY = (int)((d.getHeight() - (rows * h)) * 0.5);
            }
        }

        int x = is.left + startX;
        int y = is.top + startY;
        int cIdx = 0;  // component index

        for (int i = 0; i < rows; i++) {
            x = is.left + startX;
            for (int j = 0; j < cols; j++) {
                if (cIdx < nComps) {
                    comps[cIdx].setLocation(x, y);
                    comps[cIdx].setSize(w, h);
                }
                
                cIdx++;
                x += w;
            }
            y += h;
        }
    }
    
    public int getColumns() {
        return cols;
    }
    
    public int getRows() {
        return rows;
    }
    
    /**
     * Values below 1 are ignored and the old count is kept; a new count is used from the next
     * layout pass.
     */
    public void setColumns(int cols) {
        if (cols < 1) {
            return;
        }
        this.cols = cols;
        
    }
    
    public void setRows(int rows) {
        if (rows < 1) {
            return;
        }
        this.rows = rows;
    }

    public final boolean isSquareComponents() {
        return squareComponents;
    }
    
    public final void setSquareComponents(boolean squareComponents) {
        this.squareComponents = squareComponents;
    }
    
}
