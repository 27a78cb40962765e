/*
 * Fills requested DICOM elements for one image from the shared headers file, starting at that
 * image's header offset taken from the index. When the last requested element is pixel data
 * (7FE0,0010), it is left out of the parse. That element is then marked as not filled and given
 * the image's pixel offset from the index instead.
 */
package com.ge.med.terra.tap.dm.hyperpesi;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.util.dicom.dicomParser;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class Vheaders
{
  protected Vindex index;
  protected String vheadersPath;
  protected dicomParser parser = new dicomParser();

  public Vheaders(String vheadersPath, Vindex index) throws FileNotFoundException
  {
    this.vheadersPath = vheadersPath;
    this.index = index;
  }

  public void getImageTags(int imageNo, DMElement[] dmtags) throws IOException
  {
    DMElement[] get = dmtags;
    
    // Only the last element is checked for pixel data; the parser receives a copy of the array
    // without it.
    if (dmtags[dmtags.length-1].is(0x7fe0,0x10))
    {
      get = new DMElement[dmtags.length-1];
      System.arraycopy(dmtags, 0, get, 0, get.length);
    }
   
    FileInputStream fis = new FileInputStream(vheadersPath);
    fis.skip(index.headeroffset[imageNo]);
    parser.setFile(fis);
    parser.fill(get);
    parser.clearFile();
    
    if (get != dmtags)
    {
      int last = dmtags.length-1;
      // The pixel element's value is not loaded; only where it sits is recorded.
      dmtags[last].setFillValue(false);
      dmtags[last].fileOffset = index.pxloffset[imageNo];
    }
  }
}
