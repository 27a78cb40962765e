package com.ge.med.terra.xpv.onport;

import com.ge.med.idc.Capable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * A control shown over a port (an on-port control). It is hidden until fire() is called, when the
 * mouse moves over the port, and hides again after a while; set to stay on mouse enter, it stays
 * as long as the mouse is over it.
 */
public class XPopPanel extends JPanel
{
    /**
     * How long the control stays after the last fire, in ms.
     */
    static final int SHOW_TIME = 2000;

    protected JComponent port_ = null;
    private boolean stayOnMouseEnter_ = false;
    private Timer fadeTimer_ = new Timer(SHOW_TIME, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fade();
            }
        });

    public XPopPanel()
    {
        fadeTimer_.setRepeats(false);
        setVisible(false);
    }

    /**
     * The port the control acts on; a Capable port is handed to setCapable.
     */
    public void setPort(JComponent port)
    {
        port_ = port;
        if (port instanceof Capable) {
            setCapable((Capable)port);
        }
    }

    /**
     * Called with the port the control acts on; a control overrides it to take what it needs.
     */
    public void setCapable(Capable capable)
    {
    }

    /**
     * Whether the control can act on this port; only ports it supports get it.
     */
    public boolean isSupported(Capable capable)
    {
        return true;
    }

    public void setStayOnMouseEnter(boolean stay)
    {
        stayOnMouseEnter_ = stay;
    }

    /**
     * Shows the control and starts the time it stays.
     */
    public void fire()
    {
        if (!isVisible()) {
            setVisible(true);
            revalidate();
        }
        fadeTimer_.restart();
    }

    void fade()
    {
        if (stayOnMouseEnter_ && isShowing() && getMousePosition(true) != null) {
            fadeTimer_.restart();
            return;
        }
        setVisible(false);
    }
}
