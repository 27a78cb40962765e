/*
 * Zooms a T3DCapable view with a vertical mouse drag. mousePressed saves the start y and the
 * current view height. Each drag then scales that saved height by an exponential of the drag
 * distance and repaints at once. setTarget must first supply a T3DCapable component; until then,
 * press and drag do nothing.
 */
package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.T3DCapable;
import com.ge.med.terra.jami.XpMouseController;

import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

public class ZoomMouseController extends MouseInputAdapter implements XpMouseController, MouseWheelListener
{
    private T3DCapable t3d_;
    private double startViewHeight = 1.0;
    private int startY_ = -1;

    public ZoomMouseController()
    {
        super();
    }

    public void mouseDragged(MouseEvent e)
    {
        if (t3d_ == null) { return; }

        int y = e.getY();
        double height = e.getComponent().getHeight();
        // The offset is measured in half component heights, then exponentiated. Example: height
        // 400, a drag 100 px down gives 0.5, and exp(0.5) is about 1.65, so the view height grows.
        // A drag upward gives a factor below 1.
        double normVal = (y - startY_) / (height * 0.5);
        double scaleVal = Math.exp(normVal);

        double newHeight = startViewHeight * scaleVal;

        t3d_.setViewHeight(newHeight);
        t3d_.repaint(); // Immediately repaint the 3D component
    }

    public void mouseReleased(MouseEvent e)
    {

    }

    public void mousePressed(MouseEvent e)
    {
        if (t3d_ == null) { return; }

        startY_ = e.getY();
        startViewHeight = t3d_.getViewHeight();
    }

    /**
     * Null clears the target; a non-null component that is not T3DCapable leaves the previous
     * target in place.
     */
    public void setTarget(JComponent jc)            { if (jc == null) { t3d_ = null; }  if (jc instanceof T3DCapable ) { t3d_ = (T3DCapable)jc; } }

    long wheelPrevTime_ = 0;
    final static int WHEEL_SENSITIVITY = 500;      // msecs
    final static int FAST_WHEEL_SCROLL_AMOUNT = 3;

    public void mouseWheelMoved(MouseWheelEvent e)
    {
        if (e.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL) 
        {
            int sign = ( (e.getWheelRotation() > 0)?1:-1 );

            // Fast scroll when two wheel events arrive within WHEEL_SENSITIVITY msecs
            long t = System.currentTimeMillis();
            // A step of 1 if the last wheel event was over 500 ms ago, else 3.
            int dz = ((t - wheelPrevTime_) > WHEEL_SENSITIVITY)? 1 : FAST_WHEEL_SCROLL_AMOUNT;
            dz *= sign;
            
            wheelPrevTime_ = t;
        }
    }    
}
