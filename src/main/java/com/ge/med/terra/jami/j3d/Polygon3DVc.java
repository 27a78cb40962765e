/*
 * Shows a polygon whose points are stored in RAS coordinates as an editable overlay on a 3D view,
 * projecting each point to the screen through the engine's eye, look, up and view height. All
 * editing runs through one shared state, myAction. doDraw() switches it to drawing. Mouse handlers
 * then turn the caret point from the CaretDriver into RAS points, either adding them to the
 * polygon or moving a grabbed vertex. When idle, pressing on a vertex square starts a vertex drag.
 * Changes to the polygon come back through stateChanged and trigger a repaint, and paintComponent
 * reprojects every point on each paint.
 */
package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.T3DCapable;
import com.ge.med.idc.T3DDepthCapable;
import com.ge.med.jnu.geom.GeomUtils;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.Polygon3D;
import com.ge.med.terra.jami.XpVisualComponent;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MouseInputListener;

public class Polygon3DVc extends XpVisualComponent implements MouseInputListener, ChangeListener {
    private final Polygon3D myPolygon;
    private final T3DCapable myEngine;
    private final Properties myProperties;

    /**
     * Display settings. The outer class reads the private fields directly, so each setter takes
     * effect on the next paint. The defaults are an open red polyline with visible 10x10 cyan
     * vertex squares and a dark red fill paint.
     */
    public static class Properties {
        public static final int SHAPE_OPEN = 0;
        public static final int SHAPE_CLOSED_OUTLINED = 1;
        public static final int SHAPE_CLOSED_FILLED = 2;

        /**
         * Takes one of the SHAPE_ constants. Any other value matches no case in paintComponent, so
         * only the vertex squares are drawn.
         */
        private int myShape = SHAPE_OPEN;

        public void setShape(int shape) {
            myShape = shape;
        }

        private Color myLineColor = Color.RED;

        public void setLineColor(Color lineColor) {
            myLineColor = lineColor;
        }

        private boolean myGridVisible = true;

        public void setGridVisibility(boolean gridVisibility) {
            myGridVisible = gridVisibility;
        }


        private Color myGridColor = Color.CYAN;

        public void setGridColor(Color gridColor) {
            myGridColor = gridColor;
        }

        /**
         * Only the bounds' width and height are used, both for drawing the vertex square and for
         * hit-testing it.
         */
        private Shape myGridShape = new Rectangle(10, 10);

        public void setGridShape(Shape gridShape) {
            myGridShape = gridShape;
        }
        
        private Paint myPaint = Color.RED.darker();
        
        public void setPaint(Paint paint){
            myPaint = paint;
        }
    }

    public Polygon3DVc(Polygon3D polygon, T3DCapable engine) {
        this(polygon, engine, null);
    }

    public Polygon3DVc(Polygon3D polygon, T3DCapable engine, Properties properties) {
        myPolygon = polygon;
        myEngine = engine;
        // With a null argument this view gets its own default Properties, which callers can still
        // change through getProperties().
        myProperties = ((properties != null) ? properties : new Properties());

        // Registering here lets polygon changes made anywhere, including vertex drags below,
        // repaint this view.
        myPolygon.addChangeListener(this);

        this.addMouseListener(this);
        this.addMouseMotionListener(this);
    }

    public Polygon3D getPolygon3D() {
        return myPolygon;
    }

    public Properties getProperties() {
        return myProperties;
    }

    private static final int ACTION_NONE = 0;
    private static final int ACTION_DRAW = 1;
    private static final int ACTION_DRAG_GRID = 2;
    /**
     * ACTION_NONE allows grabbing a vertex. ACTION_DRAW is entered only through doDraw().
     * ACTION_DRAG_GRID lasts from a press on a vertex square until the release.
     */
    private int myAction = ACTION_NONE;

    /**
     * Starts drawing. How it ends depends on myDrawMode: releasing button 1 ends a continuous
     * draw, and clicking button 3 ends a click-by-click draw.
     */
    public void doDraw() {
        myAction = ACTION_DRAW;
    }

