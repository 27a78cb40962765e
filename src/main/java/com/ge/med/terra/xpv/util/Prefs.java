package com.ge.med.terra.xpv.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * A preferences file of key=value lines. The name is a file path; when no such file exists it is
 * looked up as a resource on the class path, so the preferences shipped with the viewer are read
 * until a user saves his own.
 */
public class Prefs
{
  private String fileName_;
  private Properties repository_ = new Properties();

  public Prefs(String fileName) throws FileNotFoundException, IOException
  {
    fileName_ = fileName;
    refreshContents();
  }

  /**
   * Reads the file again; values put into the repository and not saved are lost.
   */
  public void refreshContents() throws FileNotFoundException, IOException
  {
    InputStream in;
    File f = new File(fileName_);
    if (f.exists()) {
      in = new FileInputStream(f);
    } else {
      in = Prefs.class.getClassLoader().getResourceAsStream(fileName_);
      if (in == null) {
        throw new FileNotFoundException(fileName_);
      }
    }
    try {
      Properties p = new Properties();
      p.load(in);
      repository_.clear();
      repository_.putAll(p);
    } finally {
      in.close();
    }
  }

  /**
   * The values themselves; a put here is kept until savePrefs or refreshContents.
   */
  public Map getRepository()
  {
    return repository_;
  }

  /**
   * Returns null for a missing key.
   */
  public String getString(String key)
  {
    return repository_.getProperty(key);
  }

  public int getInteger(String key)
  {
    return getInteger(key, 0);
  }

  /**
   * A missing or non-numeric value gives def.
   */
  public int getInteger(String key, int def)
  {
    String s = getString(key);
    if (s == null) {
      return def;
    }
    try {
      return Integer.parseInt(s.trim());
    } catch (NumberFormatException ex) {
      return def;
    }
  }

  /**
   * A missing or non-numeric value gives 0.
   */
  public float getFloat(String key)
  {
    String s = getString(key);
    if (s == null) {
      return 0;
    }
    try {
      return Float.parseFloat(s.trim());
    } catch (NumberFormatException ex) {
      return 0;
    }
  }

  /**
   * True only for "true" in any case.
   */
  public boolean getBoolean(String key)
  {
    String s = getString(key);
    return s != null && Boolean.valueOf(s.trim()).booleanValue();
  }

  /**
   * The keys that begin with prefix, in sorted order.
   */
  public List getKeys(String prefix)
  {
    List keys = new ArrayList();
    for (Enumeration e = repository_.propertyNames(); e.hasMoreElements();) {
      String key = (String)e.nextElement();
      if (key.startsWith(prefix)) {
        keys.add(key);
      }
    }
    Collections.sort(keys);
    return keys;
  }

  /**
   * Writes every value to the named file, making its folders when they are missing.
   */
  public void savePrefs(String fileName) throws FileNotFoundException, IOException
  {
    File f = new File(fileName);
    if (f.getParentFile() != null) {
      f.getParentFile().mkdirs();
    }
    OutputStream out = new FileOutputStream(f);
    try {
      repository_.store(out, null);
    } finally {
      out.close();
    }
  }
}
