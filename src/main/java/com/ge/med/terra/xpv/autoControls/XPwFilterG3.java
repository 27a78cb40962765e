/*
 * Applies the G3 colour lookup table to an image port when pressed, and reports whether a port
 * already shows it. A click asks panelSeek for a port implementing ColorMapCapable and copies the
 * RGB entries of XpImageLut.g3() into an int array. It sets that array on the port, then tags
 * ports with the client property colorMap = g3 and repaints them, either every port of the screen
 * or only the found one, as panelSeek.isAll() decides. isG3 rebuilds the same array and compares
 * it entry by entry with the port's current map.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.event.ActionEvent;
import java.awt.image.IndexColorModel;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JComponent;

public class XPwFilterG3 extends JButton implements CapableListener {

  static ResourceBundle res = AutoControlResources.STRING_RESOURCES;

  XPscreen screen = null;
  /**
   * Built in the constructor with this button and registered as its ancestor listener; every port
   * lookup in this class goes through its getCapable, whose null result is checked before use.
   */
  AutoControlPanelSeek panelSeek = null;

  public XPwFilterG3() {
    super();
    panelSeek = new AutoControlPanelSeek(this);
    this.addAncestorListener(panelSeek);
    try {
      // Any exception from jbInit, including a missing bundle key, is printed and swallowed, so
      // the button is still constructed but may lack its text or click handler.
      jbInit();
    }
    catch (Exception e) {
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
    this.screen = screen;
  }

  public void setControlArea(XPcontrolArea ca) {
  }

  private void jbInit() throws Exception {
    this.setToolTipText(res.getString("Apply_LUT-G3_Filter_"));
    this.setSelectedIcon(null);
    this.setText(res.getString("LUT-G3"));
    this.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        this_actionPerformed(e);
      }
    });
  }

  void this_actionPerformed(ActionEvent e) {
    // The Tid pushed by newTid here is popped at the end of the method, on both the found and
    // not-found paths.
    XPutil.getLogger().log(Level.FINEST,"Start <XPwFilterG3>  " + Tid.newTid());
    com.ge.med.idc.ColorMapCapable CMPort = (com.ge.med.idc.ColorMapCapable)
        panelSeek.getCapable(
        "com.ge.med.idc.ColorMapCapable");

    if (CMPort != null) {

      IndexColorModel ind = com.ge.med.terra.jami.filter.
          XpImageLut.g3().getLUT();

      // getRGBs writes one packed ARGB int per LUT entry, so the array is sized to getMapSize.
      int[] map = new int[ind.getMapSize()];
      ind.getRGBs(map);

      CMPort.setColorMap(map);

      // The screen must already have been set through setScreen, because the all-ports branch
      // dereferences it without a check; in the single-port branch the found port must also be a
      // JComponent for the cast. Only the found port receives the new map through setColorMap; in
      // the all-ports branch the other ports just get the tag and a repaint.
      if (panelSeek.isAll()) {
        JComponent[] ports = screen.getAllPorts();
        for (int i = 0; i < ports.length; i++) {
          if (ports[i] instanceof com.ge.med.idc.ColorMapCapable) {
            ports[i].putClientProperty("colorMap", "g3");
            ports[i].repaint();
          }
        }
      }
      else {
        ( (JComponent) CMPort).putClientProperty("colorMap", "g3");
        CMPort.repaint();
      }

    }
    XPutil.getLogger().log(Level.FINEST,"End <XPwFilterG3>");
    Tid.popTID();
  }

  public boolean isG3() {
    com.ge.med.idc.ColorMapCapable CMPort = 
      (com.ge.med.idc.ColorMapCapable) panelSeek.getCapable("com.ge.med.idc.ColorMapCapable");
    if (CMPort != null) {
      int[] map = CMPort.getColorMap();
      if (map != null) {
        IndexColorModel ind = com.ge.med.terra.jami.filter.
          XpImageLut.g3().getLUT();

        int[] map1 = new int[ind.getMapSize()];
        ind.getRGBs(map1);
        // Lengths are compared first, so a 128-entry map against a 256-entry G3 table returns
        // false without scanning.
        if (map.length != map1.length)
          return false;
        int index=0;
        for ( int i=0; i<map.length; i++)
        {
          // index always equals i, so entry i of the port's map is compared with entry i of the G3
          // table, and the first mismatch returns false.
          if (map[i]!=map1[index])
            return false;
          index++;
        }
        return true;
      }
    }
    // Also reached when no ColorMapCapable port is found or when that port returns a null map.
    return false;
  }

}
