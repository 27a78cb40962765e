package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.Capable;
import com.ge.med.idc.PanZoomCapable;
import com.ge.med.idc.RowColCapable;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcaPanel;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * Connects an auto control to the screen of the control area it sits in. Added to the control as
 * an AncestorListener, it finds the screen when the control is shown (the nearest enclosing
 * panel's, else the control area's), or is told it by the control area. It then tells the
 * control, when it is a CapableListener, of each change of the selected port, and gives it the
 * capabilities of that port.
 */
public class AutoControlPanelSeek implements AncestorListener, PropertyChangeListener
{
    JComponent control_;
    XPscreen screen_ = null;

    public AutoControlPanelSeek(JComponent control)
    {
        control_ = control;
    }

    /**
     * Follows the screen found above the control, when there is one.
     */
    public void ancestorAdded(AncestorEvent event)
    {
        XPscreen s = findScreen();
        if (s != null) {
            setScreen(s);
        }
    }

    public void ancestorRemoved(AncestorEvent event)
    {
    }

    public void ancestorMoved(AncestorEvent event)
    {
    }

    /**
     * The nearest enclosing panel that has a screen gives it, else the control area.
     */
    XPscreen findScreen()
    {
        for (Container c = control_.getParent(); c != null; c = c.getParent()) {
            if (c instanceof XPcaPanel && ((XPcaPanel)c).getScreen() != null) {
                return ((XPcaPanel)c).getScreen();
            }
            if (c instanceof XPcontrolArea) {
                return ((XPcontrolArea)c).getScreen();
            }
        }
        return null;
    }

    /**
     * Follows the selection of this screen from now on; the control hears at once which port is
     * selected.
     */
    public void setScreen(XPscreen screen)
    {
        if (screen == screen_) {
            return;
        }
        if (screen_ != null) {
            screen_.removePropertyChangeListener(XPscreen.PARENT_PORT_CHANGE, this);
        }
        screen_ = screen;
        if (screen_ != null) {
            screen_.addPropertyChangeListener(XPscreen.PARENT_PORT_CHANGE, this);
            if (control_ instanceof CapableListener) {
                ((CapableListener)control_).selectionChanged(null, screen_.getSelectedPort());
            }
        }
    }

    /**
     * A change of the selected port: the ports are those at the old and new numbers.
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        if (control_ instanceof CapableListener) {
            JComponent oldPort = screen_.getPort(((Integer)evt.getOldValue()).intValue());
            JComponent newPort = screen_.getPort(((Integer)evt.getNewValue()).intValue());
            ((CapableListener)control_).selectionChanged(oldPort, newPort);
        }
    }

    /**
     * The capability the selected port offers under that interface name, or null when there is no
     * screen, no selected port or the port lacks it. When the control acts on all ports, the
     * screen answers instead.
     */
    public Capable getCapable(String capableIFName)
    {
        XPscreen s = (screen_ != null) ? screen_ : findScreen();
        if (s == null) {
            return null;
        }
        if (isAll()) {
            return s.getCapable(capableIFName);
        }
        JComponent port = s.getSelectedPort();
        if (port instanceof Capable) {
            return ((Capable)port).getCapable(capableIFName);
        }
        return null;
    }

    public PanZoomCapable getPZPort()
    {
        return (PanZoomCapable)getCapable(PanZoomCapable.class.getName());
    }

    public RowColCapable getRCPort()
    {
        return (RowColCapable)getCapable(RowColCapable.class.getName());
    }

    /**
     * True when the control acts on every port of the screen; the controls here act on the
     * selected port.
     */
    public boolean isAll()
    {
        return false;
    }
}
