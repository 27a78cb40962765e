/*
 * Plug-in tag that counts image files under an object's path. find walks the tree and keeps only
 * directories and names starting with i or I, and getValue returns how many files are left.
 */
package com.ge.med.terra.tap.dm.hyperpesi;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;

public class HpImageCount implements HpAuxTag {
  public Object getValue(HyperPesiObject hpo) {
    // only about Images
    int count = find(hpo.path, ff).length;
    return new Integer(count);
  }

  FileFilter ff = new FileFilter() {
    public boolean accept(File pathname) {
      if (pathname.isDirectory())
        return true;
      if ("i".equalsIgnoreCase(pathname.getName().substring(0, 1)))
        return true;
      return false;
    }
  };

  public static File[] find(File file, FileFilter ff) {
    ArrayList al = new ArrayList();
    al.add(file);
    for (int i = 0; i < al.size(); i++) {
      file = (File) al.get(i);
      System.out.println(i + "," + file.getAbsolutePath());
      if (file.isDirectory()) {
        // A directory is replaced by its filtered children, and i steps back so the next entry is
        // not skipped; e.g. root holding s1 with i1 and i2 ends as [i1, i2], a count of 2.
        al.remove(i);i--;
        File[] children = file.listFiles(ff);
        if (children != null)
          al.addAll(Arrays.asList(children));
      }
    }
    return (File[]) al.toArray(new File[al.size()]);
  }
}
