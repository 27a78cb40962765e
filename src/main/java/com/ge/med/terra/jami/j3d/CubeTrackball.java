package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.T3DCapable;
import com.ge.med.terra.jami.XpVisualComponent;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

/**
 * Overlay on a 3D view (added to its T3DComponent): the orientation cube in the upper right
 * corner, which turns the view's camera when dragged, like a trackball. Only presses on the cube
 * reach it; the rest of the view keeps its own mouse.
 */
public class CubeTrackball extends XpVisualComponent
{
    private T3DCapable t3d = null;
    private DefaultT3DMouseController.RotateController rotate = new DefaultT3DMouseController.RotateController();

    public CubeTrackball()
    {
        setOpaque(false);
        setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
        MouseInputAdapter mouse = new MouseInputAdapter() {
            public void mousePressed(MouseEvent e) {
                rotate.mousePressed(e);
            }

            public void mouseDragged(MouseEvent e) {
                rotate.mouseDragged(e);
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
    }

    /** The view whose camera the cube shows and turns. */
    public void setT3DCapable(T3DCapable t3d)
    {
        this.t3d = t3d;
        rotate.setTarget((t3d instanceof JComponent) ? (JComponent) t3d : null);
    }

    public boolean contains(int x, int y)
    {
        return x >= getWidth() - OrientationCubeVc.SIZE && y < OrientationCubeVc.SIZE;
    }

    public void paintComponent(Graphics g)
    {
        if (t3d != null)
            OrientationCubeVc.paintCube(g, t3d, getWidth() - OrientationCubeVc.SIZE, 0, OrientationCubeVc.SIZE);
    }
}
