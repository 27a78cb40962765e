package com.ge.med.terra.jami.roi;

import com.ge.med.idc.ComponentCreator;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.GSPSGraphic;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpHandle;
import com.ge.med.terra.jami.XpRoiComponentCreator;
import com.ge.med.terra.jami.XpVisualComponent;

import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * A ROI through a list of points (image pixels): a line (2 points, its length measured), an angle
 * (3 points, the middle one the vertex) or a polyline, closed into a polygon or open. Each point
 * may have a handle that moves it.
 */
public class XpPolygonRoi extends XpStatisticsRoi
{
    private Point2D[] pts;
    private boolean closed;
    private boolean doHandles;

    /**
     * @param pts the points, copied.
     * @param closed true for a polygon.
     * @param doHandles true to give each point a handle.
     */
    public XpPolygonRoi(Point2D[] pts, boolean closed, boolean doHandles) {
        super(new GeneralPath());
        this.pts = new Point2D[pts.length];
        for (int i = 0; i < pts.length; i++) {
            this.pts[i] = new Point2D.Double(pts[i].getX(), pts[i].getY());
        }
        this.closed = closed;
        this.doHandles = doHandles;
        if (doHandles) {
            for (int i = 0; i < pts.length; i++) {
                add(new XpHandle(this, i, HANDLE_SIZE));
            }
        }
        rebuild();
        sync();
    }

    /**
     * @return the points, live.
     */
    protected final Point2D[] getPoints() {
        return pts;
    }

    protected boolean isClosed() {
        return closed;
    }

    /**
     * @param closed true to close the points into a polygon.
     */
    public void setClosed(boolean closed) {
        this.closed = closed;
        rebuild();
        syncModel();
    }

    /**
     * Draws the outline through the points into path.
     */
    protected void buildPath(GeneralPath path) {
        for (int i = 0; i < pts.length; i++) {
            if (i == 0) {
                path.moveTo((float) pts[i].getX(), (float) pts[i].getY());
            } else {
                path.lineTo((float) pts[i].getX(), (float) pts[i].getY());
            }
        }
        if (closed && pts.length > 2) {
            path.closePath();
        }
    }

    /**
     * Remakes the model's shape from the points.
     */
    protected final void rebuild() {
        GeneralPath gp = (GeneralPath) getModelShape();
        gp.reset();
        buildPath(gp);
    }

    public void sync() {
        if (doHandles) {
            for (int i = 0; i < pts.length; i++) {
                get(i).setLocation(pts[i].getX(), pts[i].getY());
            }
        }
    }

    private void setPoint(int i, double x, double y) {
        pts[i].setLocation(x, y);
        rebuild();
        sync();
        syncModel();
    }

    protected void translate(double dx, double dy) {
        for (int i = 0; i < pts.length; i++) {
            pts[i].setLocation(pts[i].getX() + dx, pts[i].getY() + dy);
        }
        rebuild();
    }

    /**
     * Moves the point of the handle to the mouse.
     */
    public void anchorDragged(MouseEvent e, CPoint drag, Object source) {
        int i = ((XpHandle) source).getAnchorPointIndex();
        if (i >= 0 && i < pts.length) {
            setPoint(i, drag.x, drag.y);
        }
    }

    /**
     * @return a POLYLINE of the points, the first repeated at the end when closed.
     */
    public GSPSGraphic gspsDescription() {
        return new GraphicDescriptor("POLYLINE", describedPoints());
    }

    protected final Point2D[] describedPoints() {
        int n = pts.length + (closed ? 1 : 0);
        Point2D[] d = new Point2D[n];
        for (int i = 0; i < n; i++) {
            Point2D p = pts[i % pts.length];
            d[i] = new Point2D.Double(p.getX(), p.getY());
        }
        return d;
    }

    public Object clone() {
        XpPolygonRoi p = new XpPolygonRoi(pts, closed, doHandles);
        copyModel(p);
        return p;
    }

    /**
     * @param ccid 0 for the creator that draws a line from where the mouse is pressed to where it
     * is released; other ids give null.
     */
    public static ComponentCreator getLineComponentCreator(int ccid) {
        return (ccid == 0) ? new LineCreator() : null;
    }

    /**
     * @param ccid 0 for the creator that draws an angle in two strokes: the first arm from its end
     * to the vertex, then the second arm from the vertex; other ids give null.
     */
    public static ComponentCreator getAngleComponentCreator(int ccid) {
        return (ccid == 0) ? new AngleCreator() : null;
    }

    /**
     * Drops a line at the press and drags its end.
     */
    private static class LineCreator extends XpRoiComponentCreator
    {
        protected XpPolygonRoi created = null;

        public RoiActor getRoiActor(double x, double y) {
            Point2D p = new Point2D.Double(x, y);
            return new XpPolygonRoi(new Point2D[] { p, p }, false, true);
        }

        public void mousePressed(MouseEvent me) {
            RoiActor before = getCreatedRoiActor();
            super.mousePressed(me);
            RoiActor ra = getCreatedRoiActor();
            created = (ra != before) ? (XpPolygonRoi) ra : null;
        }

        public void mouseDragged(MouseEvent me) {
            if (created != null) {
                XpVisualComponent vc = (XpVisualComponent) me.getSource();
                CPoint p = getImgPt(vc, me.getX(), me.getY());
                int last = created.pts.length - 1;
                created.setPoint(last, p.x, p.y);
                if (last == 2 && !secondArm()) {
                    created.setPoint(1, p.x, p.y);
                }
                vc.repaint();
            }
        }

        /**
         * @return true while the second arm of an angle is drawn.
         */
        protected boolean secondArm() {
            return false;
        }

        public void mouseReleased(MouseEvent me) {
            created = null;
            super.mouseReleased(me);
        }
    }

    /**
     * The first stroke drops the angle and drags its vertex (the second arm follows), the second
     * drags the end of the second arm.
     */
    private static class AngleCreator extends LineCreator
    {
        private XpPolygonRoi angle = null;

        public RoiActor getRoiActor(double x, double y) {
            Point2D p = new Point2D.Double(x, y);
            return new XpPolygonRoi(new Point2D[] { p, p, p }, false, true);
        }

        protected boolean secondArm() {
            return angle != null;
        }

        public void mousePressed(MouseEvent me) {
            if (angle == null) {
                super.mousePressed(me);
            } else {
                created = angle;
                mouseDragged(me);
            }
        }

        public void mouseReleased(MouseEvent me) {
            if (angle == null && created != null) {
                angle = created;
                created = null;
                return;
            }
            angle = null;
            super.mouseReleased(me);
        }
    }
}