    public static final int DRAW_CONTINOUS = 0;
    public static final int DRAW_CLICK_GRIDS = 1;
    private int myDrawMode = DRAW_CONTINOUS;

    public void setDrawMode(int drawMode) {
        myDrawMode = drawMode;
    }

    private boolean myCaretMarkerVisible = true;

    public void setCaretMarkerVisibility(boolean caretMarkerVisibility) {
        myCaretMarkerVisible = caretMarkerVisibility;
    }

    private boolean myCaretLineVisible = true;

    public void setCaretLineVisibility(boolean caretLineVisibility) {
        myCaretLineVisible = caretLineVisibility;
    }

    /**
     * Maps the raw mouse point, given the current polygon points, to the point that is actually
     * used for adding, moving and previewing.
     */
    private CaretDriver myCaretDriver = new CaretDriver();

    public void setCaretDriver(CaretDriver caretDriver) {
        myCaretDriver = caretDriver;
    }


    /**
     * Drag and release handlers test this recorded button instead of the button reported by their
     * own event.
     */
    private int myLastButtonPressed = MouseEvent.NOBUTTON;
    private CPoint myGrabbedGrid = null;
    /**
     * Preview position shown while drawing. It is set only by mouseMoved in DRAW_CLICK_GRIDS mode
     * and cleared by a button 3 click, and paintComponent draws the caret line and marker only
     * while it is non-null.
     */
    private Point myCaretPoint = null;

    /**
     * In click mode each button 1 click appends one point and the drawing stays active. Button 3
     * leaves drawing and removes the preview.
     */
    public void mouseClicked(MouseEvent event) {
        if (myAction == ACTION_DRAW && myDrawMode == DRAW_CLICK_GRIDS) {
            switch (event.getButton()) {
                case MouseEvent.BUTTON1:
                    Point caretPoint = myCaretDriver.getCaretPoint(event.getPoint(), myPolygon.getPoints());
                    int w = event.getComponent().getWidth();
                    int h = event.getComponent().getHeight();
                    myPolygon.addPoint(computeRASPoint(caretPoint.x, caretPoint.y, w, h));
                    break;

                case MouseEvent.BUTTON3:
                    myCaretPoint = null;
                    myAction = ACTION_NONE;
                    repaint();
                    break;

                default:
                    // do nothing
            }
        }
    }

    /**
     * A press during drawing never grabs a vertex, because grabbing is only tried while idle. Any
     * mouse button can start a vertex drag.
     */
    public void mousePressed(MouseEvent event) {
        myLastButtonPressed = event.getButton();
        if (myAction == ACTION_NONE) {
            myGrabbedGrid = grabGrid(event.getX(), event.getY());
            if (myGrabbedGrid != null) {
                myAction = ACTION_DRAG_GRID;
            }
        }
    }

    public void mouseReleased(MouseEvent event) {
        // The first branch ends a continuous draw only when button 1 started it. Releasing another
        // button keeps drawing active.
        if (myLastButtonPressed == MouseEvent.BUTTON1 && myAction == ACTION_DRAW && myDrawMode == DRAW_CONTINOUS) {
            myAction = ACTION_NONE;

        } else if (myAction == ACTION_DRAG_GRID) {
            myGrabbedGrid = null;
            myAction = ACTION_NONE;
        }
    }

    public void mouseEntered(MouseEvent event) {
    }

    public void mouseExited(MouseEvent event) {
    }

    public void mouseDragged(MouseEvent event) {
        // In continuous mode every drag event appends a point, so how dense the points are depends
        // on how often drag events arrive.
        if (myLastButtonPressed == MouseEvent.BUTTON1 && myAction == ACTION_DRAW && myDrawMode == DRAW_CONTINOUS) {
            Point caretPoint = myCaretDriver.getCaretPoint(event.getPoint(), myPolygon.getPoints());
            int w = event.getComponent().getWidth();
            int h = event.getComponent().getHeight();
            myPolygon.addPoint(computeRASPoint(caretPoint.x, caretPoint.y, w, h));

        } else if (myAction == ACTION_DRAG_GRID) {
            Point caretPoint = myCaretDriver.getCaretPoint(event.getPoint(), myPolygon.getPoints());
            int w = event.getComponent().getWidth();
            int h = event.getComponent().getHeight();
            // The grabbed CPoint belongs to the polygon and is changed in place. Listeners are
            // then notified explicitly, which repaints this view through stateChanged.
            myGrabbedGrid.setPoint(computeRASPoint(caretPoint.x, caretPoint.y, w, h));
            myPolygon.notifyChangeListeners();
        }
    }

