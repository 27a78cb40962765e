/*
 * Abstract base for pan buttons. A mouse press pans the selected viewport once through the
 * subclass's doPan, then repeats every 300 ms until the button is released. realMove skips panning
 * while cine playback runs or when no PanZoomCapable port is selected, and it logs start and end
 * around a Tid that is popped on every exit. Subclasses supply only the pan step itself in doPan.
 * The button is enabled on selection only when a PanZoomCapable port is present.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.idc.PanZoomCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.Timer;

public abstract class XPwPan
    extends JButton
    implements CapableListener
{
    /**
     * A public constant of 10 that subclasses and other callers can use as a pan step.
     */
    static public final double PAN_UNIT = 10;
    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
    AutoControlPanelSeek panelSeek = null;

    public XPwPan()
    {
        panelSeek = new AutoControlPanelSeek(this);
        this.addAncestorListener(panelSeek);
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void setData(DMObject[] objs)
    {
    }

    public void setControlArea(XPcontrolArea ca)
    {
    }

    public void selectionChanged(JComponent oldPort, JComponent newPort)
    {
        PanZoomCapable pzPort = (PanZoomCapable) panelSeek.getCapable(
            "com.ge.med.idc.PanZoomCapable");
        this.setEnabled(pzPort != null);
    }


    private void jbInit() throws Exception
    {
        // Panning is driven only by press and release, with no action listener, so it starts on
        // mouse down rather than on a completed click.
        this.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                this_mousePressed(e);
            }

            public void mouseReleased(MouseEvent e)
            {
                this_mouseReleased(e);
            }
        });
    }

    private void realMove()
    {
        XPutil.getLogger().log(Level.FINEST, "Start <XPwPan> " + Tid.newTid());

        CineCapable cinePort = (CineCapable) panelSeek.getCapable(
            "com.ge.med.idc.CineCapable");
        if (cinePort != null)
        {
            if (cinePort.getCine())
            {
                XPutil.getLogger().log(Level.FINEST, "End <XPwPan>");
                Tid.popTID();
                return;
            }
        }

        PanZoomCapable pzPort = (PanZoomCapable) (panelSeek.getCapable(
            "com.ge.med.idc.PanZoomCapable"));
        if (pzPort == null)
        {
            XPutil.getLogger().log(Level.FINEST, "End <XPwPan>");
            Tid.popTID();
            return;
        }

        // Reached only with a non-null port and with cine playback not running.
        doPan(pzPort);

        XPutil.getLogger().log(Level.FINEST, "End <XPwPan>");
        Tid.popTID();
    }

    /**
     * Performs one pan step on the given non-null port, and runs on the event thread both for the
     * press and for each timer tick.
     */
    abstract protected void doPan(PanZoomCapable port);

    private void move()
    {
        realMove();

        // Any earlier timer is stopped before the field is replaced, so no orphaned timer keeps
        // panning.
        stopTimer();
        // The first tick comes 300 ms after the press, because Swing uses the delay as the initial
        // delay, and ticks repeat until stopTimer.
        tm = new Timer(300,
                       new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                realMove();
            }
        });
        tm.start();
    }


    public void setProperties(Properties properties)
    {
    }

    /**
     * The auto-repeat timer between a press and its release, and null otherwise.
     */
    Timer tm = null;

    void this_mousePressed(MouseEvent e)
    {
        move();
    }

    private void stopTimer()
    {
        if (tm == null)
        {
            return;
        }
        if (tm.isRunning())
        {
            tm.stop();
        }
        tm = null;
    }

    void this_mouseReleased(MouseEvent e)
    {
        stopTimer();
    }

    public void setScreen(XPscreen screen)
    {
    }

}
