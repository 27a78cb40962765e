/*
 * A numeric spinner, limited to 1 through 100 in steps of 1, sends its value as the cine skip
 * count to the CineCapable port found through AutoControlPanelSeek. Each value change runs
 * stateChanged, which forwards the value. setScreen hooks the screen's "Cine" property, so the
 * spinner is enabled only while isCine reports false.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class XPwCineSkipControl extends JSpinner implements CapableListener, Serializable, ChangeListener {
  static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
  transient XPscreen screen = null;
  transient AutoControlPanelSeek panelSeek = null;

  Icon beginIcon = new ImageIcon(XPwCine.class.getResource("/com/ge/med/terra/xpv/cuiIcons/begining_latest.png"));
  Icon endIcon = new ImageIcon(XPwCine.class.getResource("/com/ge/med/terra/xpv/cuiIcons/end_latest.png"));
  Icon nextIcon = new ImageIcon(XPwCine.class.getResource("/com/ge/med/terra/xpv/cuiIcons/step-forward_latest.png"));
  Icon previousIcon = new ImageIcon(XPwCine.class.getResource("/com/ge/med/terra/xpv/cuiIcons/step-back_latest.png"));

  public XPwCineSkipControl() {
    super();
    panelSeek = new AutoControlPanelSeek(this);
    // As an ancestor listener, panelSeek hears when this spinner is added to, moved in or removed
    // from a container; every getCapable lookup below goes through it.
    addAncestorListener(panelSeek);
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    setOpaque(false);
    // The listener sits on the spinner rather than on the model, so it keeps receiving value
    // changes after setModel replaces the model on the next line.
    addChangeListener(this);
    setModel(new SpinnerNumberModel(1, 1, 100, 1));
  }

  public void setProperties(Properties properties) {

  }

  public void selectionChanged(JComponent oldPort, JComponent newPort) {
  }

  public void setScreen(XPscreen screen) {
    this.screen = screen;
    if (screen != null) {
      screen.addPropertyChangeListener("Cine", new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
          XPwCineSkipControl.this.setEnabled(isCine() == false);
        }
      });
    }
  }

  public void setControlArea(XPcontrolArea ca) {
  }

  public boolean isCine() {
    // Reports cine only when a cine port exists and has a nonzero frame count. With no port or
    // zero frames the answer is false, which leaves the spinner enabled.
    CineCapable cinePort = (CineCapable) panelSeek.getCapable("com.ge.med.idc.CineCapable");
    if (cinePort == null) {
      return false;
    }
    if (cinePort.getMaxFrame() == 0) {
      return false;
    }
    return cinePort.getCine();
  }

  public void stateChanged(ChangeEvent e) {
    XPutil.getLogger().log(java.util.logging.Level.FINEST, "Start <XPwCine>  " + Tid.newTid());

    CineCapable cinePort = (CineCapable) panelSeek.getCapable("com.ge.med.idc.CineCapable");
    if (cinePort != null) {
      // The cast holds because a SpinnerNumberModel built from int arguments keeps Integer values.
      // With no cine port the value stays only in the spinner.
      cinePort.setCineSkip((Integer)getValue());
    }

    XPutil.getLogger().log(java.util.logging.Level.FINEST, "End <XPwCine>");
    // Pairs with the Tid.newTid call made in the start message.
    Tid.popTID();
  }

}