    public void mouseMoved(MouseEvent event) {
        if (myAction == ACTION_DRAW && myDrawMode == DRAW_CLICK_GRIDS) {
            // The caret is tracked only if something will draw it, so a preview with both the
            // marker and the line hidden causes no repaints.
            if (myCaretMarkerVisible || myCaretLineVisible) {
                myCaretPoint = myCaretDriver.getCaretPoint(event.getPoint(), myPolygon.getPoints());
                repaint();
            }
        }
    }

    /**
     * Converts a screen point to RAS. If the engine offers the depth capability, its pick result
     * is used, and the method returns null when that pick yields nothing. Otherwise the point is
     * unprojected with GeomUtils from the engine's camera and the given w and h.
     */
    private CPoint computeRASPoint(int scx, int scy, int w, int h) {
        CPoint retValue = null;

        T3DDepthCapable depthCap = (T3DDepthCapable) myEngine.getCapable("com.ge.med.idc.T3DDepthCapable");
        if (depthCap != null) {
            double[] rasCoords = depthCap.getRASCoords(scx, scy, null);
            if (rasCoords != null) {
                retValue = new CPoint(rasCoords[0], rasCoords[1], rasCoords[2], (byte) 2);
            }

        } else {
            double[] newCursorRAS = GeomUtils.DisplayToRAS(new int[]{scx, scy, 0},
                myEngine.getEyePoint(null),
                myEngine.getLookPoint(null),
                myEngine.getUp(null),
                myEngine.getViewHeight(),
                w,
                h,
                null);
            retValue = new CPoint(newCursorRAS, (byte) 2);
        }

        return retValue;
    }


    public void stateChanged(ChangeEvent event) {
        repaint();
    }


