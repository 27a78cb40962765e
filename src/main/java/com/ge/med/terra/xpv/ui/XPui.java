package com.ge.med.terra.xpv.ui;

import com.ge.med.ptk.PtkBorderFactory;
import com.ge.med.ptk.border.CuiButtonBorder;
import com.ge.med.ptk.graphics.RenderedShapeFactory;
import com.ge.med.ptk.shape.EdgeProfile;
import com.ge.med.ptk.shape.EdgeProfileRounded;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.GeneralPath;

import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * An uncategorized set of UI-related utility methods.
 * 
 */
public class XPui {

    /**
     * Returns the "P2" color of the current look and feel.
     *
     * @return P2 color
     */
    public static Color p2() {
        // UIManager.getColor returns null when the current look and feel defines no such key, so
        // callers of these palette getters must handle a null color.
        return UIManager.getColor("P2");
    }

    /**
     * Returns the "P4" color of the current look and feel.
     *
     * @return P4 color
     */
    public static Color p4() {
        return UIManager.getColor("P4");
    }

    /**
     * Returns the "P3" color of the current look and feel.
     *
     * @return P3 color
     */
    public static Color p3() {
        return UIManager.getColor("P3");
    }

    /**
     * Returns the "P5" color of the current look and feel.
     *
     * @return P5 color
     */
    public static Color p5() {
        return UIManager.getColor("P5");
    }

    /**
     * Returns the "P6" color of the current look and feel.
     *
     * @return P6 color
     */
    public static Color p6() {
        return UIManager.getColor("P6");
    }

    /**
     * Returns the "P7" color of the current look and feel.
     *
     * @return P7 color
     */
    public static Color p7() {
        return UIManager.getColor("P7");
    }

    /**
     * Returns the "P8" color of the current look and feel.
     *
     * @return P8 color
     */
    public static Color p8() {
        return UIManager.getColor("P8");
    }

    // universal edge and corner dimensions for a more constant feel...
    private static double edge = 1.5d;
    /**
     * Four corner radii indexed 0 to 3; each border below keeps two of them and passes 0.0 for the
     * other two, so the array must keep four entries and a change here reshapes all four borders.
     */
    private static double[] corner = new double[] { 2.0d, 2.0d, 2.0d, 2.0d };

    // outer borders for button sets or button groups...


    /**
     * An optimized outer border style.
     *
     * @return a new border instance.
     */
    public static Border northBorder() {
        PtkBorderFactory.createRaisedBorder();

        // a separate instance for each caller...
        return new CuiButtonBorder(edge, edge, new double[]{ corner[0], 0.0, 0.0, corner[3] }, true, true, false, true);
    }


    /**
     * An optimized outer border style.
     *
     * @return a new border instance.
     */
    public static Border southBorder() {
        // a separate instance for each caller...
        return new CuiButtonBorder(edge, edge, new double[]{ 0.0, corner[1], corner[2], 0.0 }, false, true, true, true);
    }


    /**
     * An optimized outer border style.
     *
     * @return a new border instance.
     */
    public static Border eastBorder() {
        // a separate instance for each caller...
        return new CuiButtonBorder(edge, edge, new double[]{ 0.0, 0.0, corner[2], corner[3] }, true, false, true, true);
    }


    /**
     * An optimized outer border style.
     *
     * @return a new border instance.
     */
    public static Border westBorder() {
        // a separate instance for each caller...
        return new CuiButtonBorder(edge, edge, new double[]{ corner[0], corner[1], 0.0, 0.0 }, true, true, true, false);
    }


    // arrow icons to go with the outer borders...
    /**
     * An optimized up arrow icon.
     *
     * @return a new arrow instance.
     */
    public static Icon upIcon() {
        // same palette colors can be applied...
        return new ArrowIcon(14, 14, ArrowIcon.NORT_ARROW);
    }


    /**
     * An optimized down arrow icon.
     *
     * @return a new arrow instance.
     */
    public static Icon downIcon() {
        // same palette colors can be applied...
        return new ArrowIcon(14, 14, ArrowIcon.SOUT_ARROW);
    }


    /**
     * An optimized left arrow icon.
     *
     * @return a new arrow instance.
     */
    public static Icon leftIcon() {
        // same palette colors can be applied...
        return new ArrowIcon(14, 14, ArrowIcon.WEST_ARROW);
    }


    /**
     * An optimized right arrow icon.
     *
     * @return a new arrow instance.
     */
    public static Icon rightIcon() {
        // same palette colors can be applied...
        return new ArrowIcon(14, 14, ArrowIcon.EAST_ARROW);
    }

    // arrow icon rendered through the shape factory:
    private static class ArrowIcon implements Icon {

