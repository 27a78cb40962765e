package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.T3DCapable;
import com.ge.med.jnu.JnMatrix4d;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.jnu.geom.GeomUtils;
import com.ge.med.terra.jami.XpMouseController;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

/**
 * The mouse of a 3D view: the left button rotates the camera about the look point, the middle
 * button (or shift and left) pans it, the right button (or ctrl and left) zooms.
 */
public class DefaultT3DMouseController extends RetargetableMouseController
{
    public DefaultT3DMouseController()
    {
        RotateController rotate = new RotateController();
        PanController pan = new PanController();
        ZoomMouseController zoom = new ZoomMouseController();
        addMouseController(rotate, InputEvent.BUTTON1_DOWN_MASK);
        addMouseController(pan, InputEvent.BUTTON2_DOWN_MASK);
        addMouseController(pan, InputEvent.BUTTON1_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
        addMouseController(zoom, InputEvent.BUTTON3_DOWN_MASK);
        addMouseController(zoom, InputEvent.BUTTON1_DOWN_MASK | InputEvent.CTRL_DOWN_MASK);
    }

    /**
     * Base of the drags that move the camera of a T3DCapable target: the target, the mouse's last
     * position, and the camera read at each step with its right (r), down (u) and view (v)
     * directions.
     */
    public abstract static class CameraController extends MouseInputAdapter implements XpMouseController
    {
        protected T3DCapable t3d = null;
        protected int prevX, prevY;
        protected double[] look, eye, up;
        protected JnVector3d r = new JnVector3d();
        protected JnVector3d u = new JnVector3d();
        protected JnVector3d v = new JnVector3d();

        /** A component that is not T3DCapable clears the target. */
        public void setTarget(JComponent jc)
        {
            t3d = (jc instanceof T3DCapable) ? (T3DCapable) jc : null;
        }

        public void mousePressed(MouseEvent e)
        {
            prevX = e.getX();
            prevY = e.getY();
        }

        /** Reads the target's camera. */
        protected void readCamera()
        {
            look = t3d.getLookPoint(null);
            eye = t3d.getEyePoint(null);
            up = t3d.getUp(null);
            GeomUtils.calcDirectionVectors(look, eye, up, r, u, v);
        }
    }

    /**
     * Rotates the camera about its look point like a trackball: a drag across the whole width of
     * the view turns it half round the up vector, a drag down its whole height half round the
     * right vector.
     */
    public static class RotateController extends CameraController
    {
        public void mouseDragged(MouseEvent e)
        {
            if (t3d == null)
                return;
            double ax = Math.PI * (e.getX() - prevX) / e.getComponent().getWidth();
            double ay = Math.PI * (e.getY() - prevY) / e.getComponent().getHeight();
            prevX = e.getX();
            prevY = e.getY();
            readCamera();
            // the scene follows the mouse, so the camera turns the other way
            JnMatrix4d rot = new JnMatrix4d();
            rot.setRotate(-ax, u.x, u.y, u.z);
            JnMatrix4d rot2 = new JnMatrix4d();
            rot2.setRotate(ay, r.x, r.y, r.z);
            rot.mul(rot2);
            double[] d = { eye[0] - look[0], eye[1] - look[1], eye[2] - look[2] };
            rot.transform(d);
            double[] newUp = { -u.x, -u.y, -u.z };
            rot.transform(newUp);
            t3d.setCamera(new double[] { look[0] + d[0], look[1] + d[1], look[2] + d[2] }, look, newUp);
            t3d.repaint();
        }
    }

    /**
     * Moves the camera in its view plane so that the image follows the mouse.
     */
    public static class PanController extends CameraController
    {
        public void mouseDragged(MouseEvent e)
        {
            if (t3d == null)
                return;
            // the view height spans the component's height
            double sp = t3d.getViewHeight() / e.getComponent().getHeight();
            double dx = (e.getX() - prevX) * sp;
            double dy = (e.getY() - prevY) * sp;
            prevX = e.getX();
            prevY = e.getY();
            readCamera();
            double[] ra = r.toArray();
            double[] ua = u.toArray();
            for (int i = 0; i < 3; i++) {
                double m = -dx * ra[i] - dy * ua[i];
                look[i] += m;
                eye[i] += m;
            }
            t3d.setCamera(eye, look, up);
            t3d.repaint();
        }
    }
}
