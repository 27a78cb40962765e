package com.ge.med.terra.tap.dm.hyperpesi;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMAuxObject;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectExt1;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.dm.sessionFile.fileImage;
import com.ge.med.terra.tap.dm.sessionFile.fileImageManager;
import com.ge.med.terra.tap.util.SimpleUtilities;
import com.ge.med.terra.tap.util.dicom.DicomComposite;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

/**
 * One object per level: level 0 (image) is a single file and each level up is one parent
 * directory, which is how getRelated walks up and down.
 */
public class HyperPesiObject implements DMiObjectExt1, DMTagValueInterface {

  File path;
  protected int level;
  protected HyperPesiComposite repComposite = null;
  protected HyperPesiSession session = null;

  /**
   * Looks the composite up again when none is held or its file no longer exists.
   */
  private HyperPesiComposite getRepCompExists() {
    if (repComposite == null || !repComposite.path.exists()) {
      if (level == TYPE_IMAGE) {
        // special case.
        // at image level the path itself is the composite file, so the session
        // builds the composite for it directly.
        repComposite = session.makeNewPesiComposite(path);
      }
      else {
        repComposite = session.findAComposite(path);
        if (repComposite == null) {
          throw new DMException("No composites found under: " + path.getAbsolutePath());
        }
      }
    }
    return repComposite;
  }

  public String getType() {
    return levels[level];
  }

  public void attach() {
  }

  public void detach() {
  }

  public static final int TYPE_IMAGE = 0;
  public static final int TYPE_SERIES = 1;
  public static final int TYPE_STUDY = 2;
  public static final int TYPE_PATIENT = 3;

  public Object getValue(DMTag t) {
    // look in the aux tags
    if (t.getGroup() == 1 && session.auxTags[level].containsKey(t)) {
      // can we use the cache ?
      if (!session.auxCache.containsKey(t)) {
        session.auxCache.put(t, new HashMap());
      }
      HashMap map = (HashMap) session.auxCache.get(t);
      if (map.containsKey(path)) {
        return map.get(path);
      }
      // ok calculate the value and cache it
      HpAuxTag at = (HpAuxTag) session.auxTags[level].get(t);
      Object o = at.getValue(this);
      map.put(path, o);
      return o;
    }
    // retrieve the tag from the underlying
    // composite.
    HyperPesiComposite pc = getRepCompExists();
    return pc.getValue(t);
  }

  /**
   * Mutable tag; getValues makes one per element, as getValue may keep it as a cache key.
   */
  class HpTag extends DMTag {
    public HpTag() {
      super(0, 0);
    }

    public void setGE(int g, int e) {
      super.set(g, e);
    }
  }

  public void getValues(DMElement[] elements) {
    // Composite values are filled first; plug-in tags then overwrite whatever the file returned
    // for them.
    getRepCompExists().getValues(elements);
    // we should fill other than the existing elements.
    // one way is to check for 0,0 and retrieve those values as well.
    for (int i = 0; i < elements.length; i++) {
      HpTag tag = new HpTag();
      tag.setGE(elements[i].group, elements[i].element);
      // if it is an plugin tag then the CachedValue here will be overwritten here with a plugin value.
      // otherwise it simply dupes the information
      if (session.auxTags[level].containsKey(tag)) {
        // we cant get the cached value right now
        // so we must be careful to respect cache.
        // muliple threads may asking for this at the same time and must only instantiate
        // plugin once.
        elements[i].value = getValue(tag);
      }
    }
  }

  public void setValues(DMElement[] elements) {
    try {
      setValuesWork(elements);
    } catch (Exception e) {
      // Any failure is rethrown as DMException, and then neither the cache clear nor the event
      // below happens.
      throw new DMException("Update failed ... someone else may be updating =" + e.getLocalizedMessage());
    }
    // Drops all cached tags, not only the updated ones, so later reads go back to the file.
    if (repComposite != null) {
      clearTags(repComposite, elements);
    }
    if(session.useER) {
      HyperPesiSession.er.sendEvent("DMEvent.GENERAL_EVENT", "update "+getID());
    }
  }

  private static void clearTags(HyperPesiComposite p, DMElement[] elements) {
    if (p.elemCache != null) {
      p.elemCache.clear(); // try to throw it out
    }
  }

