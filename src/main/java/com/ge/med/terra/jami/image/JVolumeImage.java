/*
 * Presents one slice of a JVolume as a medical image. The constructor reads that slice's window
 * and rescale values once through initImage, and tag lookups go to the volume's XjVolumeInfo by
 * slice index. getPixelData wraps the slice's part of the volume array in a BufferedImage on first
 * use and caches it. The static build methods turn a primitive array plus an offset into a
 * single-band gray or three-band RGB image, and getImages makes one instance per slice.
 */
package com.ge.med.terra.jami.image;

import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.terra.jami.JVolume;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpImageUtils;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSlice;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferUShort;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Medical image backed by one slice of a volume
 */
public class JVolumeImage implements XpMedicalImage
{
   /**
    * Zero-based slice index, used both as the tag lookup key and to find where the slice starts in
    * the volume array.
    */
   protected int sliceIdx       = 0;
   protected JVolume jv            = null;
   protected XjVolumeInfo xj_vol   = null;
   protected XpSlice slice            = null;
   protected double deflevel          = 0;
   protected double defwidth          = 0;
   protected double rescaleIntercept  = 0;
   protected double rescaleSlope      = 1;
   protected double azimuth           = 0;
   protected boolean loadedDefWL      = false;
   protected boolean loadedDefWW      = false;
   /**
    * Scratch array that XpImageUtils.getMinMax fills as {min, max}.
    */
   protected double[] minmax = new double[2];
   /**
    * Image cached by getPixelData, built once and then reused.
    */
   protected BufferedImage bimg = null;

   /**
    * Special case utility to load multiple images from a volume
    *
    * @param jv	The volume containing the slices
    * @return	An array of images
    *
    */
   public static XpMedicalImage[] getImages(JVolume jv)
   {
      // Slice count comes from jv.dz; each new JVolumeImage reads its tags in its constructor, so
      // all tag reading happens here, up front.
      int nimgs = jv.dz;

      XpMedicalImage[] imgs = new XpMedicalImage[nimgs];

      for (int i=0; i < nimgs; i++)
      {
	 imgs[i] = new JVolumeImage(jv, i);
      }

      return imgs;
   }

   public JVolumeImage(JVolume jv, int idx)
   {
      this.jv     = jv;
      sliceIdx = idx;
      xj_vol   = jv.vol;

      slice = new XpSlice(this);
      initImage();
   }

   /**
    * Fills every element in turn, even after a miss, and returns 0 only if all were found, else 1;
    * an empty array returns 0.
    */
   public final int getValues(XpDicomElement[] values)
   {
      boolean allLoaded = true;

      for (int i=0; i < values.length; i++)
      {
	 int result = getValue(values[i]);

	 if (result == 1)
	 {
	    allLoaded=false;
	 }
      }

      if (allLoaded)
      {
	 return 0;
      }

      return 1;
   }

   public final int getValue(XpDicomElement value)
   {
      value.value = xj_vol.getVSliceValue(sliceIdx,
					value.group,
					value.element);

      // 0 means found, 1 means the volume had no value for this group and element.
      return (value.value != null) ? 0 : 1;
   }

   public RenderedImage getPixelData()
   {
      // Built on the first call only, and later calls return the same image. A volume that is none
      // of the three handled types leaves bimg null, so null is returned and the check repeats on
      // the next call.
      if (bimg == null)
      {
	 int dx = jv.dx;
	 int dy = jv.dy;

	 if (jv instanceof JVolume.LinearShort)
	 {
	    JVolume.LinearShort jls = (JVolume.LinearShort)jv;
	    // Linear volumes hold all slices in one array after PAD leading entries; for example
	    // dx=dy=512 and slice 2 start at PAD+524288.
	    int offset = jls.PAD+((sliceIdx)*(dx*dy));
	    bimg = build16bitImage(dx,dy,jls.volume, offset, new Hashtable());
	 }
	 else if (jv instanceof JVolume.Short)
	 {
	    JVolume.Short js = (JVolume.Short)jv;
	    short[][] vol = js.volume;
	    // Per-slice arrays already begin at the slice, so the offset is 0.
	    bimg = build16bitImage(dx,dy,vol[sliceIdx],0, new Hashtable());
	 }
	 else if (jv instanceof JVolume.LinearByte)
	 {
	    JVolume.LinearByte jlb = (JVolume.LinearByte)jv;
	    int offset = jlb.PAD+((sliceIdx)*(dx*dy));

	    bimg = build8bitImage(dx,dy,jlb.volume,offset, new Hashtable());
	 }
      }

      return bimg;
   }

