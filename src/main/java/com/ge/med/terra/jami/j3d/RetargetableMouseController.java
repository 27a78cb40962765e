package com.ge.med.terra.jami.j3d;

import com.ge.med.terra.jami.XpMouseController;

import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;

/**
 * A mouse controller made of others, each bound to the buttons and keys held when a gesture
 * starts (an InputEvent modifier mask such as BUTTON1_DOWN_MASK | SHIFT_DOWN_MASK). A press picks
 * the controller bound to its exact getModifiersEx(); the drag, release and click of that gesture
 * go to it. The target is handed on to every controller, and wheel events to those that take
 * them.
 */
public class RetargetableMouseController implements XpMouseController, MouseWheelListener
{
    /**
     * Keyed by the Integer modifier mask the controller is bound to.
     */
    protected Map controllerMap_ = new HashMap();
    private JComponent target_ = null;
    private XpMouseController activeController_ = null;

    public RetargetableMouseController()
    {
    }

    /**
     * Binds controller to a modifier mask, replacing the controller bound to it before. A
     * controller added after setTarget gets the current target.
     */
    public void addMouseController(XpMouseController controller, int binding)
    {
        controllerMap_.put(new Integer(binding), controller);
        if (target_ != null) {
            controller.setTarget(target_);
        }
    }

    public void setTarget(JComponent jc)
    {
        target_ = jc;
        Iterator iter = controllerMap_.values().iterator();
        while (iter.hasNext()) {
            ((XpMouseController) iter.next()).setTarget(jc);
        }
    }

    /**
     * getModifiersEx() at press time includes the pressed button. With no controller bound to it
     * the gesture is ignored.
     */
    public void mousePressed(MouseEvent e)
    {
        activeController_ = (XpMouseController) controllerMap_.get(new Integer(e.getModifiersEx()));
        if (activeController_ != null) {
            activeController_.mousePressed(e);
        }
    }

    public void mouseDragged(MouseEvent e)
    {
        if (activeController_ != null) {
            activeController_.mouseDragged(e);
        }
    }

    public void mouseReleased(MouseEvent e)
    {
        if (activeController_ != null) {
            activeController_.mouseReleased(e);
        }
    }

    public void mouseClicked(MouseEvent e)
    {
        if (activeController_ != null) {
            activeController_.mouseClicked(e);
        }
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    public void mouseMoved(MouseEvent e)
    {
    }

    /**
     * Each controller takes the event once, however many masks it is bound to.
     */
    public void mouseWheelMoved(MouseWheelEvent e)
    {
        Iterator iter = new HashSet(controllerMap_.values()).iterator();
        while (iter.hasNext()) {
            Object c = iter.next();
            if (c instanceof MouseWheelListener) {
                ((MouseWheelListener) c).mouseWheelMoved(e);
            }
        }
    }
}
