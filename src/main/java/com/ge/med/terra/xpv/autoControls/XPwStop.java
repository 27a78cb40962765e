/*
 * A button that stops cine playback in the selected viewport and returns that viewport to the
 * cine's start offset. An AutoControlPanelSeek, registered as the button's ancestor listener,
 * finds the CineCapable at click time. For this reason the screen, selection and data callbacks do
 * nothing. isNotCine lets callers ask whether playback is off, treating a viewport without cine
 * support as stopped.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;

/**  This button stops cine playback (see CineCapable).  When the mouse pointer is over the widget a tool-tip is displayed to indicate its purpose to users.
 *
 */
public class XPwStop extends JButton implements CapableListener, Serializable {
    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;

  /**
   * Being transient, the helper is not written when the button is serialized. A deserialized
   * button holds null here.
   */
  transient AutoControlPanelSeek panelSeek = null;

  public XPwStop() {
    panelSeek = new AutoControlPanelSeek(this);
    this.addAncestorListener(panelSeek);
    // The icon is read from the classpath at construction.
    super.setIcon(new ImageIcon(XPwStop.class.getResource(
        "/com/ge/med/terra/xpv/icons/stop.png")));
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  public void selectionChanged(JComponent oldPort, JComponent newPort) {}
  public void setScreen(XPscreen screen) {}
  public void setControlArea(XPcontrolArea ca) {}

  private void jbInit() throws Exception {
    this.setMaximumSize(new Dimension(600, 600));
    this.setToolTipText(res.getString("Stop_Cine_"));
    this.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        System.err.println("stop is requested");
        this_actionPerformed(e);
      }
    });
  }
  public void setData(DMObject []objs) {}

  void this_actionPerformed(ActionEvent e) {
	  XPutil.getLogger().log(Level.FINEST, "Start <XPwStop> " + Tid.newTid());
	    CineCapable cine = (CineCapable) panelSeek.getCapable("com.ge.med.idc.CineCapable");
	    // With no CineCapable in the selected viewport, a click does nothing beyond logging.
	    if (cine != null) {
	      cine.setCine(false);
	      // The offset reset comes after playback is switched off. The viewport then returns to
	      // the cine's start position instead of staying on the frame where it stopped.
	      cine.setOffset(cine.getStartOffset());
	    }
	    XPutil.getLogger().log(Level.FINEST, "End <XPwStop> ");
	    Tid.popTID();
  }

  public void setProperties(Properties properties) {}
  
  /**
   * Returns true when no CineCapable is found or when its cine flag is off. It returns false only
   * while playback runs.
   */
  public boolean isNotCine(){
		 CineCapable cine = (CineCapable) panelSeek.getCapable("com.ge.med.idc.CineCapable");
		 if(cine == null) return true;
		 return !cine.getCine();
	  }
}
