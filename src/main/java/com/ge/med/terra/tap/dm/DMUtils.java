package com.ge.med.terra.tap.dm;

import com.ge.med.idc.XjImage;
import com.ge.med.idc.XjTagValue;
import com.ge.med.idc.XjVolume;
import com.ge.med.terra.tap.dm.sessionFile.dicomImageGen;
import com.ge.med.terra.tap.dm.sessionFile.fileImage;
import com.ge.med.terra.tap.dm.volume.DMObjectVolume;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Static helpers for DM data: property and message keys, transfer syntax UIDs, sort orders, debug
 * printers and a volume builder over a series.
 */
public class DMUtils
{
  /**	tag for the session name in a DM properties attributes	*/
  public static String PROPERTY_SESSION_NAME = "SessionName";
  /**	tag for session type - ie file, cstore, viewer_rep	*/
  public static String PROPERTY_SESSION_TYPE = "session type";
  /**	tag for the representation - ie viewer,print,web	*/
  public static String PROPERTY_SESSION_REP = "session rep";
  /** tag for the session arguments */
  public static String PROPERTY_SESSION_ARGS = "session args";

  /**	msg to try to reuse a network session	*/
  public static String MSG_REUSE_NETWORK_ASSOCIATION = "reuse association";
  /**	msg to close a network session	*/
  public static String MSG_CLOSE_NETWORK_ASSOCIATION = "close association";
  /**	msg to get the type of network association	*/
  public static String MSG_NETWORK_ASSOCIATION_TYPE = "get association type";
  /**	msg to make a network association	*/
  public static String MSG_MAKE_NETWORK_ASSOCIATION = "make association";

  /**	msg for a dest on the local CSTORE	*/
  public static String MSG_CSTORE_DIR = "scp_db";

  /**	msg for the port of the local CSTORE	*/
  public static String MSG_SCP_PORT = "scp_port";

  /**	msg to ping a remote cstore	*/
  public static String MSG_PING_REMOTE_SCP = "ping remote scp";

  /**	msg to stop local network	*/
  public static String MSG_NETWORK_STOP_SERVER = "stop_server";

  /** msg to try to reserve space for the following write */
  public static String MSG_RESERVE_SPACE = "reserve";

  /** msg to release reserved space */
  public static String MSG_RELEASE_SPACE = "release";

  /**	properties for init a network session	*/
  public static String NW_INIT_CALLED_AE = "calledAE";
  public static String NW_INIT_CALLED_HOST = "calledHost";
  public static String NW_INIT_CALLED_PORT = "calledPort";
  public static String NW_INIT_CALLING_AE = "callingAE";
  public static String NW_INIT_IMPL_CLASS_UID = "implClassUID";

  /**	Transfer Syntax:Explicit VR, Big Endian
  */
  public static String TS_EBE = "1.2.840.10008.1.2.2";
  /**	Transfer Syntax:Explicit VR, Little Endian
  */
  public static String TS_ELE = "1.2.840.10008.1.2.1";
  /**	Transfer Syntax:Implicit VR, Little Endian
  */
  public static String TS_ILE = "1.2.840.10008.1.2";
  /**	Transfer Syntax:GE private, Big Endian
  */
  public static String TS_GEBE = "1.2.840.113619.5.2";

  /**	Transfer Syntax:JPEG Lossless
  */
  public static String TS_JPEGLossless = "1.2.840.10008.1.2.4.70";

  /**	Transfer Syntax: RLE Lossless
  */
  public static String TS_RLELossless = "1.2.840.10008.1.2.5";

  /**	Transfer Syntax:JPEG Baseline Lossy process 1
  */
  public static String TS_JPEGBaseline = "1.2.840.10008.1.2.4.50";

  public static String TS_UNKOWN = "";

  /**
   * Sort over patient name ascending order
   */
  public static Comparator patSort = new Comparator()
  {
    // Compares the (0010,0010) values as plain strings; a missing value counts as "" and sorts
    // first. Any non-null value must be a String or the cast throws.
    public int compare(Object o1, Object o2)
    {
      DMObject dmo1 = (DMObject)o1;
      DMObject dmo2 = (DMObject)o2;
      Object obj = dmo1.getValue(0x0010, 0x0010);
      String str1 = (obj == null)?"":(String)obj;
      obj = dmo2.getValue(0x0010, 0x0010);
      String str2 = (obj == null)?"":(String)obj;
      return(str1.compareTo(str2));
    }
  };

