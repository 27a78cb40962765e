/*
 * Drags a scale controller over a stub view and checks the resulting transform. A press at y = 100
 * followed by a drag to y = 60 must scale the object by 1.1 while the view's look point stays
 * fixed.
 */
package com.ge.med.terra.jami.j3d.registration;

import static org.junit.Assert.*;

import com.ge.med.idc.Capable;
import com.ge.med.idc.T3DCapable;
import com.ge.med.jnu.JnMatrix4d;
import com.ge.med.terra.jami.j3d.cg.actors.JnSurfaceActor;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import org.junit.Test;

/** Scaling a registered object by dragging keeps the view's look point where it is. */
public class ScaleTransformMouseControllerTest
{
    /** A view looking at (10, 20, 30). */
    private static class View extends JComponent implements T3DCapable
    {
        /**
         * The camera methods other than getLookPoint return their argument unchanged or do
         * nothing; the test relies on the look point and the component size.
         */
        public void setCamera(double[] e, double[] l, double[] u) {}
        public double[] getEyePoint(double[] p) { return p; }
        /**
         * The fixed look point (10, 20, 30) is the point the scaling must leave in place.
         */
        public double[] getLookPoint(double[] p) { p[0] = 10; p[1] = 20; p[2] = 30; return p; }
        public double[] getUp(double[] p) { return p; }
        public double getViewHeight() { return 100; }
        public void setViewHeight(double h) {}
        public double[] getViewClip(double[] c) { return c; }
        public void setViewClip(double[] c) {}
        public void getWorldBounds(double[] a, double[] b, double[] c, double[] d) {}
        public Capable getCapable(String name) { return null; }
        public boolean isAutoRepaint() { return false; }
        public void setAutoRepaint(boolean b) {}
    }

    @Test
    public void dragUpScalesAboutTheLookPoint()
    {
        View view = new View();
        // The height of 400 is what the dragged pixels are divided by.
        view.setSize(400, 400);
        JnSurfaceActor object = new JnSurfaceActor(null);
        ScaleTransformMouseController c = new ScaleTransformMouseController();
        c.setTarget(view);
        c.setLinearTransformable(object);
        // Pressing at y = 100 sets the start of the drag.
        c.mousePressed(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 100, 1, false));
        // 40 pixels up in 400: 1 + 40 / 400
        c.mouseDragged(new MouseEvent(view, MouseEvent.MOUSE_DRAGGED, 0, 0, 5, 60, 1, false));
        JnMatrix4d m = new JnMatrix4d(object.getLinearTransform(null));
        double[] look = { 10, 20, 30 };
        m.transform(look);
        // The look point maps onto itself.
        assertArrayEquals(new double[] { 10, 20, 30 }, look, 1e-9);
        double[] p = { 11, 20, 30 };
        m.transform(p);
        // A point one unit from the look point along x ends up 1.1 units away: 10 + 1.1 = 11.1,
        // with y and z unchanged.
        assertArrayEquals(new double[] { 11.1, 20, 30 }, p, 1e-9);
    }
}
