/*
 * Wraps one file on disk and reads its tag values through one parser shared by every instance,
 * each read wrapped as setFile, read, then clearFile in a finally block. Parsed values go into
 * elemCache so repeat reads skip the file; HyperPesiObject clears that cache after it rewrites the
 * file. When a session is attached, reading the SOP Instance UID also records in the session's
 * SOPcache the file's path relative to the session root, keyed by the hash of the UID value.
 */
package com.ge.med.terra.tap.dm.hyperpesi;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.sessionFile.dicomImageGen;
import com.ge.med.terra.tap.dm.sessionFile.fileImage;
import com.ge.med.terra.tap.dm.sessionFile.fileImageManager;
import com.ge.med.terra.tap.dm.sessionFile.fileSequence;
import com.ge.med.terra.tap.util.dicom.dicomParser;
import com.ge.med.terra.tap.util.dicom.tagValue;
import com.ge.med.terra.tap.util.dicom.vr;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * this is the representation of a disk file.
 * The same as the DMiImage
 *
 */

public class HyperPesiComposite implements DMiComposite, DMTagValueInterface {

  protected File path;
  /**
   * Null when built with the one-argument constructor, which turns off the SOPcache updates in
   * getValue and getValues.
   */
  private HyperPesiSession session = null;

  /**
   * Static, so all composites share one parser; getPixelData holds its lock from setFile to
   * clearFile.
   */
  private static dicomParser parser = new dicomParser();
  /**
   * Keyed by group and element; getValue stores only groups below 0xC8, while getValues stores
   * every tag it parses.
   */
  protected HashMap<DMTag, tagValue> elemCache = new HashMap<>();

  public HyperPesiComposite(File p, HyperPesiSession ses) {
    path = p;
    session = ses;
  }

  public HyperPesiComposite(File p) {
    path = p;
    session = null;
  }

  public Object getValue(DMTag tag) {
    // A hit returns without opening the file, so a value read before the file changed stays until
    // the cache is cleared.
    if (elemCache.containsKey(tag)) {
      return elemCache.get(tag).value;
    }
    try {

      parser.setFile(getFilePath());
      tagValue tv = new tagValue(tag.getGroup(), tag.getElement());
      parser.fill(new tagValue[]{tv});
      // A sequence value becomes a fileSequence before caching, so later hits return that same
      // wrapper.
      if (tv.vrep == vr.SQ) {
        tv.value = new fileSequence(tv);
      }

      // 0xC8 is 200: group 0x0010 is cached, while group 0x0100 is parsed again on every call.
      if (tag.getGroup() < 0xC8) {
        // just cache low level 
        elemCache.put(new DMTag(tag.getGroup(), tag.getElement()), tv);
      }
      Object output = tv.value;
      if (session != null && output != null) {
        if (tag.getGroup() == 0x08 && tag.getElement() == 0x18) {

          // The key is the UID's hashCode; the stored path drops the root plus one separator, e.g.
          // root /data and file /data/p/s/i1 give p/s/i1.
          session.SOPcache.put(new Integer(output.hashCode()), getFilePath().substring(1 + session.rootDir.getAbsolutePath().length()));

        }
      }
      return output;
    } catch (Exception ex) {
      // Any failure, a missing file included, surfaces as a DMException naming the file; the
      // finally block still releases the parser.
      throw new DMException("Error parsing: " + getFilePath(), ex);
    } finally {
      parser.clearFile();
    }
  }