  /**
   * Sort over study id ascending order
   */
  public static Comparator stuSort = new Comparator()
  {
    // Compares (0020,0010) as strings, not numbers, so "10" sorts before "9"; a missing value
    // counts as "" and sorts first.
    public int compare(Object o1, Object o2)
    {
      DMObject dmo1 = (DMObject)o1;
      DMObject dmo2 = (DMObject)o2;
      Object obj = dmo1.getValue(0x0020, 0x0010);
      String str1 = (obj == null)?"":(String)obj;
      obj = dmo2.getValue(0x0020, 0x0010);
      String str2 = (obj == null)?"":(String)obj;
      return(str1.compareTo(str2));
    }
  };

  /**
   * Sort over series number ascending order
   */
  public static Comparator serSort = new Comparator()
  {
    // Series numbers (0020,0011) compare as text, so "12" comes before "3"; a missing value sorts
    // first.
    public int compare(Object o1, Object o2)
    {
      DMObject dmo1 = (DMObject)o1;
      DMObject dmo2 = (DMObject)o2;
      Object obj = dmo1.getValue(0x0020, 0x0011);
      String str1 = (obj == null)?"":(String)obj;
      obj = dmo2.getValue(0x0020, 0x0011);
      String str2 = (obj == null)?"":(String)obj;
      return(str1.compareTo(str2));
    }
  };

  /**
   * Sort over image number ascending order
   */
  public static Comparator imgSort = new Comparator()
  {
    // Image numbers (0020,0013) compare as text, not numerically; for example "100" sorts before
    // "20".
    public int compare(Object o1, Object o2)
    {
      DMObject dmo1 = (DMObject)o1;
      DMObject dmo2 = (DMObject)o2;
      Object obj = dmo1.getValue(0x0020, 0x0013);
      String str1 = (obj == null)?"":(String)obj;
      obj = dmo2.getValue(0x0020, 0x0013);
      String str2 = (obj == null)?"":(String)obj;
      return(str1.compareTo(str2));
    }
  };

  /**
   * Returns a new array holding the objects that q accepts, in input order; an empty input gives
   * an empty array.
   */
  public static DMObject[] filter(DMObject[] objs, DMQuery q)
  {
    ArrayList list = new ArrayList();
    for(int i=0; i<objs.length; i++)
    {
      if(q.valid(objs[i]))
        list.add(objs[i]);
    }
    DMObject[] filteredObjs = new DMObject[list.size()];
    for(int i = 0; i < list.size(); i++)
      filteredObjs[i] = (DMObject)list.get(i);
    return filteredObjs;
  }

  public static void displaySequence(DMSequence seq)
  {
    displaySequence(seq, 0);
  }

  /**
   * Each nesting level adds one tab of indent; a value that is itself a DMSequence is printed
   * recursively at level+1 instead of as tag=value.
   */
  private static void displaySequence(DMSequence seq, int level)
  {
    seq.getNumberOfItems();
    int i = 0;

    for (int x=0; x<level; x++)
      System.out.print("\t");
    System.out.println("BEGIN_SEQUENCE");

    for (i=0; i<seq.getNumberOfItems(); i++)
    {
      for (int x=0; x<level; x++)
	System.out.print("\t");
      System.out.println("BEGIN_ITEM");
      for (int j=0; j<seq.getItem(i).getNumberOfTags(); j++)
      {
	if (seq.getItem(i).getValue(seq.getItem(i).getTags()[j]) instanceof DMSequence)
	  displaySequence((DMSequence)seq.getItem(i).getValue(seq.getItem(i).getTags()[j]), level+1);
	else 
	{
	  for (int x=0; x<level+1; x++)
	    System.out.print("\t");
	  System.out.println(seq.getItem(i).getTags()[j] + "= " + seq.getItem(i).getValue(seq.getItem(i).getTags()[j]));
	}
      }
      for (int x=0; x<level; x++)
	System.out.print("\t");
      System.out.println("END_ITEM");
    }

    for (int x=0; x<level; x++)
      System.out.print("\t");
    System.out.println("END_SEQUENCE");
  }

  public static void printChildren(DMSession dms)
  {
    printChildren(dms, System.out);
  }
  public static void printChildren(DMSession dms, PrintStream fout)
  {
    DMObject[] pats = dms.getChildren();
    fout.println("# of patients= " + pats.length);
    // Sorts the array from getChildren in place by patient name before printing.
    Arrays.sort(pats, patSort);
    for(int i=0; i<pats.length; i++)
      printChildren(pats[i], fout);
  }

