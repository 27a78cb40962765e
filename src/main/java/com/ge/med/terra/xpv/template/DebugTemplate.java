/*
 * A template offering one fixed scan name that shows a DebugTemplateUI bound to the current
 * screen.
 */
package com.ge.med.terra.xpv.template;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;

import java.util.Properties;

/**
 * This template is used for testing and debugging applications.
 */
public class DebugTemplate implements Template {
   Properties prop;
   DebugTemplateUI ui;

   public void setConfigProp(Properties p) {
      prop = p;
   }

   public String getSeriesName() {
      return null;
   }

   public String[] getScans(DMObject[] dmo) {
      return new String[] { "Test Template" };
   }

   public String getName() {
      return (prop.getProperty("name", "debug"));
   }

   public void run(DMObject[] data, XPscreen screen, XPcontrolArea ctlArea, String name) {
      // The UI is built and loaded with data only on the first run; later runs keep that first
      // data and only rebind the screen.
      if (ui == null) {
         ui = new DebugTemplateUI();
         ui.load(data);
      }
      ui.setScreen(screen);
      ui.setVisible(true);
   }
}
