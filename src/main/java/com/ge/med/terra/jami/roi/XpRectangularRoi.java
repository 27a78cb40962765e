package com.ge.med.terra.jami.roi;

import com.ge.med.idc.ComponentCreator;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.GSPSGraphic;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpGeomUtils;
import com.ge.med.terra.jami.XpHandle;
import com.ge.med.terra.jami.XpRoiComponentCreator;
import com.ge.med.terra.jami.XpVisualComponent;

import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;

/**
 * A ROI framed by a rectangle (a rectangle or an ellipse), turned by its angle about its centre.
 * It has eight handles: the corners (upper left, upper right, lower right, lower left) and the
 * middles of the top, right, bottom and left sides; dragging one moves that corner or side.
 */
public abstract class XpRectangularRoi extends XpStatisticsRoi
{
    private XpGeomUtils gu = new XpGeomUtils();
    private Point2D tmp = new Point2D.Double();

    protected XpRectangularRoi(RectangularShape frame) {
        super(frame);
        for (int i = 0; i < 8; i++) {
            add(new XpHandle(this, i, HANDLE_SIZE));
        }
        sync();
    }

    public final XpHandle getHandle(int index) {
        return get(index);
    }

    private RectangularShape frame() {
        return (RectangularShape) getModelShape();
    }

    /**
     * The handle points of the frame (unturned), in handle order.
     */
    private double[][] handlePoints() {
        RectangularShape r = frame();
        double x1 = r.getMinX(), y1 = r.getMinY(), x2 = r.getMaxX(), y2 = r.getMaxY();
        double cx = r.getCenterX(), cy = r.getCenterY();
        return new double[][] { { x1, y1 }, { x2, y1 }, { x2, y2 }, { x1, y2 },
                                { cx, y1 }, { x2, cy }, { cx, y2 }, { x1, cy } };
    }

    public void sync() {
        RectangularShape r = frame();
        double[][] p = handlePoints();
        for (int i = 0; i < 8; i++) {
            gu.getRotatedPoint(p[i][0], p[i][1], -getAngle(), r.getCenterX(), r.getCenterY(), tmp);
            get(i).setLocation(tmp.getX(), tmp.getY());
        }
    }

    protected void translate(double dx, double dy) {
        RectangularShape r = frame();
        r.setFrame(r.getX() + dx, r.getY() + dy, r.getWidth(), r.getHeight());
    }

    /**
     * Moves the corner or side of the handle to the mouse (taken back into the unturned frame).
     */
    public void anchorDragged(MouseEvent e, CPoint drag, Object source) {
        RectangularShape r = frame();
        gu.getRotatedPoint(drag.x, drag.y, getAngle(), r.getCenterX(), r.getCenterY(), tmp);
        double x1 = r.getMinX(), y1 = r.getMinY(), x2 = r.getMaxX(), y2 = r.getMaxY();
        double ux = tmp.getX();
        double uy = tmp.getY();
        switch (((XpHandle) source).getAnchorPointIndex()) {
        case 0: x1 = ux; y1 = uy; break;
        case 1: x2 = ux; y1 = uy; break;
        case 2: x2 = ux; y2 = uy; break;
        case 3: x1 = ux; y2 = uy; break;
        case 4: y1 = uy; break;
        case 5: x2 = ux; break;
        case 6: y2 = uy; break;
        case 7: x1 = ux; break;
        default: return;
        }
        r.setFrameFromDiagonal(x1, y1, x2, y2);
        sync();
        syncModel();
    }

    /**
     * @return the corners of the outline (turned frame) from the upper left, clockwise.
     */
    protected final Point2D[] getCorners() {
        RectangularShape r = frame();
        double[][] p = handlePoints();
        Point2D[] c = new Point2D[4];
        for (int i = 0; i < 4; i++) {
            c[i] = new Point2D.Double();
            gu.getRotatedPoint(p[i][0], p[i][1], -getAngle(), r.getCenterX(), r.getCenterY(), c[i]);
        }
        return c;
    }

    /**
     * A rectangle ROI; its presentation state graphic is the closed POLYLINE of its corners.
     */
    public static class Rectangle extends XpRectangularRoi
    {
        public Rectangle(Rectangle2D r) {
            super(r);
        }

        /**
         * @param ccid 0 for the creator that draws a rectangle from corner to corner; other ids
         * give null.
         */
        public static ComponentCreator getComponentCreator(int ccid) {
            if (ccid != 0) {
                return null;
            }
            return new Creator() {
                public RoiActor getRoiActor(double x, double y) {
                    return new Rectangle(new Rectangle2D.Double(x, y, 1, 1));
                }
            };
        }

        public GSPSGraphic gspsDescription() {
            Point2D[] c = getCorners();
            return new GraphicDescriptor("POLYLINE", new Point2D[] { c[0], c[1], c[2], c[3], c[0] });
        }

        public Object clone() {
            Rectangle r = new Rectangle((Rectangle2D) ((Rectangle2D) getModelShape()).clone());
            copyModel(r);
            return r;
        }
    }

    /**
     * An ellipse ROI; its presentation state graphic is an ELLIPSE: the ends of its horizontal
     * axis, then of its vertical one.
     */
    public static class Ellipse extends XpRectangularRoi
    {
        public Ellipse(Ellipse2D e) {
            super(e);
        }

        /**
         * @param ccid 0 for the creator that draws an ellipse in a box from corner to corner;
         * other ids give null.
         */
        public static ComponentCreator getComponentCreator(int ccid) {
            if (ccid != 0) {
                return null;
            }
            return new Creator() {
                public RoiActor getRoiActor(double x, double y) {
                    return new Ellipse(new Ellipse2D.Double(x, y, 1, 1));
                }
            };
        }

        public GSPSGraphic gspsDescription() {
            XpHandle l = getHandle(7);
            XpHandle r = getHandle(5);
            XpHandle t = getHandle(4);
            XpHandle b = getHandle(6);
            return new GraphicDescriptor("ELLIPSE", new Point2D[] {
                new Point2D.Double(l.getX(), l.getY()), new Point2D.Double(r.getX(), r.getY()),
                new Point2D.Double(t.getX(), t.getY()), new Point2D.Double(b.getX(), b.getY()) });
        }

        public Object clone() {
            Ellipse e = new Ellipse((Ellipse2D) ((Ellipse2D) getModelShape()).clone());
            copyModel(e);
            return e;
        }
    }

    /**
     * Drops a rectangular ROI where the mouse is pressed and stretches it from there to where the
     * mouse is dragged.
     */
    public abstract static class Creator extends XpRoiComponentCreator
    {
        private Point2D start = new Point2D.Double();
        private XpRectangularRoi created = null;

        public void mousePressed(MouseEvent me) {
            RoiActor before = getCreatedRoiActor();
            CPoint p = getImgPt((XpVisualComponent) me.getSource(), me.getX(), me.getY());
            start.setLocation(p.x, p.y);
            super.mousePressed(me);
            RoiActor ra = getCreatedRoiActor();
            created = (ra != before && ra instanceof XpRectangularRoi) ? (XpRectangularRoi) ra : null;
        }

        public void mouseDragged(MouseEvent me) {
            if (created != null) {
                XpVisualComponent vc = (XpVisualComponent) me.getSource();
                CPoint p = getImgPt(vc, me.getX(), me.getY());
                ((RectangularShape) created.getModelShape()).setFrameFromDiagonal(start.getX(), start.getY(), p.x, p.y);
                created.sync();
                created.syncModel();
                vc.repaint();
            }
        }

        public void mouseReleased(MouseEvent me) {
            created = null;
            super.mouseReleased(me);
        }
    }
}
