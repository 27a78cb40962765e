package com.ge.med.terra.jami;

import com.ge.med.idc.Capable;
import com.ge.med.idc.PanZoomCapable;
import com.ge.med.idc.WindowLevelCapable;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/**
 * The default mouse control of an image viewport. Dragging with the left button changes the
 * window (to the right widens it, down raises the level), with the middle button pans the image
 * (it follows the mouse) and with the right button zooms it (up enlarges, 100 pixels doubling
 * it). The target is reached through its WindowLevelCapable and PanZoomCapable capabilities.
 */
public class XpImageMouseControls extends MouseInputAdapter implements XpMouseController
{
    private JComponent target = null;
    private boolean repaint = false;
    private Point last = new Point();
    private Point2D p0 = new Point2D.Double();
    private Point2D p1 = new Point2D.Double();

    public void setTarget(JComponent target)
    {
        this.target = target;
    }

    /**
     * @param repaint true to repaint the target after each change.
     */
    public void setRepaint(boolean repaint)
    {
        this.repaint = repaint;
    }

    public void mousePressed(MouseEvent e)
    {
        last.setLocation(e.getPoint());
    }

    public void mouseDragged(MouseEvent e)
    {
        if (!(target instanceof Capable))
            return;
        Capable c = (Capable) target;
        int dx = e.getX() - last.x;
        int dy = e.getY() - last.y;
        if (SwingUtilities.isLeftMouseButton(e))
        {
            WindowLevelCapable wl = (WindowLevelCapable) c.getCapable(WindowLevelCapable.class.getName());
            if (wl != null)
            {
                double min = wl.getWinMin();
                double max = wl.getWinMax();
                double width = Math.max(1.0, max - min + dx);
                double level = (max + min)*0.5 + dy;
                wl.setWinMinMax(level - width*0.5, level + width*0.5);
            }
        }
        else
        {
            PanZoomCapable pz = (PanZoomCapable) c.getCapable(PanZoomCapable.class.getName());
            if (pz != null && SwingUtilities.isMiddleMouseButton(e))
            {
                // The image point under the mouse stays under it: the pan (image centre minus
                // the image point shown at the viewport centre) takes the image distance moved.
                Component src = e.getComponent();
                if (src instanceof XpVisualComponent)
                {
                    XpVisualComponent vc = (XpVisualComponent) src;
                    vc.transformDisplayToImage(last, p0);
                    vc.transformDisplayToImage(e.getPoint(), p1);
                    pz.setPan(pz.getPanX() + p1.getX() - p0.getX(),
                              pz.getPanY() + p1.getY() - p0.getY());
                }
            }
            else if (pz != null && SwingUtilities.isRightMouseButton(e))
                pz.setZoom(pz.getZoom()*Math.pow(2.0, -dy/100.0));
        }
        last.setLocation(e.getPoint());
        if (repaint)
            target.repaint();
    }
}