   public final double getPixelDimensionX()
   {
      return slice.pixelSizeX;
   }

   public final double getPixelDimensionY()
   {
      return slice.pixelSizeY;
   }

   public final XpSlice getSlice()
   {
      return slice;
   }

   public final double getDefaultWindowWidth()
   {
      // The base initImage sets both flags on every path, so this sampling runs only if a subclass
      // clears the flags or overrides initImage.
      if (!loadedDefWW)
      {
	 int subsample = 17;

	 if ((slice.width <= 128) && (slice.height <= 128))
	 {
	    subsample = 5;
	 }

	 XpImageUtils.getMinMax(this, subsample, minmax);

	 double min = minmax[0];
	 double max = minmax[1];

	 // The window covers the full sampled range: min -1000 and max 3000 give width 4000 and level
	 // 1000. Both values and both flags are set, so the other getter does not sample again.
	 double ww  = max-min;
	 double wl  = (max+min)/2;

	 defwidth = ww;
	 deflevel = wl;
	 loadedDefWL = true;
	 loadedDefWW = true;
      }

      return defwidth;
   }

   public final double getDefaultWindowLevel()
   {
      if (!loadedDefWL)
      {
	 // Same fallback as the width getter but with steps 16 and 4, so whichever getter runs first
	 // decides the sampling step.
	 int subsample = 16;

	 if ((slice.width <= 128) && (slice.height <= 128))
	 {
	    subsample = 4;
	 }

	 XpImageUtils.getMinMax(this, subsample, minmax);

	 double min = minmax[0];
	 double max = minmax[1];

	 double ww  = max-min;
	 double wl  = (max+min)/2;

	 defwidth = ww;
	 deflevel = wl;
	 loadedDefWL = true;
	 loadedDefWW = true;
      }

      return deflevel;
   }

   public final double getRescaleIntercept()
   {
      return rescaleIntercept;
   }

   public final double getRescaleSlope()
   {
      return rescaleSlope;
   }

   public final double getAzimuth()
   {
      return azimuth;
   }


