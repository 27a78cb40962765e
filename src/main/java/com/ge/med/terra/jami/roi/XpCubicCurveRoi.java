package com.ge.med.terra.jami.roi;

import com.ge.med.idc.ComponentCreator;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.GSPSGraphic;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpRoiComponentCreator;
import com.ge.med.terra.jami.XpVisualComponent;

import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A closed ROI drawn freehand: a smooth curve through its points made of cubic segments (each
 * segment's tangents point from the point before to the point after).
 */
public class XpCubicCurveRoi extends XpPolygonRoi
{
    /**
     * The distance in image pixels between the points taken from a freehand stroke.
     */
    private static final double STEP = 4.0;

    /**
     * @param pts the points the curve goes through; over 50 get no handles.
     */
    public XpCubicCurveRoi(Point2D[] pts) {
        super(pts, true, pts.length <= 50);
    }

    protected void buildPath(GeneralPath path) {
        Point2D[] p = getPoints();
        int n = p.length;
        if (n < 3) {
            super.buildPath(path);
            return;
        }
        path.moveTo((float) p[0].getX(), (float) p[0].getY());
        for (int i = 0; i < n; i++) {
            Point2D p0 = p[(i + n - 1) % n];
            Point2D p1 = p[i];
            Point2D p2 = p[(i + 1) % n];
            Point2D p3 = p[(i + 2) % n];
            path.curveTo((float) (p1.getX() + (p2.getX() - p0.getX()) / 6), (float) (p1.getY() + (p2.getY() - p0.getY()) / 6),
                         (float) (p2.getX() - (p3.getX() - p1.getX()) / 6), (float) (p2.getY() - (p3.getY() - p1.getY()) / 6),
                         (float) p2.getX(), (float) p2.getY());
        }
        path.closePath();
    }

    /**
     * @return an INTERPOLATED graphic through the points, closed.
     */
    public GSPSGraphic gspsDescription() {
        return new GraphicDescriptor("INTERPOLATED", describedPoints());
    }

    public Object clone() {
        XpCubicCurveRoi c = new XpCubicCurveRoi(getPoints());
        copyModel(c);
        return c;
    }

    /**
     * @param ccid 0 for the creator that draws the curve freehand while the mouse is dragged;
     * other ids give null.
     */
    public static ComponentCreator getComponentCreator(int ccid) {
        return (ccid == 0) ? new CurveCreator() : null;
    }

    /**
     * Takes a point every few pixels of the stroke and puts the curve through them on release.
     */
    private static class CurveCreator extends XpRoiComponentCreator
    {
        private List stroke = null;

        public RoiActor getRoiActor(double x, double y) {
            return new XpCubicCurveRoi((Point2D[]) stroke.toArray(new Point2D[stroke.size()]));
        }

        public void mousePressed(MouseEvent me) {
            CPoint p = getImgPt((XpVisualComponent) me.getSource(), me.getX(), me.getY());
            stroke = new ArrayList();
            stroke.add(new Point2D.Double(p.x, p.y));
        }

        public void mouseDragged(MouseEvent me) {
            if (stroke != null) {
                CPoint p = getImgPt((XpVisualComponent) me.getSource(), me.getX(), me.getY());
                Point2D last = (Point2D) stroke.get(stroke.size() - 1);
                if (last.distance(p.x, p.y) >= STEP) {
                    stroke.add(new Point2D.Double(p.x, p.y));
                }
            }
        }

        /**
         * A stroke of three points or more becomes a curve on the image under its first point.
         */
        public void mouseReleased(MouseEvent me) {
            if (stroke != null && stroke.size() >= 3) {
                Point2D first = (Point2D) stroke.get(0);
                XpVisualComponent vc = (XpVisualComponent) me.getSource();
                Point2D disp = new Point2D.Double();
                vc.transformImageToDisplay(first, disp);
                dropRoi(new MouseEvent(vc, me.getID(), me.getWhen(), me.getModifiers(),
                                       (int) Math.round(disp.getX()), (int) Math.round(disp.getY()),
                                       me.getClickCount(), false));
            }
            stroke = null;
            super.mouseReleased(me);
        }
    }
}