  public void getValues(DMElement[] elements) {
    int size = elements.length;
    boolean[] isFilled = new boolean[size];
    ArrayList tagsToFill = new ArrayList();
    // Tags already cached are copied into their elements; the rest are gathered for a single parse
    // of the file.
    for (int i = 0; i < elements.length; i++) {
      DMTag tag = new DMTag(elements[i].group, elements[i].element);
      if (elemCache.containsKey(tag)) {
        tagValue tv = elemCache.get(tag);
        tagValue.copyFillData(tv, elements[i]);
        isFilled[i] = true;
      }
      else {
        isFilled[i] = false;
        tagsToFill.add(elements[i]);
      }
    } //for
    if (!tagsToFill.isEmpty()) {
      try {
        parser.setFile(getFilePath());
        DMElement[] tgs = (DMElement[]) tagsToFill.toArray(new DMElement[tagsToFill.size()]); // tag’s to fill
        Arrays.sort(tgs);
        parser.fill(tgs);
        int oldg = -1;
        int olde = -1;
        for (int i = 0; i < tgs.length; i++) {
          if (tgs[i].vrep == vr.SQ) {
            tgs[i].value = new fileSequence(tgs[i]);
          }
          // caching
          if (oldg != tgs[i].group || olde != tgs[i].element) {
            DMTag tag = new DMTag(tgs[i].group, tgs[i].element);
            elemCache.put(tag, new tagValue(tgs[i]));
          }
          oldg = tgs[i].group;
          olde = tgs[i].element;
        }
      } catch (FileNotFoundException ex) {
        throw new DMException(ex);
      } finally {
        parser.clearFile();
      }
    } //if not empty
    // Unlike getValue, this reads the UID from the caller's elements, so a UID that came from the
    // cache is recorded too.
    if (session != null) {
      for (int i = 0; i < elements.length; i++) {
        DMElement ele = elements[i];
        // Stops at the first SOP Instance UID with a value; the path relative to rootDir is stored, as in getValue.
        if (ele.group == 0x08 && ele.element == 0x18) { // SOP Instance UID
          if (ele.value != null) {
            session.SOPcache.put(new Integer(ele.value.hashCode()),getFilePath().substring(1 + session.rootDir.getAbsolutePath().length()));
            return;
          }
        }
      }
    }
  }

  public void setValues(DMElement[] elements) {
    // Always throws; rewriting a file goes through HyperPesiObject.setValues instead.
    throw new UnsupportedOperationException("Method setValues() not yet implemented.");
  }

  public String getType() {
    return "composite";
  }

  public DMTag[] getTags() {
    try {
      parser.setFile(getFilePath());
    } catch (Exception ex) {
      throw new DMException(ex);
    }
    tagValue[] tv;
    try {
      tv = parser.getTags();
    } finally {
      parser.clearFile();
    }
    DMTag[] dt = new DMTag[tv.length];
    for (int i = 0; i < tv.length; i++) {
      dt[i] = new DMTag(tv[i].group, tv[i].element, tv[i].vrString());
    }
    return dt;
  } //getTags

  public void delete() {
    // Only removes the file; elemCache keeps its entries.
    path.delete();
  }

  public java.awt.image.BufferedImage[] getPixelData(DMTag[] tags) {
    synchronized (parser) {
      try {
        parser.setFile(getFilePath());
      } catch (java.io.FileNotFoundException ex) {
        throw new DMException(ex);
      }
      try {
        return dicomImageGen.getImages(parser, tags);
      } finally {
        parser.clearFile();
      }
    }
  }

  public String getID() {
    // Same absolute path as getFilePath, so the ID follows the File given to the constructor.
    return path.getAbsolutePath();
  }

  public InputStream getInputStream() {
    try {
      // Opens a new stream on every call; the caller owns it and must close it, as
      // HyperPesiObject.setValuesWork does.
      return new FileInputStream(path);
    } catch (IOException e) {
      throw new DMException(e);
    }
  }

  public DMiImage[] getImages(DMTag[] tags) {
    // The shared image manager is paused while images are built and resumed in finally, even when
    // getImages throws.
    fileImageManager.getInstance().setPause(true);
    try {
      return fileImage.getImages(this, tags);
    } finally {
      fileImageManager.getInstance().setPause(false);
    }
  }

  public String getFilePath() {
    return path.getAbsolutePath();
  }

  void clearCache() {
    elemCache.clear();
  }

  void removeTagFromCache(DMTag tag) {
    elemCache.remove(tag);
  }

  public void printCacheForDebugging() {
    Exception e = new RuntimeException();
    StackTraceElement[] ste = e.getStackTrace();
    // Index 0 is this method and 1 its caller, so ste[2] prints the caller's caller.
    System.out.println(ste[2]);
    Set keys = elemCache.keySet();
    Iterator it = keys.iterator();
    System.out.println("=========================");
    System.out.println("this.hashCode= " + hashCode());
    while (it.hasNext()) {
      System.out.println(elemCache.get(it.next()));
    }
    System.out.println("=========================");
  }
}