   protected void initImage()
   {
      // Normalized volumes take their window and rescale values from the volume itself and ignore
      // the per-slice tags.
      if (jv.normalize)
      {
	 deflevel          = jv.initWL;
	 loadedDefWL       = true;
	 defwidth          = jv.initWW;
	 loadedDefWW       = true;
	 rescaleSlope      = jv.rescaleSlope;
	 rescaleIntercept  = jv.rescaleIntercept;
      }
      else
      {
	 // (0x0028,0x1050) fills the default level. A string may hold several values split by
	 // backslashes; only the first is used and cast to int, so "40.7\60" gives 40. A token that is
	 // not a number makes parseFloat throw, and nothing here catches it.
	 Object obj = xj_vol.getVSliceValue(sliceIdx, 0x0028, 0x1050);


	 if ((obj instanceof String) && (((String) obj).length() > 0))
	 {
	    StringTokenizer st = new StringTokenizer( (String) obj, "\\");

	    deflevel = (int)Float.parseFloat(st.nextToken());
	    loadedDefWL = true;
	 }
	 else if (obj instanceof Number)
	 {
	    deflevel = ((Number)obj).intValue();
	    loadedDefWL = true;
	 }
	 else
	 {
	    // A missing or empty tag falls back to the volume's initial level, so the flag is set on
	    // every path.
	    deflevel = jv.initWL;
	    loadedDefWL = true;
	 }

	 // (0x0028,0x1051) fills the default width by the same rules as the level.
	 obj = xj_vol.getVSliceValue(sliceIdx, 0x0028, 0x1051);

	 if ((obj instanceof String) && (((String) obj).length() > 0))
	 {
	    StringTokenizer st = new StringTokenizer( (String) obj, "\\");

	    defwidth = (int)Float.parseFloat(st.nextToken());
	    loadedDefWW = true;
	 }
	 else if (obj instanceof Number)
	 {
	    defwidth = ((Number)obj).intValue();
	    loadedDefWW = true;
	 }
	 else
	 {
	    defwidth = jv.initWW;
	    loadedDefWW = true;
	 }


	 // rescale intercept
	 obj = xj_vol.getVSliceValue(sliceIdx, 0x0028, 0x1052);

	 // Unlike the window tags, an empty string is read as 0 here rather than falling back to the
	 // volume's value.
	 if (obj instanceof String)
	 {
	    String snum = (String) obj;

	    if (snum.length() <= 0)
	    {
	       snum = "0";
	    }

	    StringTokenizer st = new StringTokenizer(snum, "\\");

	    rescaleIntercept = Double.parseDouble(st.nextToken());
	 }
	 else if (obj instanceof Number)
	 {
	    rescaleIntercept = ((Number)obj).doubleValue();
	 }
	 else
	 {
	    rescaleIntercept = jv.rescaleIntercept;
	 }


	 // rescale slope
	 obj = xj_vol.getVSliceValue(sliceIdx, 0x0028, 0x1053);

	 if (obj instanceof String)
	 {
	    String snum = (String) obj;

	    if (snum.length() <= 0)
	    {
	       snum = "1";
	    }

	    StringTokenizer st = new StringTokenizer(snum, "\\");
	    rescaleSlope = Double.parseDouble(st.nextToken());
	 }
	 else if (obj instanceof Number)
	 {
	    rescaleSlope = ((Number)obj).doubleValue();
	 }
	 else
	 {
	    rescaleSlope = jv.rescaleSlope;
	 }

	 // A zero slope from any source is replaced by 1, so rescaling never maps every pixel to the
	 // intercept.
	 if (rescaleSlope == 0)
	 {
	    rescaleSlope = 1;
	 }
      }

      // Computed after the window and rescale fields are set, since it receives this image.
      azimuth = XpImageUtils.gehcAzimuth(this);

      // The XpSlice constructor supplies the dimensions; if either is 0, the volume's dx and dy
      // are used.
      if ((slice.width == 0) || (slice.height == 0))
      {
	 slice.width = jv.dx;
	 slice.height= jv.dy;
      }
   }

   public static BufferedImage buildRGBImage(int dimx, int dimy,
                                              byte[] data, int offset,
                                              Hashtable properties)
   {
      // Wraps data without copying, so the image shares storage with the caller's array; the
      // buffer spans three bytes per pixel starting at offset.
      DataBufferByte dbs = new DataBufferByte(data, dimx*dimy*3, offset);
      int[] bandOffsets = new int[] {0,1,2};

      // Pixel stride 3 and scanline stride dimx*3 with band offsets 0,1,2 read each pixel as
      // consecutive R, G, B bytes.
      WritableRaster wr = Raster.createInterleavedRaster(
	 dbs,
	 dimx,
	 dimy,
	 dimx*3,
	 3,
	 bandOffsets,
	 null);

	 ColorSpace cs = ColorSpace.getInstance(ColorSpace.CS_sRGB);
	 int[] bits = new int[] {8,8,8};
	 ComponentColorModel cm = new ComponentColorModel(cs, bits, false, false, ComponentColorModel.OPAQUE, DataBuffer.TYPE_BYTE);

	 try
	 {
	    // Stores an enumeration of the table's keys under PROPERTY_HASH. A null table throws here
	    // and the exception is ignored, and BufferedImage accepts null properties.
	    properties.put("PROPERTY_HASH",properties.keys());
	 }
	 catch (Exception ex)
	 {
	    // ignore
	 }

	 BufferedImage img = new BufferedImage(cm, wr, cm.isAlphaPremultiplied(), properties);

	 return img;
   }

