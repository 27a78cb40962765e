/*
 * An ellipse ROI that adds an extra handle at the ellipse's center, so pressing and dragging it
 * moves the whole ROI instead of reshaping it. All handles are hidden while any handle is held,
 * then shown again and synced on release. After each whole-ROI drag, the center handle is placed
 * at the middle of the model shape's bounds and the model is synced. A nested creator builds new
 * instances at an image location.
 */
package com.ge.med.terra.jami.roi.aw;

import com.ge.med.idc.ComponentCreator;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpHandle;
import com.ge.med.terra.jami.roi.XpRectangularRoi;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.RectangularShape;

public class XpAwEllipse extends XpRectangularRoi.Ellipse {
    private int centerHandleId = -1;
    private XpHandle centerHandle = null;

    public XpAwEllipse(Ellipse2D e) {
        super(e);
        // The count is read before add, so the id equals the number of inherited handles and the
        // center handle sits after them.
        centerHandleId = getNumHandles();
        centerHandle = new XpHandle(this, centerHandleId, 16);
        XpHandle.setHandleColor(Color.CYAN);
        add(centerHandle);
        //Init the center's location
        double hx = e.getX()+e.getWidth()*0.5;
        double hy = e.getY()+e.getHeight()*0.5;
        centerHandle.setLocation(hx, hy);
    }


    //Pressing the center handle starts moving the whole ROI
    public void anchorPressed(MouseEvent e, Object handle) {
        int noHandles = getNumHandles();
        //Now hide the handles
        for (int i=0;i<noHandles-1;i++) {  //center handle is at the end
            getHandle(i).setVisible(false);
        }
        centerHandle.setVisible(false);
        super.anchorPressed(e, handle);

        XpHandle xph = (XpHandle)handle;
        int handleIdx = xph.getAnchorPointIndex();
        // Pressing the center handle also starts a whole-ROI press, which the later drags rely on.
        if(handleIdx == centerHandleId){
            super.roiPressed(e);
        }
    }

    public void anchorReleased(MouseEvent e, Object handle) {
        int noHandles = getNumHandles();
        for (int i=0;i<noHandles-1;i++) {  //center handle is at the end
            getHandle(i).setVisible(true);
        }
        centerHandle.setVisible(true);
        sync();
        super.anchorReleased(e,handle);
    }

    public void anchorDragged(MouseEvent e, CPoint drag, Object handle) {
        XpHandle xph = (XpHandle)handle;
        int handleIdx = xph.getAnchorPointIndex();
        // Center drags move the ROI and return early, skipping the inherited resize in
        // super.anchorDragged.
        if(handleIdx == centerHandleId){
            super.roiDragged(e);
            RectangularShape r = (RectangularShape)getModelShape();
            double hx = r.getX()+r.getWidth()*0.5;
            double hy = r.getY()+r.getHeight()*0.5;
            centerHandle.setLocation(hx, hy);
            syncModel();
            return;
        }

        super.anchorDragged(e, drag, handle);

    }

    public void roiDragged(MouseEvent e) {
        super.roiDragged(e);

        RectangularShape r = (RectangularShape)getModelShape();
        // For example, bounds x=10, y=20, w=6, h=4 put the handle at (13, 22).
        double hx = r.getX()+r.getWidth()*0.5;
        double hy = r.getY()+r.getHeight()*0.5;
        centerHandle.setLocation(hx, hy);
        syncModel();

    }

    public static ComponentCreator getComponentCreator(int ccid) {

        ComponentCreator cc = null;
        // Only id 0 yields a creator; any other id returns null.
        switch (ccid) {
            case 0:
                cc = new AwEllipseCreator();
                break;
        }
        return cc;
    }

    private static class AwEllipseCreator extends XpAwRectangle.RectComponentCreator{
        public RoiActor getRoiActor(double x, double y) {
            //x,y image loc
            return new XpAwEllipse(new Ellipse2D.Double(x-5, y-3, 5, 3));
        }
    }

}