  /**
   * Rewrites every composite below this object: all updated copies are written as temps first,
   * then per file the original is renamed aside, the temp takes its name and the old one is
   * deleted.
   */
  private void setValuesWork(DMElement[] elements) throws IOException {

    // get all the children.. we must make new renamed files
    // and then use these to delete the old files
    File modifiedDir = new File(session.rootDir.getParentFile(), "update");
    modifiedDir.mkdir();
    HyperPesiComposite[] comps = (HyperPesiComposite[]) getComposites(null);
    // tempFiles
    String[] source = new String[comps.length];
    File[] tmps = new File[comps.length];

    for (int i = 0; i < comps.length; i++) {
      source[i] = comps[i].getFilePath();
      // well because we are using the renameTo method on file
      // it is important that the tmp dir and the dicom dir are at the same level
      // this method is not like the usual command line mv
      tmps[i] = File.createTempFile("UPDATE", ".DCM", modifiedDir);
    }
    // update the temps
    for (int i = 0; i < comps.length; i++) {
      try {
        DicomComposite data = new DicomComposite();
        InputStream fis = comps[i].getInputStream();
        try {
          data.read(fis);
        } finally {
          fis.close();
        }
        data.setValues(elements);
        File f = tmps[i];
        FileOutputStream fos = new FileOutputStream(f);
        try {
          data.write(fos, true);
        } finally {
          fos.close();
        }
      } catch (Exception e) {
        // A failed rewrite ends the update before any original is replaced.
        throw new IOException("unable to update \"" + source[i] + "\"", e);
      }
    }
    // move to diff files
    for (int i = 0; i < comps.length; i++) {
      File orig = new File(source[i]);
      File f = File.createTempFile("DELETE", ".DCM", modifiedDir);
      // createTempFile made the file; it is removed so renameTo has no existing target, which
      // fails on some platforms.
      f.delete();
      boolean ret = orig.renameTo(f); // dont delete yet ... need a tempoary one
      if (ret == false) {
        // Thrown mid-loop: composites already handled keep their new contents, the rest stay
        // unchanged and their temps remain.
        throw new RuntimeException("unable to rename \"" + source[i] + "\" to \"" + f + "\"");
      }
      // now he new file needs to go to the old file
      ret = tmps[i].renameTo(new File(source[i]));
      if (ret == false) {
        // The original is moved back to its name and the temp remains in the update
        // directory.
        f.renameTo(orig);
        throw new IOException("unable to rename \"" + tmps[i] + "\" to \"" + source[i] + "\" ");
      }
      else {
        ret = f.delete();
        if (ret == false) {
          System.err.println("unable to delete \"" + f + "\" someone might still have file open");
        }
      }
      // be damn sure to get rid of the temp tags
      // for composites
      clearTags(comps[i], elements);
    }
  }

  public DMiComposite[] getComposites(DMQuery q) {
    // At image level the object is its own composite; if the query rejects it, the general search
    // below runs on the file path.
    if (level == TYPE_IMAGE && (q == null || q.valid(getRepCompExists()))) {
      // simple case
      return new HyperPesiComposite[]{getRepCompExists()};
    }
    ArrayList list = new ArrayList();
    session.recursivelyFindComposites(path, list);
    if (q != null) {
      for (int i = 0; i < list.size(); i++) {
        if (!q.valid((HyperPesiComposite) list.get(i))) {
          list.remove(i);
          // Step back so the entry shifted into slot i is checked too.
          i -= 1;
        }
      }
    }
    return (HyperPesiComposite[]) list.toArray(new HyperPesiComposite[list.size()]);
  }

  public void setLock(int lockType) {
    throw new UnsupportedOperationException("Method getLock() not yet implemented.");
  }

  public int getLock() {
    throw new UnsupportedOperationException("Method getLock() not yet implemented.");
  }

  public int getNumberOfComposites(DMQuery q) {
    return countFiles(path);
    // does not obey a query
  }

  //
  // counts things down until we get to a file
  public int countFiles(File f) {
    // A plain file counts as 1; directories add up their filtered contents at any depth, e.g. two
    // series of 3 images give 6.
    if (f.isDirectory()) {
      File[] all = f.listFiles(session.ffilter);
      int sum = 0;
      for (int i = 0; all != null && i < all.length; i++) {
        if (all[i].isDirectory()) {
          sum += countFiles(all[i]);
        }
        else {
          sum += 1;
        }
      }
      return sum;
    }
    else {
      return 1;
    }

  }

  public DMiObject[] getRelated(String ieType, DMQuery q) {
    ArrayList list = new ArrayList();
    DMiObjectReceiver rcvr = new DMiObjectReceiver() {
      public boolean gotOne(DMiObject ob) {
        list.add(ob);
        return true;
      }
    };
    getRelated(ieType, q, rcvr);

    return (DMiObject[]) list.toArray(new DMiObject[0]);
  }

  public static final String[] levels = new String[]{
    "image", "series", "study", "patient"};

  private static int getLevelNumber(String levelString) {
    for (int i = 0; i < levels.length; i++) {
      if (levels[i].equalsIgnoreCase(levelString)) {
        return i;
      }
    }
    return -1;
  }

  protected void recursivelyFindImages(File root, DMQuery q, DMiObjectReceiver cb) {
    File[] children = root.listFiles();
    for (int i = 0; children != null && i < children.length; i++) {
      if (children[i].isDirectory()) {
        recursivelyFindImages(children[i], q, cb);
      }
      else {
        // Matches lowercase "i" only, unlike HpImageCount, and does not apply session.ffilter.
        if (children[i].getName().startsWith("i")) {
          HyperPesiObject obj = makePesiObject("image", children[i], session);
          if (q == null || q.valid(obj)) {
            boolean b = cb.gotOne(obj);
            // A false reply ends only this directory's loop; calling levels keep scanning.
            if (!b) {
              return;
            }
          }
        }
      }
    }
  }

