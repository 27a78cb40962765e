/*
 * A text button that sets the selected port to draw a user annotation. It is enabled only while
 * AutoControlPanelSeek finds a ROICapable port. Unless a found cine port is playing, a click
 * installs XpUserAnnotationModel's creator at index 0 on that port and repaints it. setData and
 * the remaining CapableListener callbacks do nothing.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.terra.jami.XpUserAnnotationModel;
import com.ge.med.terra.jami.capable.ROICapable;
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

import javax.swing.JButton;
import javax.swing.JComponent;

/** XPwROIAnnot Class */
public class XPwROIAnnot extends JButton implements CapableListener {
    /**
     * Shared string bundle for the tooltip and label.
     */
    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
    AutoControlPanelSeek panelSeek = null;

    public XPwROIAnnot() {
        panelSeek = new AutoControlPanelSeek(this);
        addAncestorListener(panelSeek);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setData(DMObject[] objs) {
    }

    public void setProperties(Properties properties) {
    }

    /**
     * The enabled state follows only the ROI capability; cine state is checked at click time
     * instead.
     */
    public void selectionChanged(JComponent oldPort, JComponent newPort) {
        ROICapable roiPort = (ROICapable) panelSeek
                .getCapable("com.ge.med.terra.jami.capable.ROICapable");
        if (roiPort != null) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }
    }

    public void setScreen(XPscreen screen) {
    }

    public void setControlArea(XPcontrolArea ca) {
    }

    private void jbInit() throws Exception {
        this.setToolTipText(res.getString("Draw_User_Annotation_"));
        // The label text comes from the bundle under key "ABC".
        this.setText(res.getString("ABC"));
        this.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                this_actionPerformed(e);
            }
        });
    }

    void this_actionPerformed(ActionEvent e) {
        // Opens a trace id that both exit paths close with Tid.popTID.
        XPutil.getLogger().log(Level.FINEST, "Start <XPwROIAnnot> " + Tid.newTid()); //$NON-NLS-1$

        CineCapable cinePort = (CineCapable) panelSeek
                .getCapable("com.ge.med.idc.CineCapable");
        if (cinePort != null) {
            // While a found cine port is playing, the click is dropped and the creator stays as it
            // was.
            if (cinePort.getCine()) {
                XPutil.getLogger().log(Level.FINEST, "End <XPwROIAnnot> "); //$NON-NLS-1$
                Tid.popTID();
                return;
            }
        }

        ROICapable rcPort = (ROICapable) panelSeek
                .getCapable("com.ge.med.terra.jami.capable.ROICapable");
        // With no ROI port, the click only logs.
        if (rcPort != null) {
            rcPort.setComponentCreator(XpUserAnnotationModel
                    .getComponentCreator(0));
            // Unlike XPwROICurve, this path repaints the port after switching the creator.
            rcPort.repaint();
        }
        XPutil.getLogger().log(Level.FINEST, "End <XPwROIAnnot> "); //$NON-NLS-1$
        Tid.popTID();
    }
}