        /**
         * These values are row indexes into arrowPoints in drawIcon, so their order must match the
         * order of those rows; a dir outside 0 to 3 fails only when the icon is painted, not when
         * it is built.
         */
        public static final int SOUT_ARROW = 0;
        public static final int NORT_ARROW = 1;
        public static final int EAST_ARROW = 2;
        public static final int WEST_ARROW = 3;

        int width = 10;
        int height = 10;
        /**
         * Defaults only; the constructor always overwrites all three fields.
         */
        int dir = SOUT_ARROW;


        /**
         * ArrowIcon
         */
        public ArrowIcon(int width, int height, int dir) {
            super();
            this.width = width;
            this.height = height;
            this.dir = dir;

        } // end of ArrowIcon


        /**
         * paintIcon
         *
         * @param c Component
         * @param g Graphics
         * @param x int
         * @param y int
         */
        public void paintIcon(Component c, Graphics g, int x, int y) {
            // The arrow is sized from the icon's own width and height, never from the component's
            // size.
            drawIcon(c, g, x, y, width, height);

        } // end of paintIcon


        /**
         * getIconWidth
         *
         * @return int
         */
        public int getIconWidth() {
            return width;

        } // end of getIconWidth


        /**
         * getIconHeight
         *
         * @return int
         */
        public int getIconHeight() {
            return height;

        } // end of getIconHeight


        /**
         * drawIcon
         *
         * @param c Component
         * @param g Graphics
         * @param x int
         * @param y int
         * @param width int
         * @param height int
         */
        private void drawIcon(Component c, Graphics g, int x, int y, int width, int height) {

            // Both flags are fixed here, so the fill color below always resolves to the
            // component's foreground.
            boolean isEnabled = true;
            boolean isPressed = false;

            // Calculate the square area that the thing will be drawn in.
            //
            int inset  = (int)Math.ceil((double)Math.min(width, height) / 9);

            // Shrink the drawing area.
            //
            width  -= (2 * inset); // inset from both sides
            height -= (2 * inset); // again...

            // For a 14x14 icon the inset is ceil(14 / 9) = 2, so the arrow is rendered into a
            // 10x10 area and drawn at (x + 2, y + 2).
            Dimension size = new Dimension(width, height);

            // A 2x2 icon gets an inset of 1 and shrinks to 0x0, so nothing is painted and the
            // shape factory is never called.
            if (size.width <= 0 || size.height <= 0) {
                return;
            }

            // Coordinates are relative to the shrunken area; each triangle spans the full cross
            // axis and runs from a quarter to three quarters along the other, e.g. 10x10 south
            // gives (0,2.5), (10,2.5), (5,7.5).
            float[][] arrowPoints = { { 0,           height/4.0f,       // Points for a SOUTH_ARROW
                                        width,       height/4.0f,
                                        width/2.0f,  3*height/4.0f },
                                      { 0,           3*height/4.0f,     // Points for a NORTH_ARROW
                                        width,       3*height/4.0f,
                                        width/2.0f,  height/4.0f },
                                      { width/4.0f,  0,                 // Points for a EAST_ARROW
                                        width/4.0f,  height,
                                        3*width/4.0f, height/2.0f },
                                      { 3*width/4.0f, 0,                // Points for a WEST_ARROW
                                        3*width/4.0f, height,
                                        width/4.0f,  height/2.0f } };

            float[] xPoints = arrowPoints[dir];

            // Initialize a path around the polygon.
            //
            Shape          shape = new GeneralPath();
            ((GeneralPath) shape).moveTo(xPoints[0], xPoints[1]);
            ((GeneralPath) shape).lineTo(xPoints[2], xPoints[3]);
            ((GeneralPath) shape).lineTo(xPoints[4], xPoints[5]);
            ((GeneralPath) shape).closePath();

            // Flat edge profile.
            EdgeProfile profile = new EdgeProfileRounded(0.0d, 0.0d);

            // Vary interior (fill) color as a function of component state...
            Color interiorColor  = (isEnabled) ?
                                   ((isPressed) ?
                                     c.getBackground() :
                                     c.getForeground()) :
                                   UIManager.getColor("P4");

            // Define exterior color...
            Color    exteriorColor = new Color(0, true);
            // The exterior color has alpha 0, so pixels outside the triangle stay transparent and
            // the component shows through.
            Rectangle   exteriorRect = null;

            // Render the shape...
            Image imageShape = RenderedShapeFactory.getRenderedShape(size, shape, profile, interiorColor,
                                                                     exteriorColor, exteriorRect);

            // Now draw the arrow image.
            g.drawImage(imageShape, inset + x, inset + y, null);

        } // end of drawIcon



    } // end of static ArrowIcon



} // end of XPui
