/*
 * A button that moves the selected viewport forward one frame, wrapping to frame 0 after the last,
 * and keeps stepping while a mouse button or key is held. A press calls moveToNextFrame, which
 * steps once at once and starts a repeating Swing timer that steps every 500 ms. A release stops
 * and discards that timer. Each step is skipped while cine playback is running, when no
 * FramePositioningCapable port is selected, or when the port has no frames. getFrameIndex and
 * getMaxFrame report the port's position and frame count, or null when no port is selected.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.Timer;

public class XPwNext
    extends JButton
    implements CapableListener
{
    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
    /**
     * Resolves the selected port's capabilities for every lookup in this class.
     */
    AutoControlPanelSeek panelSeek = null;


    public XPwNext()
    {
        panelSeek = new AutoControlPanelSeek(this);
        this.addAncestorListener(panelSeek);
        this.setIcon(new ImageIcon(XPwNext.class.
                                   getResource("/com/ge/med/terra/xpv/icons/nextFrame.png")));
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
        // The button is enabled only while the selected port supports frame positioning.
        FramePositioningCapable FPPort = (FramePositioningCapable) panelSeek.
            getCapable("com.ge.med.idc.FramePositioningCapable");
        if (FPPort != null)
        {
            this.setEnabled(true);
        }
        else
        {
            this.setEnabled(false);
        }

    }

    public void setScreen(XPscreen screen)
    {
    }

    private void jbInit() throws Exception
    {
        this.setToolTipText(res.getString("Next_Image_"));
        this.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                this_keyPressed(e);
            }

            public void keyReleased(KeyEvent e)
            {
                this_keyReleased(e);
            }
        });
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

    public Integer getFrameIndex()
    {
        FramePositioningCapable FPPort = (FramePositioningCapable) panelSeek.
            getCapable("com.ge.med.idc.FramePositioningCapable");
        if (FPPort == null)
        {
            return null;
        }

        // Boxed so that callers can tell no port (null) from a real index.
        return new Integer(FPPort.getFrameIndex());
    }

    public Integer getMaxFrame()
    {
        FramePositioningCapable FPPort = (FramePositioningCapable) panelSeek.
            getCapable("com.ge.med.idc.FramePositioningCapable");
        if (FPPort == null)
        {
            return null;
        }

        return new Integer(FPPort.getNumFrames());
    }

    void moveNext()
    {
        XPutil.getLogger().log(Level.FINEST, "Start <XPwNext>  " + Tid.newTid());
        CineCapable cinePort = (CineCapable) panelSeek.getCapable(
            "com.ge.med.idc.CineCapable");
        if (cinePort != null)
        {
            if (cinePort.getCine())
            {
                XPutil.getLogger().log(Level.FINEST, "End <XPwNext>");
                Tid.popTID();
                return;
            }
        }

        FramePositioningCapable FPPort = (FramePositioningCapable) panelSeek.
            getCapable("com.ge.med.idc.FramePositioningCapable");
        if (FPPort == null)
        {
            XPutil.getLogger().log(Level.FINEST, "End <XPwNext>");
            Tid.popTID();
            return;
        }

        // Example: with nf=5 and fi=4, the step sets (4+1)%5 = 0 and goes back to the first frame.
        int nf = FPPort.getNumFrames();
        int fi = FPPort.getFrameIndex();
        // A zero frame count would make the modulo below divide by zero, so the method returns
        // before reaching it.
        if (nf == 0)
        {
            XPutil.getLogger().log(Level.FINEST, "End <XPwNext>");
            Tid.popTID();
            return;
        }

        // Advance one frame, wrapping around to the first
        FPPort.setFrameIndex( (fi + 1) % nf);
        ( (JComponent) FPPort).repaint();
        XPutil.getLogger().log(Level.FINEST, "End <XPwNext>");
        Tid.popTID();
    }

    public void setProperties(Properties properties)
    {
    }

    /**
     * Holds the auto-repeat timer between a press and its release, and is null otherwise.
     */
    Timer tm = null;

    void this_mousePressed(MouseEvent e)
    {
        moveToNextFrame();
    }

    void stopTimer()
    {
        // Has no effect when no timer exists, so a release without an earlier press changes
        // nothing.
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

    void moveToNextFrame()
    {
        moveNext();

        // Stopping any existing timer first keeps a repeated press from leaving an older timer
        // running with no reference left to stop it.
        stopTimer();
        // A Swing Timer repeats by default and uses its delay as the initial delay, so ticks come
        // 500 ms after the press and every 500 ms after that, on the event thread.
        tm = new Timer(500,
                       new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                moveNext();
            }
        });
        tm.start();
    }

    void this_keyPressed(KeyEvent e)
    {
        // Key auto-repeat can deliver several keyPressed events, and each one steps at once and
        // restarts the timer.
        moveToNextFrame();
    }

    void this_keyReleased(KeyEvent e)
    {
        stopTimer();
    }
}
