package com.ge.med.terra.jami;

import com.ge.med.idc.ComponentCapable;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.jami.capable.ROICapable;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * An abstract component creator that drops an ROI onto the image
 * under the mouse when pressed. Subclasses supply the RoiActor.
 */
public abstract class XpRoiComponentCreator extends XpComponentCreator {
    public static final String ROI_ADDED = "ROI_ADDED";
    private RoiActor theRA=null;
    private List propListener = new ArrayList();

    /** Required method that creates an ROIActor to be added to
     *  the ROICapable.
     * @param x the x coordinate
     * @param y the y coordinate
     * @return a RoiActor to be added to a ROICapable
     */
    abstract public RoiActor getRoiActor(double x, double y);

    protected final RoiActor  getCreatedRoiActor() { return(theRA); }

    /**
     * A non-perpetual creator shuts down on release, so each activation drops one ROI.
     */
    public void mouseReleased(MouseEvent me) {
        XpVisualComponent vc = (XpVisualComponent)me.getSource();
        ComponentCapable cc = getComponentCapable(vc);
        if (!isPerpetual()) {
            shutdown(cc);
        }
    }

    /**
     * Drops only when the source is a FrameOwner with a frame and the image point lies inside the
     * slice, excluding the last row and column. For a width of 512, x must be in [0, 511).
     */
    protected final void dropRoi(MouseEvent me) {
        XpVisualComponent jc = (XpVisualComponent)me.getSource();

        int x = me.getX();
        int y = me.getY();
        // getComponentCapable must return a ROICapable or null here.
        ROICapable rc = (ROICapable)getComponentCapable(jc);
        if (rc != null) {
            CPoint img_pt = getImgPt(jc, x, y);
            double xx = img_pt.x;
            double yy = img_pt.y;

            if (jc instanceof FrameOwner) {
                FrameOwner fo = (FrameOwner)jc;
                XpImage img = fo.getFrame();
                if (img != null) {
                    int w = img.getSlice().width;
                    int h = img.getSlice().height;
                    if (xx >= 0 && yy >= 0 && xx < w-1 && yy < h-1) {
                        // Kept for getCreatedRoiActor, which returns the latest dropped ROI. It is
                        // unchanged when nothing is dropped.
                        theRA = getRoiActor(xx, yy);
                        rc.add(theRA);
                        notifyAdditionListeners(rc);
                        jc.repaint();
                    }
                }
            }
        }
    }

    public void mousePressed(MouseEvent me) {
        dropRoi(me);
    }
}
