package com.ge.med.terra.tap.dmui;

import java.util.ResourceBundle;

/**
 * The texts of the DM user interface, from the resource bundle
 * com/ge/med/terra/tap/dmui/DmuResources.properties (and its localized variants). The bundle
 * is loaded for the default locale on the first getString.
 */
public class DmuResourceManager
{
  private static ResourceBundle bundle;

  private DmuResourceManager()
  {
  }

  /**
   * The text of the given key; a key the bundle lacks throws MissingResourceException.
   */
  public static synchronized String getString(String key)
  {
    if (null == bundle)
    {
      bundle = ResourceBundle.getBundle("com.ge.med.terra.tap.dmui.DmuResources");
    }
    return bundle.getString(key);
  }
}