  public static void printChildren(DMObject obj)
  {
    printChildren(obj, System.out);
  }
  /**
   * Walks patient, study, series, image, sorting each level's children and indenting one more tab
   * per level. Types other than these four print nothing.
   */
  public static void printChildren(DMObject obj, PrintStream out)
  {
    if(obj.getType().equalsIgnoreCase("patient"))
    {
      DMObject[] kids = obj.getRelated("study");
      Arrays.sort(kids,  stuSort);
      out.println("");
      out.println("-Patient: " + obj.getValue(0x0010, 0x0010));
      for(int i=0; i<kids.length; i++)
        printChildren(kids[i], out);
    }
    else if (obj.getType().equalsIgnoreCase("study"))
    {
      DMObject[] kids = obj.getRelated("series");
      Arrays.sort(kids,  serSort);
      out.println("\t-Study: " + obj.getValue(0x0020,0x000d));
      for(int i=0; i<kids.length; i++)
        printChildren(kids[i], out);
    }
    else if (obj.getType().equalsIgnoreCase("series"))
    {
      DMObject[] kids = obj.getRelated("image");
      Arrays.sort(kids,  imgSort);
      out.println("\t\t-Series: " + obj.getValue(0x0020,0x000e));
      for(int i=0; i<kids.length; i++)
        printChildren(kids[i], out);
    }
    else if (obj.getType().equalsIgnoreCase("image"))
    {
      out.println("\t\t\t+Image: " + obj.getValue(0x0008,0x0018));
    }
  }

  /**
   * Returns the first entry matching (g,e), or null when none does.
   */
  public static tagValue findtag(tagValue[] t, int g, int e)
  {
    for(int i=0; i<t.length; i++)
      if(t[i].is(g,e)) return (t[i]);
    return (null);
  }

  public static XjVolume buildVolume(DMObject series, DMTag [] neededTags)
  {
    return( new DMVolume(series, neededTags) );
  }

  /**
   * One slice per frame of every composite in the series. Slices are ordered along the direction
   * from the first to the second slice read, and positions are kept in RAS.
   */
  public static class DMVolume implements XjVolume
  {
    IImage[] slices;
    int width, height;
    boolean littleEndian;
    class IImage
    {
      double[] topLeft = new double[3];
      String filename;
      long offset;
      DMComposite dmc;
      int imgNo;
    }
    int bitsPerPix = -1;
    // 0 = unknown, 1 = monochrome, 2 = rgb
    int pixType = 0;
    DMObject series;

    double[] ras_xdir = new double[3];
    double[] ras_ydir = new double[3];
    // the step between the frames of a multi-frame composite
    double[] frameStep = new double[3];

