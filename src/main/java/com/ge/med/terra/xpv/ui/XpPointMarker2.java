package com.ge.med.terra.xpv.ui;

import com.ge.med.idc.ComponentCreator;
import com.ge.med.terra.jami.GSPSGraphic;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpAppContext;
import com.ge.med.terra.jami.XpPixelStatistics;
import com.ge.med.terra.jami.XpRoiComponentCreator;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.roi.XpStatisticsRoi;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A point marked on an image, with the details of that point: a cross on the pixel and, beside
 * it, the modality value there. Dragging moves it.
 */
public class XpPointMarker2 extends XpStatisticsRoi
{
    /**
     * Half the length of a cross arm, display pixels.
     */
    static final int ARM = 6;

    /**
     * @param x image column of the point
     * @param y image row of the point
     */
    public XpPointMarker2(double x, double y)
    {
        super(new Rectangle2D.Double(Math.floor(x), Math.floor(y), 1, 1));
    }

    /**
     * The pixel is the shape; nothing to move with it.
     */
    public void sync()
    {
    }

    protected void translate(double dx, double dy)
    {
        Rectangle2D r = (Rectangle2D)getModelShape();
        r.setRect(r.getX() + dx, r.getY() + dy, 1, 1);
    }

    public Object clone()
    {
        Rectangle2D r = (Rectangle2D)getModelShape();
        XpPointMarker2 p = new XpPointMarker2(r.getX(), r.getY());
        copyModel(p);
        return p;
    }

    /**
     * @return the value at the point, "" without an image.
     */
    public String getDetails()
    {
        XpPixelStatistics st = getPixelStatistics();
        if (st == null || st.npixels == 0) {
            return "";
        }
        return Long.toString(Math.round(st.mean));
    }

    /**
     * The cross through the pixel centre and the value beside it.
     */
    public void paintShape(XpVisualComponent vc, Graphics2D g)
    {
        Rectangle2D r = (Rectangle2D)getModelShape();
        Point2D d = new Point2D.Double();
        vc.transformImageToDisplay(new Point2D.Double(r.getCenterX(), r.getCenterY()), d);
        int x = (int)Math.round(d.getX());
        int y = (int)Math.round(d.getY());
        g.setColor(isSelected() ? XpAppContext.getSelectedColor() : XpAppContext.getUnSelectedColor());
        g.drawLine(x - ARM, y, x + ARM, y);
        g.drawLine(x, y - ARM, x, y + ARM);
        g.drawString(getDetails(), x + ARM + 2, y - 2);
    }

    /**
     * @return a POINT at the pixel centre.
     */
    public GSPSGraphic gspsDescription()
    {
        Rectangle2D r = (Rectangle2D)getModelShape();
        return new GraphicDescriptor("POINT", new Point2D[] { new Point2D.Double(r.getCenterX(), r.getCenterY()) });
    }

    /**
     * @param ccid 0 for the creator that marks the point where the mouse is pressed; other ids
     * give null.
     */
    public static ComponentCreator getCreator(int ccid)
    {
        return (ccid == 0) ? new PointCreator() : null;
    }

    static class PointCreator extends XpRoiComponentCreator
    {
        public RoiActor getRoiActor(double x, double y)
        {
            return new XpPointMarker2(x, y);
        }
    }
}
