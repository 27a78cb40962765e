/*
 * Arms the screen's ROI capability to draw an angle when the action fires, unless cine playback is
 * running. setCapable must be called before the first action, because the handler looks up both
 * capabilities on that screen. Each call opens a log trace id and pops it on both exits. Once an
 * angle is created, the button stored in the source's LAST_MODE property is reselected, or the
 * source is deselected.
 */
package com.ge.med.terra.xpv.cuiActions;

import com.ge.med.idc.Capable;
import com.ge.med.idc.CineCapable;
import com.ge.med.idc.ComponentCapable;
import com.ge.med.idc.ComponentCreationListener;
import com.ge.med.idc.ComponentCreator;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.roi.XpPolygonRoi;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.PlasmaControl;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

import javax.swing.AbstractButton;

public class AngleROIAction extends GeneralAction  implements PlasmaControl {
    Capable screen;
    public AngleROIAction() { super("AngleROI"); } //$NON-NLS-1$
    public void setCapable(Capable screen) { this.screen = screen; }
    public void actionPerformed(ActionEvent e){
        // The source must be a button. It is final so the listener can still reach it after this
        // method returns.
        final AbstractButton b = (AbstractButton) e.getSource();

        XPutil.getLogger().log(Level.FINEST ,"Start <AngleROIAction> "+com.ge.med.terra.tap.util.log.Tid.newTid()); //$NON-NLS-1$
        CineCapable cinePort = (CineCapable) screen.getCapable(CineCapable.class.getName());
        if(cinePort!=null) {
            // While cine is playing, return without arming anything.
            if(cinePort.getCine()) {
                XPutil.getLogger().log(Level.FINEST ,"End <AngleROIAction> "); //$NON-NLS-1$
                Tid.popTID();
                return;
            }
        }
        ROICapable roiPort = (ROICapable) screen.getCapable(ROICapable.class.getName());
        if(roiPort!=null){
            ComponentCreator angle = XpPolygonRoi.getAngleComponentCreator(0);
            angle.addComponentCreationListener(new ComponentCreationListener() {
                public void componentAddedNotification(ComponentCapable cc) {
                }
                public void componentCreationNotification(ComponentCapable cc) {
                    Object o = b.getClientProperty ("LAST_MODE"); //$NON-NLS-1$
                    if (o != null) {
                        ((AbstractButton) o).setSelected(true);
                    } else {
                        b.setSelected(false);
                    }
                }
            });
            // Installing the creator arms drawing. With no ROI capability nothing is armed, but
            // the trace is still closed.
            roiPort.setComponentCreator(angle);
        }
        XPutil.getLogger().log(Level.FINEST ,"End <AngleROIAction> "); //$NON-NLS-1$
        Tid.popTID();
    }
}