    /**
     * Splits on a single backslash, the DICOM multi-value separator. For example "0.5\0.5" gives
     * {0.5, 0.5}. More values than dv holds throws ArrayIndexOutOfBoundsException.
     */
    private void filldoubles(String str, double [] dv)
    {
      String [] s = str.split("\\\\");
      for(int i=0; i<s.length; i++)
      {
	dv[i] = Double.parseDouble(s[i]);
      }
    }
    public DMVolume(DMObject series, DMTag [] neededTags)
    {
      this.series = series;
      double[] ras_xy = new double[6];
      double[] pixSpac = new double[2];

      // loop over all composites
      DMComposite [] comp = series.getComposites();
      ArrayList al = new ArrayList(comp.length);
      double[] topLeft = new double[3];
      for(int i=0; i<comp.length; i++)
      {
	String path = comp[i].getFilePath();
	DMElement [] tget = fileImage.getImageTags(comp[i].peer, neededTags);

	// Photometric interpretation, rows and columns must be present; frames defaults to 1 when
	// (0028,0008) is absent.
	String imgType = ((String)dicomImageGen.get(tget,0x28,0x04)).trim();
	int dimy = ((Integer)dicomImageGen.get(tget,0x28,0x10));
	int dimx = ((Integer)dicomImageGen.get(tget,0x28,0x11));
	int frames =  (dicomImageGen.get(tget, 0x28, 0x08) != null?
		       Integer.parseInt(((String)dicomImageGen.get(tget,0x28,0x08)).trim()):1); 

	// Orientation, spacing, bit depth, pixel type and byte order come from the first composite
	// only and apply to the whole volume.
	if(0 == i)
	{
	  Object str = dicomImageGen.get(tget,0x20,0x37); // orientation
	  if(str != null)
	    filldoubles(str.toString(), ras_xy);
	  else
	    ras_xy = null;
	  str = dicomImageGen.get(tget,0x28,0x30); // pixel spacing
	  if(str != null)
	    filldoubles(str.toString(), pixSpac);
	  else 
	    pixSpac = null;
	  // Frames of a multi-frame composite are stacked along the normal (row x column cosine,
	  // x and y negated to RAS), one slice thickness apart, or one row spacing without a
	  // thickness, as in DMObjectVolume.
	  str = comp[i].getValue(0x18,0x50); // slice thickness
	  double thickness = (str != null && str.toString().trim().length() > 0 ? Double.parseDouble(str.toString().trim()) : (pixSpac != null ? pixSpac[0] : 1));
	  if(ras_xy != null)
	    DMObjectVolume.crossProduct3(frameStep, new double[] {-thickness*ras_xy[0], -thickness*ras_xy[1], thickness*ras_xy[2]},
					 new double[] {-ras_xy[3], -ras_xy[4], ras_xy[5]});
	  bitsPerPix = fileImage.getBitsPerPix(tget);
	  if("MONOCHROME2".equalsIgnoreCase(imgType))
	    pixType = 1;
	  else if("RGB".equalsIgnoreCase(imgType))
	    pixType = 2;
	  // Byte order is taken from the pixel data element (7FE0,0010).
	  for(int tags=0; tags<tget.length; tags++)
	  {
	    if(tget[tags].is(0x7FE0, 0x0010))
	      littleEndian = tget[tags].isLittleEndian();
	  }
	}

	// topLeft carries over between iterations. A composite without (0020,0032) reuses the previous
	// composite's position, or zeros for the first.
	tagValue tv = DMUtils.findtag(tget, 0x20, 0x32); 
	if(tv != null) 
	{
	  String str = (String)tv.value;
	  filldoubles(str, topLeft);
	}
	// make one slice for each frame
	width = dimx;
	height = dimy;
	for(int k=0; k<frames; k++)
	{
	  IImage img = new IImage();
	  img.filename = path;
	  System.arraycopy(topLeft, 0, img.topLeft, 0, 3);
	  // DICOM positions are LPS; negating x and y gives RAS, and z is unchanged.
	  img.topLeft[0] = -img.topLeft[0];
	  img.topLeft[1] = -img.topLeft[1];
	  for(int j=0; j<3; j++)
	    img.topLeft[j] += k*frameStep[j];
	  // The last element returned is the pixel data, its offset where its header starts; the
	  // value follows 12 bytes on with explicit VR, 8 with implicit VR; frame k starts k frames later.
	  Object ts = dicomImageGen.get(tget, 0x02, 0x10);
	  img.offset = tget[tget.length-1].getOffset() + k*(long)(dimx*dimy*bitsPerPix/8) + (TS_EBE.equals(ts) || TS_ELE.equals(ts) ? 12 : 8);
	  img.dmc = comp[i];
	  img.imgNo = k;
	  al.add(img);
	}
      }
      slices = (IImage[])al.toArray(new IImage[al.size()]);
      // Direction cosines are scaled by the pixel spacing, and x and y are flipped to RAS. For
      // example, orientation 1\0\0\0\1\0 with spacing 0.5\0.5 gives xdir (-0.5,0,0) and ydir
      // (0,-0.5,0). Without orientation or pixel spacing, both stay zero.
      if(ras_xy != null && pixSpac != null)
      {
	ras_xdir[0] = -ras_xy[0]*pixSpac[1];
	ras_xdir[1] = -ras_xy[1]*pixSpac[1];
	ras_xdir[2] = ras_xy[2]*pixSpac[1];
	ras_ydir[0] = -ras_xy[3]*pixSpac[0];
	ras_ydir[1] = -ras_xy[4]*pixSpac[0];
	ras_ydir[2] = ras_xy[5]*pixSpac[0];
      }

      // A single slice is its own second slice here.
      final IImage second = slices[Math.min(1, slices.length-1)];
      final double[] v = {
	slices[0].topLeft[0]-second.topLeft[0]
	,slices[0].topLeft[1]-second.topLeft[1]
	,slices[0].topLeft[2]-second.topLeft[2]
	};
      final double[] p = { slices[0].topLeft[0], slices[0].topLeft[1] , slices[0].topLeft[2] };
      // order slices by their position along the first slice step
      Arrays.sort(slices, new Comparator() 
      {
	// Scratch vector shared by every compare call, so this comparator must not be used
	// concurrently.
	double [] tmp = new double[3];
	public int compare(Object o1, Object o2)
	{
	  IImage i1 = (IImage)o1;
	  IImage i2 = (IImage)o2;
	  sub(i1.topLeft, p,tmp);
	  double t1 = dot(tmp, v);
	  sub(i2.topLeft, p,tmp);
	  double t2 = dot(tmp, v);
	  return(Double.compare(t2,t1));
	}
      });

    }
    private void sub(double[] a, double[] b, double[] out)
    {
      out[0] = a[0]-b[0];
      out[1] = a[1]-b[1];
      out[2] = a[2]-b[2];
    }
    private double dot(double[] a, double[] b)
    {
      return(a[0]*b[0] + a[1]*b[1] + a[2]*b[2]);
    }
    /**
     * A non-null dims needs room for three entries: width, height and slice count.
     */
    public int[] getVolumeDimensions(int[] dims)
    {
      if(dims == null) dims = new int[3];
      dims[0] = width;
      dims[1] = height;
      dims[2] = slices.length;
      return(dims);
    }

