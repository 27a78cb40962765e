package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.T3DCapable;
import com.ge.med.jnu.JnVector3d;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import java.awt.event.ActionEvent;

/**
 * Turns the camera of a 3D view to look at the patient from one side: "S" (superior), "I"
 * (inferior), "A" (anterior), "P" (posterior), "L" (left) or "R" (right). The look point and
 * the eye's distance from it are kept.
 */
public class ViewResetAction extends AbstractAction
{
    /** The view direction (eye to look point, RAS) of the anterior view. */
    public static final JnVector3d A_VECTOR = new JnVector3d(0, -1, 0);
    /** The up vector of the anterior view. */
    public static final JnVector3d A_UP_VECTOR = new JnVector3d(0, 0, 1);

    private T3DCapable target = null;
    private String side = null;

    /**
     * @param target the view to turn (may be set later)
     * @param side   "S", "I", "A", "P", "L" or "R"; also the action's name
     * @param icon   the action's icon, or null
     */
    public ViewResetAction(T3DCapable target, String side, Icon icon)
    {
        super(side, icon);
        this.target = target;
        this.side = side;
    }

    public void setTarget(T3DCapable target)
    {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e)
    {
        if (target == null)
            return;
        double[] view;
        double[] up = { 0, 0, 1 };
        if (side.equals("S"))
        {
            view = new double[] { 0, 0, -1 };
            up = new double[] { 0, 1, 0 };
        }
        else if (side.equals("I"))
        {
            view = new double[] { 0, 0, 1 };
            up = new double[] { 0, 1, 0 };
        }
        else if (side.equals("P"))
            view = new double[] { 0, 1, 0 };
        else if (side.equals("L"))
            view = new double[] { 1, 0, 0 };
        else if (side.equals("R"))
            view = new double[] { -1, 0, 0 };
        else
        {
            view = A_VECTOR.toArray();
            up = A_UP_VECTOR.toArray();
        }
        double[] look = target.getLookPoint(null);
        double[] eye = target.getEyePoint(null);
        double dist = JnVector3d.distance(look, eye);
        JnVector3d.scaleAdd(look, view, -dist, eye);
        target.setCamera(eye, look, up);
        target.repaint();
    }
}
