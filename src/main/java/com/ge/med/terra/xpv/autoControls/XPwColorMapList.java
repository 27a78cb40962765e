/*
 * A list of color map names, built from the comma-separated "colorMaps" property, applies the
 * selected map to the active ColorMapCapable port and records the map's path on that port as the
 * "colorMap" client property. Two maps link display names and paths both ways. Selecting a name
 * looks up its path, and when the active port changes, the port's stored path is turned back into
 * a name to reselect. A "data_changed" event from the screen resets the choice to "jpt".
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.ColorMapCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.HashMap;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.logging.Level;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class XPwColorMapList extends JList implements CapableListener {
  static ResourceBundle res = AutoControlResources.STRING_RESOURCES;

  XPscreen screen = null;
  AutoControlPanelSeek panelSeek = null;

  DefaultListModel model = new DefaultListModel();
  /**
   * colorMapPaths maps display name to path and colorMapNames maps path to display name; a name
   * seen twice keeps only its last path.
   */
  HashMap colorMapPaths = new HashMap();
  HashMap colorMapNames = new HashMap();

  public XPwColorMapList() {
    super();
    panelSeek = new AutoControlPanelSeek(this);
    addAncestorListener(panelSeek);
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void setData(DMObject[] objs) {
  }

  public void setProperties(Properties properties) {
    // colorMaps must be set. If "jpt" is in the list and becomes selected at the end, that
    // selection fires this_valueChanged, which applies the map to the current port.
    String color = properties.getProperty("colorMaps");
    StringTokenizer st = new StringTokenizer(color, ",");
    model.clear();
    while (st.hasMoreTokens()) {
      String next = st.nextToken();
      String rgb = next;
      if (rgb.endsWith(".rgb") || rgb.endsWith(".txt")) {
        // Example: where File.separator is "/", "C:\maps\hot.rgb" has no "/", so the cut starts at
        // 0 and only the suffix is dropped, giving "C:\maps\hot". The backslash pass below then
        // leaves "hot". The index checks keep a name that ends in a separator, such as "dir/",
        // whole rather than empty.
        rgb = next.substring(next.lastIndexOf(File.separator) + 1, next.length() - 4);
      }
      int index = rgb.lastIndexOf('/');
      if (index >= 0 && index < rgb.length() - 1) {
        rgb = rgb.substring(index + 1);
      }
      index = rgb.lastIndexOf('\\');
      if (index >= 0 && index < rgb.length() - 1) {
        rgb = rgb.substring(index + 1);
      }
      colorMapPaths.put(rgb, next);
      colorMapNames.put(next, rgb);
      model.addElement(rgb);
    }
    setModel(model);
    setSelectedValue("jpt", true);
  }

  public void selectionChanged(JComponent oldPort, JComponent newPort) {
    ColorMapCapable cmc = (ColorMapCapable) panelSeek.getCapable("com.ge.med.idc.ColorMapCapable");
    if (cmc == null) return;
    Object name = ((JComponent) cmc).getClientProperty("colorMap");
    if (name != null) {
      // The port's stored path is reversed to its display name; a path not in colorMapNames gives
      // a null lookup.
      setSelectedValue(colorMapNames.get(name), true);
    }
    else {
      clearSelection();
    }
  }

  public void setScreen(XPscreen screen) {
    this.screen = screen;
    // screen must not be null.
    screen.addPropertyChangeListener(viewPortListener);
  }

  private PropertyChangeListener viewPortListener = new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent evt) {
      if (evt.getPropertyName() == "data_changed") {
        // Selecting "jpt" fires this_valueChanged, which stores a path. The path for "jpt" is
        // then written to that property as well.
        XPwColorMapList.this.setSelectedValue("jpt", true);
        XPwColorMapList.this.screen.getSelectedPort().putClientProperty("colorMap", colorMapPaths.get("jpt"));
      }
    }
  };

  public void setControlArea(XPcontrolArea ca) {
  }

  private void jbInit() throws Exception {
    addListSelectionListener(new javax.swing.event.ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        XPwColorMapList.this.this_valueChanged(e);
      }
    });
  }

  void this_valueChanged(ListSelectionEvent e) {
    XPutil.getLogger().log(java.util.logging.Level.FINEST, "Start <XPwColorMapList>  " + Tid.newTid());

    ColorMapCapable cmc = (ColorMapCapable) panelSeek.getCapable("com.ge.med.idc.ColorMapCapable");
    if (cmc == null) {
      XPutil.getLogger().log(java.util.logging.Level.FINEST, "End <XPwColorMapList>");
      Tid.popTID();
      return;
    }
    String cname = (String) this.getSelectedValue();
    if (cname == null) {
      XPutil.getLogger().log(java.util.logging.Level.FINEST, "End <XPwColorMapList>");
      Tid.popTID();
      return;
    }

    // The path, not the display name, is passed to getColorTable. The table goes only to the found
    // port, while under isAll the path is recorded on every port of the screen.
    cmc.setColorMap(XPutil.getColorTable((String) colorMapPaths.get(cname)));
    if (panelSeek.isAll()) {
      JComponent[] ports = screen.getAllPorts();
      for (int i = 0; i < ports.length; i++) {
        ports[i].putClientProperty("colorMap", colorMapPaths.get(cname));
      }
    }
    else {
      ((JComponent) cmc).putClientProperty("colorMap", colorMapPaths.get(cname));
    }

    XPutil.getLogger().log(java.util.logging.Level.FINEST, "End <XPwColorMapList>");
    Tid.popTID();
  }

  public int[] getColorMap() {
    ColorMapCapable cmc = (ColorMapCapable) panelSeek.getCapable("com.ge.med.idc.ColorMapCapable");
    if (cmc == null) {
      return null;
    }
    int[] cmap = cmc.getColorMap();
    return cmap;
  }

  public int[]  getColorMap(String colorName) {
    // colorName is passed unchanged, whereas elsewhere this class passes the stored path rather
    // than the display name.
    return XPutil.getColorTable(colorName);
  }

}
