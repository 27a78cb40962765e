/*
 * A list of color map names from the comma-separated "colorMaps" property applies the selected map
 * to the active ColorMapCapable port and stores the map's path as that port's "colorMap" client
 * property. Names and paths are linked both ways: a selection finds its path, and a port change
 * turns the port's stored path back into a name to reselect. A "data_changed" event from the
 * screen resets the choice to "jpt". The nested ColorMapLabel is a 50 by 20 icon that paints a
 * color table as a strip of vertical bands.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.ColorMapCapable;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.HashMap;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.logging.Level;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class XPwColorMapList2 extends JList implements CapableListener {
  static ResourceBundle res = AutoControlResources.STRING_RESOURCES;

  XPscreen screen = null;
  AutoControlPanelSeek panelSeek = null;

  DefaultListModel model = new DefaultListModel();
  HashMap colorMapPaths = new HashMap();
  HashMap colorMapNames = new HashMap();

  /**
   * Loads its color table once, in the constructor, so each later paint reuses the same array.
   */
  static class ColorMapLabel implements Icon,  SwingConstants  {

    int[] cmap;
    String color;
    public ColorMapLabel(String color) {
      super();
      this.cmap = XPutil.getColorTable(color );
      this.color = color;
    }

    public String getColor()
    {
      return color;
    }


    public int getIconWidth() {
      return 50;
    }

    public int getIconHeight() {
      return 20;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
      if (cmap == null || cmap.length == 0) return;
      Graphics2D g2 = (Graphics2D) g;
      g2.setColor(Color.black);
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                          RenderingHints.VALUE_ANTIALIAS_ON);
      // Draws at the icon origin. Bands fill rows 3 to 15 (h = 20 - 7 = 13), leaving 3 px above and 4 px
      // below.
      g.translate(x, y);
      int w = this.getIconWidth();
      int h = this.getIconHeight() - 7;

      //draw colormap
      for (int i = 0; i < w; i++) {
        // cc runs from 1000*(w-1)/w down to 0 and stays below 1000, so the index stays inside the
        // table. With w = 50 and a 256-entry table, column 0 gives cc = 980 and index 250, and
        // column 49 gives cc = 0 and index 0, so the strip runs from the table's high end at the
        // left to entry 0 at the right.
        int cc = 1000 * (w - i - 1) / w;
        // The Color(int) constructor takes the low 24 bits as RGB and ignores any alpha.
        g.setColor(new Color(cmap[cmap.length * cc / 1000]));
        g.fillRect(i, 3, 1, h);
      }
      // Undoes the translate so the caller's graphics origin is unchanged.
      g.translate(-x, -y);
    }


  }

  public XPwColorMapList2() {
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


  public void setProperties(Properties properties) {
    String color = properties.getProperty("colorMaps");
    StringTokenizer st = new StringTokenizer(color, ",");
    model.clear();
    while (st.hasMoreTokens()) {
      String next = st.nextToken();
      String rgb = next;
      if (rgb.endsWith(".rgb") || rgb.endsWith(".txt")) {
        // Only the part before the last File.separator is dropped. Where the separator is "/",
        // "/maps/hot.rgb" becomes "hot", while a backslash path keeps its directories in the name.
        // Entries without .rgb or .txt keep their full text as the name.
        rgb = next.substring(next.lastIndexOf(File.separator) + 1, next.length() - 4);
      }
      colorMapPaths.put(rgb, next);
      colorMapNames.put(next, rgb);
      model.addElement(rgb);
    }
    this.setModel(model);
    setSelectedValue("jpt", true);
  }

  public void selectionChanged(JComponent oldPort, JComponent newPort) {
    ColorMapCapable cmc = (ColorMapCapable) panelSeek.getCapable("com.ge.med.idc.ColorMapCapable");
    if (cmc == null) return;
    Object name = ((JComponent) cmc).getClientProperty("colorMap");
    if (name != null) {
      // The port's stored path is turned back into its display name. Selecting that name can fire
      // this_valueChanged, which applies the map again.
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
        // This selection fires this_valueChanged first. The path for "jpt" is then stored on the
        // selected port.
        XPwColorMapList2.this.setSelectedValue("jpt", true);
        XPwColorMapList2.this.screen.getSelectedPort().putClientProperty("colorMap", colorMapPaths.get("jpt"));
      }
    }
  };

  public void setControlArea(XPcontrolArea ca) {
  }

  private void jbInit() throws Exception {
    addListSelectionListener(new javax.swing.event.ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        XPwColorMapList2.this.this_valueChanged(e);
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

    // The table goes only to the found port, but under isAll the path is recorded on every port.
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

  public int[] getColorMap(String colorName) {
    return XPutil.getColorTable(colorName);
  }

}
