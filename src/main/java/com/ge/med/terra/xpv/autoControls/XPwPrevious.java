/*
 * A button that steps the selected port back one frame, wrapping to the last frame, and repeats
 * while held. A press steps once at once and starts a 500 ms Swing timer that steps again on each
 * tick. A release stops the timer and discards it. backOne does nothing while a found cine port is
 * playing or when no FramePositioningCapable port is found. getFrameIndex and getMaxFrame expose
 * the port's values, or null with no port.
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.Timer;

public class XPwPrevious extends JButton implements CapableListener {

    /**
     * Shared string bundle used for the tooltip.
     */
    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
    /**
     * Created in the constructor and registered as an ancestor listener; each cine and frame
     * lookup goes through it.
     */
    AutoControlPanelSeek panelSeek = null;

    public XPwPrevious() {
        panelSeek = new AutoControlPanelSeek(this);
        addAncestorListener(panelSeek);
        this.setIcon(new ImageIcon(XPwNext.class
                .getResource("/com/ge/med/terra/xpv/icons/prevFrame.png")));
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setData(DMObject[] objs) {
    }

    public void setControlArea(XPcontrolArea ca) {
    }

    /**
     * Enabled only while a frame-positioning port is found; cine state is not checked here.
     */
    public void selectionChanged(JComponent oldPort, JComponent newPort) {
        FramePositioningCapable FPPort = (FramePositioningCapable) panelSeek
                .getCapable("com.ge.med.idc.FramePositioningCapable");
        if (FPPort != null) {
            this.setEnabled(true);
        } else {
            this.setEnabled(false);
        }
    }

    public void setScreen(XPscreen screen) {
    }

    private void jbInit() throws Exception {
        this.setToolTipText(res.getString("Previous_Image_")); //$NON-NLS-1$
        // Press and release listeners are used instead of an action listener so holding the button
        // can auto-repeat.
        this.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                this_mousePressed(e);
            }

            public void mouseReleased(MouseEvent e) {
                this_mouseReleased(e);
            }
        });
    }

    /**
     * Current frame index of the port, boxed, or null when no frame-positioning port is found.
     */
    public Integer getFrameIndex() {
        FramePositioningCapable FPPort = (FramePositioningCapable) panelSeek
                .getCapable("com.ge.med.idc.FramePositioningCapable");
        if (FPPort == null) {
            return null;
        }

        return new Integer(FPPort.getFrameIndex());
    }

    public Integer getMaxFrame() {
        FramePositioningCapable FPPort = (FramePositioningCapable) panelSeek
                .getCapable("com.ge.med.idc.FramePositioningCapable");
        if (FPPort == null) {
            return null;
        }
        // Returns the frame count, not the highest index: with 10 frames this is 10 while the last
        // index is 9.
        return new Integer(FPPort.getNumFrames());
    }

    void backOne() {
        // Each step opens its own trace id, and all three exits pop it.
        XPutil.getLogger().log(Level.FINEST, "Start <XPwPrevious> " + Tid.newTid()); //$NON-NLS-1$

        CineCapable cinePort = (CineCapable) panelSeek
                .getCapable("com.ge.med.idc.CineCapable");
        if (cinePort != null) {
            // A playing cine port blocks the step; a missing cine port does not.
            if (cinePort.getCine()) {
                XPutil.getLogger().log(Level.FINEST, "End <XPwPrevious> "); //$NON-NLS-1$
                Tid.popTID();
                return;
            }
        }

        FramePositioningCapable FPPort = (FramePositioningCapable) panelSeek
                .getCapable("com.ge.med.idc.FramePositioningCapable");
        if (FPPort == null) {
            XPutil.getLogger().log(Level.FINEST, "End <XPwPrevious> "); //$NON-NLS-1$
            Tid.popTID();
            return;
        }

        int fi = FPPort.getFrameIndex();
        // Wraps backwards: index 3 goes to 2, and index 0 with 10 frames goes to 9.
        if (fi > 0) {
            FPPort.setFrameIndex(fi - 1);
        } else {
            FPPort.setFrameIndex(FPPort.getNumFrames() - 1);
        }
        // Repaints so the newly set frame is drawn.
        FPPort.repaint();
        XPutil.getLogger().log(Level.FINEST, "End <XPwPrevious> "); //$NON-NLS-1$
        Tid.popTID();
    }

    public void setProperties(Properties properties) {
    }

    /**
     * Non-null only while the button is held, between a press and its release.
     */
    Timer tm = null;

    void this_mousePressed(MouseEvent e) {
        backOneA();
    }

    void backOneA() {
        backOne();
        // Stops any earlier timer first, so a second press without a release can't leave two
        // timers stepping.
        stopTimer();
        // The Swing timer's initial delay defaults to its 500 ms delay, so the first repeat comes
        // half a second after the press, then one every 500 ms, on the event thread.
        tm = new Timer(500, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                backOne();
            }
        });
        tm.start();
    }

    void stopTimer() {
        // A release with no running timer returns here at once.
        if (tm == null) {
            return;
        }

        if (tm.isRunning()) {
            tm.stop();
        }

        tm = null;
    }

    void this_mouseReleased(MouseEvent e) {
        stopTimer();
    }
}