    /**
     * With a null argument the internal array itself is returned, so writing to it moves the
     * volume's origin. The same holds for the X and Y direction getters.
     */
    public double[] getRASOfOrigin(double[] doubleArray)
    {
      if(doubleArray == null) 
	doubleArray = slices[0].topLeft;
      else 
	System.arraycopy(slices[0].topLeft, 0, doubleArray, 0, 3);
      return(doubleArray);
    }
    public double[] getXDirectionRAS(double[] ras_dx)
    {
      if(ras_dx == null) 
	ras_dx = ras_xdir;
      else
	System.arraycopy(ras_xdir, 0, ras_dx, 0, 3);
      return(ras_dx);
    }
    public double[] getYDirectionRAS(double[] ras_dy)
    {
      if(ras_dy == null) 
	ras_dy = ras_ydir;
      else
	System.arraycopy(ras_ydir, 0, ras_dy, 0, 3);
      return(ras_dy);
    }
    /**
     * The slice step after sorting: the second slice's position minus the first's. A single
     * slice steps as the frames of its composite would.
     */
    public double[] getZDirectionRAS(double[] ras_dz)
    {
      if(ras_dz == null) 
	ras_dz = new double[3];
      if(slices.length == 1)
      {
	System.arraycopy(frameStep, 0, ras_dz, 0, 3);
	return(ras_dz);
      }
      ras_dz[0] = slices[1].topLeft[0]-slices[0].topLeft[0];
      ras_dz[1] = slices[1].topLeft[1]-slices[0].topLeft[1];
      ras_dz[2] = slices[1].topLeft[2]-slices[0].topLeft[2];
      return(ras_dz);
    }

    public int getValues(XjTagValue[] xjTagValueArray)
    {
      DMElement[] data = DMElement.genDMelements(xjTagValueArray);
      series.getValues(data);
      return(DMElement.getXjTagValue(data, xjTagValueArray));
    }
    public long getVSliceOffset(int slice)
    {
      return(slices[slice].offset);
    }

    public String getVSlicePath(int slice)
    {
      return(slices[slice].filename);
    }

    public int getBitsPerVoxel()
    {
      return(bitsPerPix);
    }
    public int getPixelType()
    {
      return(pixType);
    }
    public boolean isVolumeLittleEndian()
    {
      return littleEndian;
    }

    public Object getVSliceValue(int slice, int group, int element)
    {
      return(slices[slice].dmc.getValue(group, element));
    }
    public Object getValue(int group, int element)
    {
      return(slices[0].dmc.getValue(group, element));
    }

    public String getRelatedComposite()
    {
      return("");
    }
    public XjImage getImage(int slice)
    {
      return (slices[slice].dmc.getImages(null)[slices[slice].imgNo]);
    }
  }
  public static void main(String[] args)
  {
    DMSession dms = new DMSession("file", "D:\\dev\\dicom\\direct3d", null);
    XjVolume xjv = new DMVolume(dms.getRelated("series")[0], null);
    System.out.println("xjv.getBitsPerVoxel()=" + xjv.getBitsPerVoxel());
    System.out.println("xjv.getPixelType()=" + xjv.getPixelType());
    System.out.println("=" + xjv.isVolumeLittleEndian());
    int [] dim = xjv.getVolumeDimensions(null);
    System.out.println("dim=" + dim[0]+ "," + dim[1]+ "," + dim[2]);
    double [] v = xjv.getRASOfOrigin(null);
    System.out.println("xjv.getRASOfOrigin()=" + v[0]+","+v[1]+","+v[2]);
    v = xjv.getXDirectionRAS(null);
    System.out.println("xjv.getXDirectionRAS()=" + v[0]+","+v[1]+","+v[2]);
    v = xjv.getYDirectionRAS(null);
    System.out.println("xjv.getYDirectionRAS()=" + v[0]+","+v[1]+","+v[2]);
    v = xjv.getZDirectionRAS(null);
    System.out.println("xjv.getZDirectionRAS()=" + v[0]+","+v[1]+","+v[2]);
    System.out.println("=" + xjv);
  }
}
