/*
 * A toggle button that switches video inversion on the WindowLevelCapable the screen returns. It
 * also stores the new state as the string client property "inverted" on that component. Unlike the
 * sibling controls, it queries the screen directly rather than the panel seek. Its
 * selectionChanged does nothing, so the button's enabled state never depends on the selection.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiPanels.CuiPanelResources;
import com.ge.med.terra.xpv.cuiPanels.CuiPanelUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JToggleButton;

public class XPwInvertControl
  extends JToggleButton
  implements CapableListener
{
  static ResourceBundle res = CuiPanelResources.STRING_RESOURCES;
  XPscreen screen = null;
  AutoControlPanelSeek panelSeek = null;

  public XPwInvertControl()
  {
    panelSeek = new AutoControlPanelSeek(this);
    this.addAncestorListener(panelSeek);
    this.setIcon(CuiPanelUtils.getIcon("COLOR_INVERT_ICO"));
    this.setToolTipText(res.getString("INVT_VIDEO_TOOLTIP"));
    this.setOpaque(true);
    this.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent ae)
      {
        // Reads the screen field on every click, so setScreen has to run before the first click.
        WindowLevelCapable wlc = (WindowLevelCapable) screen.getCapable("com.ge.med.idc.WindowLevelCapable");
        if (wlc != null)
        {
          boolean isInverted = wlc.isVideoInverted();
          isInverted = !isInverted;
          ((JComponent) wlc).putClientProperty("inverted", Boolean.toString(isInverted));
          wlc.setVideoInverted(isInverted);
        }
      }
    });
  }

  public void selectionChanged(JComponent oldPort, JComponent newPort)
  {
  }

  public void setScreen(XPscreen screen)
  {
    // Supplies the screen that the click listener queries.
    this.screen = screen;
  }

  public void setControlArea(XPcontrolArea ca)
  {
  }

  public void setProperties(Properties properties)
  {
  }

}