  public void getRelated(String ieType, DMQuery q, DMiObjectReceiver cb) {
    // Queries on SOP instance are answered by the session and skip the level logic.
    if (session.checkSOPQuery(ieType, q, cb)) {
      // if this is search by query then we go this level
      return;
    }
    // Own level minus requested level: a series (1) asking for its patient (3) gives -2 and walks
    // up two parents; a study (2) asking for images (0) gives 2 and descends two directory levels.
    int delta = getLevelNumber(getType()) - getLevelNumber(ieType);
    // are we asking for ourselves ? great
    if (delta == 0) {
      if (q == null || q.valid(this)) {
        cb.gotOne(this);
      }
    }
    else if (delta < 0) {
      if (q == null || q.valid(this)) {
        File f = path;
        for (int i = 0; i < -delta; i++) {
          f = f.getParentFile();
        }
        cb.gotOne(makePesiObject(ieType, f, session));
      }
    }
    else {
      // The receiver's return value is not checked on this path, so every match is delivered.
      buildListAtN(path, ieType, q, cb, delta);
    }
  } //get Related

  private void buildListAtN(File f, String ieType, DMQuery q, DMiObjectReceiver cb, int n) {
    if (n == 0) {
      HyperPesiObject po = makePesiObject(ieType, f, session);
      if (q == null || q.valid(po)) {
        cb.gotOne(po);
      }
    }
    else {
      // go down to n
      if (f.isFile()) {
        return;
      }
      File[] list = f.listFiles(session.ffilter);
      for (int i = 0; list != null && i < list.length; i++) {
        buildListAtN(list[i], ieType, q, cb, n - 1);
        // notice we still do not leave !
      }
    }

  }

  public int getNumberOfRelated(String ieType, DMQuery q) {
    DMiObject[] list = getRelated(ieType, q);
    return list.length;
  }

  public void delete() {
    // Parent taken first so the emptied ancestors can be removed afterwards.
    File f = path.getParentFile();
    SimpleUtilities.deleteFilesRecursively(path);
    cleanup(f);
    session.fireEvent(new DMEvent(DMEvent.OBJECT_CHANGED, path.getAbsolutePath()));

  }

  private void cleanup(File f) {
    // Removes empty ancestors upward, stopping at the first non-empty one or at rootDir, which is
    // never deleted.
    while (!f.equals(session.rootDir) && f.list().length <= 0) {
      File p = f.getParentFile();
      f.delete();
      f = p;
    }
  }

  public DMTag[] getTags() {
    return getRepCompExists().getTags();
  }

  public BufferedImage[] getPixelData(DMTag[] tags) {
    DMiComposite[] comp = getComposites(null);
    ArrayList al = new ArrayList(comp.length);
    for (int i = 0; i < comp.length; i++) {
      BufferedImage[] imgs = comp[i].getPixelData(tags);
      for (int k = 0; k < imgs.length; k++) {
        al.add(imgs[k]);
      }
    }
    return (BufferedImage[]) al.toArray(new BufferedImage[al.size()]);
  }

  public String getID() {
    return path.getAbsolutePath();
  }

  public DMiImage[] getImages(DMTag[] tags) {
    // Paused across all composites and resumed only after the last; null image arrays are skipped.
    fileImageManager.getInstance().setPause(true);
    ArrayList al;
    try {
    DMiComposite[] comp = getComposites(null);
    al = new ArrayList(comp.length);
    for (int i = 0; i < comp.length; i++) {
      DMiImage[] imgs = fileImage.getImages(comp[i], tags);
      if (imgs != null) {
        for (int k = 0; k < imgs.length; k++) {
          al.add(imgs[k]);
        }
      }
    }
    } finally {
      fileImageManager.getInstance().setPause(false);
    }
    return (DMiImage[]) al.toArray(new DMiImage[al.size()]);
  }

  public HyperPesiObject(String type, File p, HyperPesiSession ses) {
    if (type == null || p == null) {
      throw new DMException("Illegal arguments to PesiObject Constructor");
    }
    level = getLevelNumber(type);
    path = p;
    session = ses;
  }

  protected HyperPesiObject makePesiObject(String type, File path, HyperPesiSession session) {
    return new HyperPesiObject(type, path, session);
  }

  public DMAuxObject getAuxObject(String type, Properties info) {
    // Returns null for any other type or when the path is not viable for vheaders.
    if ("vheader".equals(type) && VheadersAuxObject.viable(level, path)) {
      try {
        return new VheadersAuxObject(path);
      } catch (FileNotFoundException e) {
        throw new DMException(e);
      }
    }
    return null;
  }

  public Object send(String[] str) {

	return null;
}
}
