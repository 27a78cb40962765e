/*
 * Adds the lung convolution filter to an image port when pressed, and reports whether that filter
 * is the port's only image operation. Both the click handler and isLung ask panelSeek for a port
 * implementing ImageOpCapable. A click hands XpImageConvolution.lung() to that port's addImageOp,
 * and isLung reads the op list back. The other CapableListener callbacks are empty, so data,
 * properties, screen and selection changes leave the button as it is.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.terra.jami.capable.ImageOpCapable;
import com.ge.med.terra.jami.filter.XpImageConvolution;
import com.ge.med.terra.jami.filter.XpImageOp;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JComponent;

public class XPwFilterLung extends JButton implements CapableListener {

    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
    /**
     * Created with this button and registered as its ancestor listener; its getCapable may return
     * null, and both methods check for that.
     */
    AutoControlPanelSeek panelSeek = null;


    public XPwFilterLung() {
      super();
      panelSeek = new AutoControlPanelSeek(this);
      this.addAncestorListener(panelSeek);
      try {
        // A failure in jbInit, such as a missing bundle key, is printed and swallowed, leaving a
        // button that may have no text or click handler.
        jbInit();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }



    public void setData(DMObject[] objs) {
    }

    public void setProperties(Properties properties) {
    }

    public void selectionChanged(JComponent oldPort, JComponent newPort) {
    }

    public void setScreen(XPscreen screen) {
    }

    public void setControlArea(XPcontrolArea ca) {
    }

    private void jbInit() throws Exception {
        this.setToolTipText(res.getString("Apply_LUNG_Filter_"));
        this.setText(res.getString("LUNG"));
        this.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                this_actionPerformed(e);
            }
        });
    }

    void this_actionPerformed(ActionEvent e) {
        XPutil.getLogger().log(Level.FINEST,"Start <XPwFilterLung>  " + Tid.newTid());
        ImageOpCapable imageOp = (ImageOpCapable) panelSeek.getCapable(
                "com.ge.med.terra.jami.capable.ImageOpCapable");

        // When no ImageOpCapable port is found, the click only logs and pops the Tid.
        if (imageOp != null) {
            imageOp.addImageOp(XpImageConvolution.lung());
        }
        XPutil.getLogger().log(Level.FINEST,"End <XPwFilterLung>");
        Tid.popTID();
    }

    public boolean isLung(){
        ImageOpCapable imageOp = (ImageOpCapable) panelSeek.getCapable(
                "com.ge.med.terra.jami.capable.ImageOpCapable");
        if  (imageOp == null ) return false;
        List l = imageOp.getImageOps();
        // Exactly one op is required: an empty list, or a list holding the lung op together with
        // any other op, gives false.
        if (l.size() != 1 ) return false;
        XpImageOp op =(XpImageOp)(l.get(0));
        // The name is matched ignoring case, so lu or LU also count as a match.
        if (op.getImageOpName().equalsIgnoreCase("Lu")) return true;
        else return false;
    }

}
