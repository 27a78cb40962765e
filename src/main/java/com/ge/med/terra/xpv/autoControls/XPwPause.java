/*
 * A button that stops cine playback on the CineCapable port that AutoControlPanelSeek finds.
 * selectionChanged enables it only while such a port exists, and a click calls setCine(false) on
 * that port. isNotCine reports the playback state and counts a missing port as not playing.
 * setData, setControlArea, setScreen and setProperties do nothing.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;

public class XPwPause extends JButton implements CapableListener {
    /**
     * Shared string bundle; the tooltip key "Pause" is looked up in it.
     */
    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
    /**
     * Created in the constructor and registered as an ancestor listener; every cine lookup below
     * goes through it.
     */
    AutoControlPanelSeek panelSeek = null;

    public XPwPause() {
        panelSeek = new AutoControlPanelSeek(this);
        addAncestorListener(panelSeek);
        this.setIcon(new ImageIcon(XPwPause.class
                .getResource("/com/ge/med/terra/xpv/icons/pause.png")));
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
     * The enabled state follows the selected port: the button is enabled only when a cine
     * capability is found for it.
     */
    public void selectionChanged(JComponent oldPort, JComponent newPort) {
        CineCapable cinePort = (CineCapable) panelSeek
                .getCapable("com.ge.med.idc.CineCapable");
        if (cinePort != null) {
            this.setEnabled(true);
        } else {
            this.setEnabled(false);
        }
    }

    public void setScreen(XPscreen screen) {
    }

    private void jbInit() throws Exception {
        this.setToolTipText(res.getString("Pause")); //$NON-NLS-1$

        this.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                this_actionPerformed(e);
            }
        });
    }

    void this_actionPerformed(ActionEvent e) {
        // Opens a trace id that both exit paths close with Tid.popTID.
        XPutil.getLogger().log(Level.FINEST, "Start <XPwPause> " + Tid.newTid()); //$NON-NLS-1$

        CineCapable cinePort = (CineCapable) panelSeek
                .getCapable("com.ge.med.idc.CineCapable");
        // With no cine port, a click only logs.
        if (cinePort == null) {
            XPutil.getLogger().log(Level.FINEST, "End <XPwPause> "); //$NON-NLS-1$
            Tid.popTID();
            return;
        }

        cinePort.setCine(false);
        XPutil.getLogger().log(Level.FINEST, "End <XPwPause> "); //$NON-NLS-1$
        Tid.popTID();
    }

    public void setProperties(Properties properties) {
    }

    /**
     * True when no cine port is found or the port reports cine off; false only while the found
     * port reports playing.
     */
    public boolean isNotCine() {
        CineCapable cinePort = (CineCapable) panelSeek
                .getCapable("com.ge.med.idc.CineCapable");
        if (cinePort == null) {
            return true;
        }
        return !cinePort.getCine();
    }
}