   public static BufferedImage build16bitImage(int dimx, int dimy,
                                              short[] data, int offset,
                                              Hashtable properties)
   {
      // Samples are read as unsigned shorts, so a negative short in data, such as -1, reads as
      // 65535.
      DataBufferUShort dbs = new DataBufferUShort(data, dimx*dimy, offset);
      int[] bandOffsets = new int[] {0};

      WritableRaster wr = Raster.createInterleavedRaster(
	 dbs,
	 dimx,
	 dimy,
	 dimx,
	 1,
	 bandOffsets,
	 null);

	 ColorSpace cs = ColorSpace.getInstance(ColorSpace.CS_GRAY);
	 int[] bits = new int[] {16};
	 ComponentColorModel cm = new ComponentColorModel(cs, bits, false, false, ComponentColorModel.OPAQUE, DataBuffer.TYPE_USHORT);

	 try
	 {
	    properties.put("PROPERTY_HASH",properties.keys());
	 }
	 catch (Exception ex)
	 {
	    // ignore
	 }

	 BufferedImage img = new BufferedImage(cm, wr, cm.isAlphaPremultiplied(), properties);

	 return img;
   }

   public static BufferedImage build8bitImage(int dimx, int dimy,
                                              byte[] data, int offset,
                                              Hashtable properties)
   {
      // One byte per pixel, with scanline stride dimx and no padding between rows.
      DataBufferByte dbs = new DataBufferByte(data, dimx*dimy, offset);
      int[] bandOffsets = new int[] {0};

      WritableRaster wr = Raster.createInterleavedRaster(
	 dbs,
	 dimx,
	 dimy,
	 dimx,
	 1,
	 bandOffsets,
	 null);

	 ColorSpace cs = ColorSpace.getInstance(ColorSpace.CS_GRAY);
	 int[] bits = new int[] {8};
	 ComponentColorModel cm = new ComponentColorModel(cs, bits, false, false, ComponentColorModel.OPAQUE, DataBuffer.TYPE_BYTE);

	 try
	 {
	    properties.put("PROPERTY_HASH",properties.keys());
	 }
	 catch (Exception ex)
	 {
	    // ignore
	 }

	 BufferedImage img = new BufferedImage(cm, wr, cm.isAlphaPremultiplied(), properties);

	 return img;
   }

   public static BufferedImage build32bitImage(int dimx, int dimy,
                                              int[] data, int offset,
                                              Hashtable properties)
   {
      DataBufferInt dbs = new DataBufferInt(data, dimx*dimy, offset);
      int[] bandOffsets = new int[] {0};

      // Banded raster with one bank (index 0) and a zero band offset; the buffer's own offset
      // positions the slice.
      WritableRaster wr = Raster.createBandedRaster(
	 dbs,
	 dimx,
	 dimy,
	 dimx,
	 new int[] {0},
	 bandOffsets,
	 null);

	 ColorSpace cs = ColorSpace.getInstance(ColorSpace.CS_GRAY);
	 int[] bits = new int[] {32};
	 ComponentColorModel cm = new ComponentColorModel(cs, bits, false, false, ComponentColorModel.OPAQUE, DataBuffer.TYPE_INT);

	 try
	 {
	    properties.put("PROPERTY_HASH",properties.keys());
	 }
	 catch (Exception ex)
	 {
	    // ignore
	 }

	 BufferedImage img = new BufferedImage(cm, wr, cm.isAlphaPremultiplied(), properties);

	 return img;
   }
}
