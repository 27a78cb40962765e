/*
 * Loads one template per file in the configured template directory and maps the scan names those
 * templates offer back to them. setProperties must run first: each file's properties, backed by
 * the shared properties as defaults, choose a Template class, with BasicTemplate used when that
 * lookup yields null, and configure it. getNames then gathers scan names from every loaded
 * template, and getTemplate(n) returns the template behind the n-th name of the most recent
 * getNames call.
 */
package com.ge.med.terra.xpv.template;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.xpv.util.XPutil;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Properties;
import java.util.Set;

import javax.swing.Icon;

/**
 * This class creates templates. It builds all the templates specified in the
 * template directory.
 */
public class BasicTemplateFactory implements TemplateFactory {
   Template[] xpTemplate;
   String[] templateNames;
   HashMap map;
   String[] names;

   public void setProperties(Properties prop) {
      String templateDir = prop.getProperty("TemplateDir");
      File fd = new File(templateDir);
      // A missing directory leaves no templates, so getNames returns an empty array.
      if (!fd.exists()) {
         xpTemplate = new Template[0];
         return;
      }
      File[] files = fd.listFiles();
      templateNames = new String[files.length];
      xpTemplate = new Template[files.length];
      for (int i = 0; i < files.length; i++) {
         try {
            Properties tmpProp = new Properties(prop);
            FileInputStream in = new FileInputStream(files[i]);
            try {
               tmpProp.load(in);
            } finally {
               in.close();
            }
            xpTemplate[i] = (Template) XPutil.getClassFor(tmpProp, "Template", com.ge.med.terra.xpv.template.Template.class);
            if (xpTemplate[i] == null) {
               xpTemplate[i] = new BasicTemplate();
            }
            xpTemplate[i].setConfigProp(tmpProp);
         } catch (Exception ex) {
            // A file that fails to load keeps a null slot, which getNames skips.
            xpTemplate[i] = null;
            System.err.println("Could not load file" + files[i].getAbsolutePath());
            ex.printStackTrace();
         }
      }
   }

   public String[] getNames(DMObject[] dmo) {
      map = new HashMap();
      for (int i = 0; i < xpTemplate.length; i++) {
         if (xpTemplate[i] == null) {
            continue;
         }
         String[] tmp = xpTemplate[i].getScans(dmo);
         for (int k = 0; k < tmp.length; k++) {
            // When several templates offer the same name, the one processed last wins.
            map.put(tmp[k], xpTemplate[i]);
         }
      }
      Set s = map.keySet();
      names = (String[]) s.toArray(new String[0]);
      return names;
   }

   public Icon getTemplateIcons() {
      return null;
   }

   /**
    * @param n the index of a scan name in the last getNames
    * @return the template that offered that scan
    */
   public Template getTemplate(int n) {
      // names and map are unset until getNames runs.
      return (Template) map.get(names[n]);
   }
}