    /**
     * Swing uses contains when routing mouse events. While drawing, the whole component takes
     * events; otherwise only points over a vertex square do, so elsewhere the component is not
     * hit.
     */
    public boolean contains(int x, int y) {
        boolean retValue = false;
        if (myAction == ACTION_DRAW) {
            retValue = true;

        } else {
            retValue = (grabGrid(x, y) != null);
        }

        return retValue;
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        // Projected coordinates are collected here so the polyline or polygon can be drawn after
        // the vertex squares.
        int[] xPoints = new int[myPolygon.length()];
        int[] yPoints = new int[myPolygon.length()];

        g.setColor(myProperties.myGridColor);
        for (int i = 0; i < myPolygon.length(); i++) {
            CPoint rasPoint = myPolygon.getPointAt(i);
            Point screenPoint = this.computeScreenPoint(rasPoint);
            xPoints[i] = screenPoint.x;
            yPoints[i] = screenPoint.y;

            if (myProperties.myGridVisible) {
                // Centres the square on the vertex. With the default 10x10 shape and a vertex at
                // (100, 50), the square is drawn from (95, 45) and is 10 by 10.
                g.drawRect(screenPoint.x - (myProperties.myGridShape.getBounds().width / 2),
                    screenPoint.y - (myProperties.myGridShape.getBounds().height / 2),
                    myProperties.myGridShape.getBounds().width,
                    myProperties.myGridShape.getBounds().height);
            }
        }

        // NOTE: the missing break after SHAPE_CLOSED_FILLED is on purpose:
        // a filled shape also gets the outline of SHAPE_CLOSED_OUTLINED drawn.

        switch (myProperties.myShape) {
            case Properties.SHAPE_OPEN:
                g.setColor(myProperties.myLineColor);
                g.drawPolyline(xPoints, yPoints, myPolygon.length());

                // In open mode the preview line runs from the last point only, showing the next
                // segment.
                if (myCaretPoint != null) {
                    g.setColor(Color.WHITE);
                    if (myCaretLineVisible && myPolygon.length() > 0) {
                        g.drawLine(xPoints[myPolygon.length() - 1], yPoints[myPolygon.length() - 1], myCaretPoint.x, myCaretPoint.y);
                    }

                    if (myCaretMarkerVisible) {
                        g.drawLine(myCaretPoint.x - 5, myCaretPoint.y, myCaretPoint.x + 5, myCaretPoint.y);
                        g.drawLine(myCaretPoint.x, myCaretPoint.y - 5, myCaretPoint.x, myCaretPoint.y + 5);
                    }
                }

                break;
            case Properties.SHAPE_CLOSED_FILLED:
                // Filling needs at least three points. With fewer, the case falls through and
                // draws only the outline.
                if (myPolygon.length() >= 3) {
                    ((Graphics2D) g).setPaint(myProperties.myPaint);
                    g.fillPolygon(xPoints, yPoints, myPolygon.length());
                }

            case Properties.SHAPE_CLOSED_OUTLINED:
                g.setColor(myProperties.myLineColor);
                g.drawPolygon(xPoints, yPoints, myPolygon.length());

                if (myCaretPoint != null) {
                    g.setColor(Color.WHITE);
                    if (myCaretLineVisible && myPolygon.length() > 0) {
                        // In the closed modes the preview connects both the first and the last
                        // point to the caret, showing the polygon as it would close if the caret
                        // point were added.
                        g.drawLine(xPoints[0], yPoints[0], myCaretPoint.x, myCaretPoint.y);
                        if (myPolygon.length() > 1) {
                            g.drawLine(xPoints[myPolygon.length() - 1], yPoints[myPolygon.length() - 1], myCaretPoint.x, myCaretPoint.y);
                        }
                    }

                    if (myCaretMarkerVisible) {
                        // The marker is a cross reaching 5 pixels from the caret in each
                        // direction.
                        g.drawLine(myCaretPoint.x - 5, myCaretPoint.y, myCaretPoint.x + 5, myCaretPoint.y);
                        g.drawLine(myCaretPoint.x, myCaretPoint.y - 5, myCaretPoint.x, myCaretPoint.y + 5);
                    }
                }

                break;
        }
    }

    /**
     * Returns null when vertex squares are hidden, so hidden squares also turn off vertex
     * dragging.
     */
    private CPoint grabGrid(int x, int y) {
        CPoint retValue = null;

        if (myProperties.myGridVisible) {
            for (int i = 0; i < myPolygon.length(); i++) {
                CPoint rasPoint = myPolygon.getPointAt(i);
                Point screenPoint = this.computeScreenPoint(rasPoint);

                final int gridWidth = myProperties.myGridShape.getBounds().width;
                final int gridHeight = myProperties.myGridShape.getBounds().height;
                // The bounds are inclusive. With a 10-wide square at x = 100, every x from 95 to
                // 105 hits.
                if (x >= (screenPoint.x - (gridWidth / 2)) && x <= (screenPoint.x + (gridWidth / 2)) &&
                    y >= (screenPoint.y - (gridHeight / 2)) && y <= (screenPoint.y + (gridHeight / 2))) {
                    // The loop does not stop at a match, so where squares overlap the vertex with
                    // the highest index wins.
                    retValue = rasPoint;

                }
            }
        }

        return retValue;
    }

    /**
     * Projects with the engine component's own width and height, so the engine must be a
     * JComponent. The casts to int truncate toward zero, so 12.7 becomes 12.
     */
    Point computeScreenPoint(CPoint rasPoint) {
        int width = ((JComponent) myEngine).getWidth();
        int height = ((JComponent) myEngine).getHeight();
        double[] point = GeomUtils.RAStoDisplay(rasPoint.generateArray(),
            myEngine.getEyePoint(null),
            myEngine.getLookPoint(null),
            myEngine.getUp(null),
            myEngine.getViewHeight(),
            width,
            height,
            null);
        return new Point((int) point[0], (int) point[1]);
    }


}
