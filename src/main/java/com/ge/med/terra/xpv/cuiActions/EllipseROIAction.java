/*
 * When fired, hands the screen's ROI capability a creator for an ellipse region. While cine
 * playback is running it returns at once instead. setCapable supplies the screen and must run
 * first. A log trace id is opened on entry and popped on each return path. When the ellipse is
 * created, the listener reselects the button kept in the source's LAST_MODE client property, or
 * deselects the source when none is set.
 */
package com.ge.med.terra.xpv.cuiActions;

import com.ge.med.idc.Capable;
import com.ge.med.idc.CineCapable;
import com.ge.med.idc.ComponentCapable;
import com.ge.med.idc.ComponentCreationListener;
import com.ge.med.idc.ComponentCreator;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.roi.XpRectangularRoi;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.PlasmaControl;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

import javax.swing.AbstractButton;

public class EllipseROIAction extends GeneralAction  implements PlasmaControl {
    Capable screen;
    public EllipseROIAction() { super("EllipseROI"); } //$NON-NLS-1$
    public void setCapable(Capable screen) { this.screen = screen; }
    public void actionPerformed(ActionEvent e){
        XPutil.getLogger().log(Level.FINEST ,"Start <EllipseROIAction> "+com.ge.med.terra.tap.util.log.Tid.newTid()); //$NON-NLS-1$
        CineCapable cinePort = (CineCapable) screen.getCapable(CineCapable.class.getName());
        if(cinePort!=null){
            // Cine playback blocks drawing: log, pop the trace id and leave.
            if(cinePort.getCine()) {
                XPutil.getLogger().log(Level.FINEST ,"End <EllipseROIAction>"); //$NON-NLS-1$
                Tid.popTID();
                return;
            }
        }

        ROICapable roiPort = (ROICapable) screen.getCapable(ROICapable.class.getName());
        if(roiPort!=null){
       final AbstractButton b = (AbstractButton) e.getSource();
            ComponentCreator roi = XpRectangularRoi.Ellipse.getComponentCreator(0);
        roi.addComponentCreationListener (new ComponentCreationListener() {
            public void componentAddedNotification(ComponentCapable cc) {
            }
        public void componentCreationNotification(ComponentCapable cc) {
            Object o = b.getClientProperty ("LAST_MODE"); //$NON-NLS-1$
            if (o != null) ((AbstractButton) o).setSelected (true);
            else b.setSelected (false);
        }
        });
        // Without an ROI capability this step is skipped and only the end log entry is written.
        roiPort.setComponentCreator(roi);
        }
        XPutil.getLogger().log(Level.FINEST ,"End <EllipseROIAction>"); //$NON-NLS-1$
        Tid.popTID();
    }
}
