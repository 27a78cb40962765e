/*
 * Gives volumes a single-channel view: each channel-indexed accessor accepts only channel 0 and
 * delegates to the matching single-channel method a subclass implements. buildVolume creates a
 * subclass reflectively from a short type name or a full class name. getSliceBuffer memory-maps
 * one slice's pixel data from its file. The file and channel it opens stay in fields until
 * closeLastBuffer closes them, so each new call replaces the previous pair.
 */
package com.ge.med.terra.tap.dm;

import com.ge.med.idc.XjMultiChannelVolume;
import com.ge.med.terra.tap.dm.volume.VolumeInfo;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.HashMap;

/**
 * Base for volumetric data objects.
 *
 * Provides single-channel access to underlying volumes and
 * builds volume implementations by type name.
 */
public abstract class DMVolume implements XjMultiChannelVolume
{
  /**
   * Maps short type names to fully qualified class names for buildVolume; a type missing here is
   * tried as a class name itself.
   */
  static protected HashMap map = new HashMap();

  static
  {
    map.put("DMObjectVolume", "com.ge.med.terra.tap.dm.volume.DMObjectVolume");
  }

  /**
   * Nothing in this class sets this to false, so files open with "r" and are mapped READ_ONLY.
   */
  private boolean readOnly = true;
  /**
   * Hold the file and channel from the latest getSliceBuffer call, and each call reassigns them.
   */
  protected RandomAccessFile raf;
  protected FileChannel chan;

  abstract public String getRelatedComposite();

  public int getNumChannels()
  {
    return(1);
  }

  public String getMultiChannelType()
  {
    return("Single Channel");
  }

  public String getChannelName(int channel)
  {
    if(0 == channel)
      return("Pixel Data");
    else
      throw new IllegalArgumentException("Channel can only be 0 for single-channel data");
  }

  public long getVSliceOffset(int channel, int slice)
  {
    if(0 == channel)
      return getVSliceOffset(slice);
    else
      throw new IllegalArgumentException("Channel can only be 0 for single-channel data");
  }

  public String getVSlicePath(int channel, int slice)
  {
    if(0 == channel)
      return getVSlicePath(slice);
    else
      throw new IllegalArgumentException("Channel can only be 0 for single-channel data");
  }

  public Object getVSliceValue(int channel, int slice, int group, int element)
  {
    if(0 == channel)
      return getVSliceValue(slice, group, element);
    else
      throw new IllegalArgumentException("Channel can only be 0 for single-channel data");
  }

  /**
   * Fills each element's value in place from the slice's tag values, matched by the element's
   * group and element numbers.
   */
  public void getVSliceValues(int slice, DMElement[] dme)
    {
      for (int i=0; i < dme.length; i++)
	dme[i].value = getVSliceValue(slice, dme[i].group, dme[i].element);
    }

  /**
   * returns the volume information
   */
  abstract public VolumeInfo getInfoFileName();

  /*
   * Static factory: the type is looked up in the map, or used as the class
   * name itself; the class is then constructed with the given data.
   */
  public static DMVolume buildVolume(String type, Object[] data)
  {
    String className = null;
    try
    {
      className = (String)map.get(type);
      if (className == null)
	className = type;
      Class cls = Class.forName(className);
      // The class needs a public constructor taking a single Object[]; wrapping data in an array
      // makes newInstance pass it as that one argument instead of spreading its items.
      Constructor cons = cls.getConstructor(new Class[]{Object[].class});
      return((DMVolume)cons.newInstance(new Object[]{data}));
    }
    catch(InvocationTargetException ex)
    {
      ex.printStackTrace();
      throw(new RuntimeException("InvocationTarget =" + type, ex));
    }
    catch(IllegalArgumentException ex)
    {
      throw(new RuntimeException("IllegalArgument =" + type +className, ex));
    }
    catch(IllegalAccessException ex)
    {
      throw(new RuntimeException("IllegalAccess=" + type, ex));
    }
    catch(InstantiationException ex)
    {
      throw(new RuntimeException("loading=" + type, ex));
    }
    catch(SecurityException ex)
    {
      throw(new RuntimeException("loading=" + type, ex));
    }
    catch(NoSuchMethodException ex)
    {
      throw(new RuntimeException("no method=" + type, ex));
    }
    catch(ClassNotFoundException ex)
    {
      throw(new RuntimeException("no class=" + type, ex));
    }
  }

  /**
   * Maps the pixel data of a slice into a byte buffer.
   */
  public ByteBuffer getSliceBuffer(int slice) throws IOException
  {
    ByteBuffer buffer = null;
    // figure out path offset, size and byte order and readonly mode
    String fileName = getVSlicePath(slice);

    // The file is opened before the try, so a failed open throws before anything needs closing; a
    // failure later on is handled by the finally block.
    raf = new RandomAccessFile(fileName, (readOnly ? "r" : "rw"));
    boolean mapped = false;
    try
    {

    // figure out length, assume that it is width * height * bits per voxel, and ignore compression
    int[] dim = getVolumeDimensions(null);
    long off = getVSliceOffset(slice);
    // Bytes per slice, in int arithmetic: 512 x 512 at 16 bits gives 524288.
    int size = (dim[0] * dim[1] * getBitsPerVoxel())/8;
    chan = raf.getChannel();
    FileChannel.MapMode mode = readOnly ? FileChannel.MapMode.READ_ONLY : FileChannel.MapMode.READ_WRITE;
    buffer = chan.map(mode, off, size);
    ByteOrder order = isVolumeLittleEndian() ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
    buffer.order(order);
    mapped = true;
    }
    finally
    {
      // The file stays open only once mapping has succeeded; otherwise it is closed here and the
      // exception propagates.
      if (!mapped)
        try { raf.close(); } catch(IOException e) { }
    }
      
    return(buffer);
  }


  public void closeLastBuffer()
  {
    // Must follow a getSliceBuffer call, since both fields start null; closing the channel does
    // not invalidate a buffer already mapped.
    try { raf.close(); chan.close(); }
    catch(IOException e) { }
  }
}
