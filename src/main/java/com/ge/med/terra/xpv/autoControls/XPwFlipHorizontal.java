/*
 * Mirrors a port's image horizontally when pressed, and enables itself only while a pan/zoom
 * capable port can be found. selectionChanged asks panelSeek for a PanZoomCapable port and sets
 * the enabled state from whether one exists. A click first asks for a CineCapable port and does
 * nothing while its getCine reports true. Otherwise it calls flipHorizontal on the PanZoomCapable
 * port, if there is one.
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
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;

public class XPwFlipHorizontal extends JButton implements CapableListener {

    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
    /**
     * Built with this button and registered as its ancestor listener; all capability lookups go
     * through it and may return null.
     */
    AutoControlPanelSeek panelSeek = null;

    public XPwFlipHorizontal(){
        super();
        panelSeek = new AutoControlPanelSeek(this);
        this.addAncestorListener(panelSeek);
        // The icon is set before jbInit, so it is in place even if jbInit throws.
        this.setIcon(new ImageIcon(XPwFlipVertical.class.getResource("/com/ge/med/terra/xpv/icons/icoflipvertical1.gif")));
        try { jbInit(); } catch (Exception e) { e.printStackTrace(); }
    }

    public void setData(DMObject[] objs) {
    }

    public void setControlArea(XPcontrolArea ca) {
    }


    public void selectionChanged(JComponent oldPort, JComponent newPort) {
        // The lookup is repeated on every selection change, so the enabled state follows whichever
        // port is found now.
        PanZoomCapable pzPort = (PanZoomCapable)panelSeek.getCapable("com.ge.med.idc.PanZoomCapable");
        if (pzPort != null) {
            this.setEnabled(true);
        } else {
            this.setEnabled(false);
        }
    }

    public void setScreen(XPscreen screen) {
    }

    private void jbInit() throws Exception {
      this.setToolTipText(res.getString("Flip_Horizontally_"));
      this.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {this_actionPerformed(e);}
        });
    }

    void this_actionPerformed(ActionEvent e) {
      XPutil.getLogger().log(Level.FINEST,"Start <XPwFlipHorizontal>  "+Tid.newTid());
      CineCapable cine  = (CineCapable)panelSeek.getCapable("com.ge.med.idc.CineCapable");
      // While cine playback reports true, the flip is skipped. Every return path, this one
      // included, logs End and pops the Tid pushed above, so newTid and popTID stay paired.
      if (cine != null && cine.getCine()) {
         XPutil.getLogger().log(Level.FINEST,"End <XPwFlipHorizontal>");
         Tid.popTID();
         return;
      }

      PanZoomCapable pzPort = (PanZoomCapable)panelSeek.getCapable("com.ge.med.idc.PanZoomCapable");
      // Looked up again at click time, because the result may differ from the one seen at the last
      // selection change; with no port found, nothing is flipped.
      if (pzPort == null) {
         XPutil.getLogger().log(Level.FINEST,"End <XPwFlipHorizontal>"); 
         Tid.popTID();  
         return;}
      pzPort.flipHorizontal();
      XPutil.getLogger().log(Level.FINEST,"End <XPwFlipHorizontal>");
      Tid.popTID();
    }

    public void setProperties(Properties properties){}

}
