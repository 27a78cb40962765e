package com.ge.med.terra.tap.dm.hyperpesi;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Helpers for the hyper session's config.
 */
public class PropUtils {
  /**
   * The keys of p that start with prefix, sorted, so "image.auxtags.1" comes before
   * "image.auxtags.2".
   */
  public static String[] keysStartingWith(Properties p, String prefix) {
    Vector keys = new Vector();
    for (Enumeration e = p.propertyNames(); e.hasMoreElements(); ) {
      String key = (String) e.nextElement();
      if (key.startsWith(prefix))
        keys.add(key);
    }
    String[] ret = (String[]) keys.toArray(new String[keys.size()]);
    Arrays.sort(ret);
    return ret;
  }
}
