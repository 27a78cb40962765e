/*
 * Adapts an XjImage to XpMedicalImage, reading tags straight from the wrapped image and deferring
 * slice, window, rescale and azimuth setup to initImage. The getters run initImage on first use
 * and skip it afterwards through the init flag. Window width and level come from tags when those
 * are present and parseable; otherwise the first window getter samples the pixel range and fills
 * whichever value is still missing. The factory methods choose the Remote subclass for RemoteImage
 * inputs, and it forwards descriptor, statistics and pixel reads to the remote image.
 */
package com.ge.med.terra.jami.image;

import com.ge.med.idc.RemoteImage;
import com.ge.med.idc.XjImage;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpImageUtils;
import com.ge.med.terra.jami.XpLog;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.remote.XpRemoteMedicalImage;

import java.awt.Shape;
import java.awt.image.RenderedImage;
import java.util.StringTokenizer;

/**
 * wrapper for a generic XjImage object
 */
public class XjMedicalImage implements XpMedicalImage
{
   private XjImage image  = null;
   private XpSlice slice       = null;
   private double deflevel     = 0;
   private double defwidth     = 0;
   private double rescaleIntercept = 0;
   private double rescaleSlope     = 1;
   private double azimuth          = 0;
   private boolean loadedDefWL      = false;
   private boolean loadedDefWW      = false;
   private double[] minmax = new double[2];
   /**
    * Set only at the end of initImage; if initImage throws before that, the next getter runs it
    * again.
    */
   private boolean init    = false;

   public String getFilePath()
   {
      return image.getFilePath();
   }

   /**
    * protected access for derived classes
    *
    */
   protected XjImage getXjImage()
   {
      return image;
   }

   public XjMedicalImage(XjImage image)
   {
      this.image = image;
   }

   /**
    * Fills every element even after a miss, and returns 0 only when all were found, else 1 (0 for
    * an empty array).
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

      value.value = image.getValue(value.group, value.element);

      return (value.value != null) ? 0 : 1;
   }

   public RenderedImage getPixelData()
   {
      initImage();
      return image.getImageData();
   }

   public final double getPixelDimensionX()
   {
      // Goes through getSlice so that the slice exists before its fields are read.
      return getSlice().pixelSizeX;
   }

   public final double getPixelDimensionY()
   {
      return getSlice().pixelSizeY;
   }

   public final XpSlice getSlice()
   {
      initImage();

      return slice;
   }

   public final double getDefaultWindowWidth()
   {
      initImage();

      // Reached when the width tag was missing or unparseable. A level already read from its tag
      // is kept, so level tag 40 with sampled min 0 and max 400 gives width 400 and level 40.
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

	 double ww  = max-min;
	 double wl  = (max+min)/2;

	 defwidth = ww;
	 if (!loadedDefWL)
	 {
	    deflevel = wl;
	 }
	 loadedDefWL = true;
	 loadedDefWW = true;
      }

      return defwidth;
   }

   public final double getDefaultWindowLevel()
   {
      initImage();

      if (!loadedDefWL)
      {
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

	 // Mirror of the width getter: a width taken from its tag is kept, and steps 16 and 4 replace
	 // 17 and 5.
	 if (!loadedDefWW)
	 {
	    defwidth = ww;
	 }
	 deflevel = wl;
	 loadedDefWL = true;
	 loadedDefWW = true;
      }

      return deflevel;
   }

   public final double getRescaleIntercept()
   {
      initImage();
      return rescaleIntercept;
   }

   public final double getRescaleSlope()
   {
      initImage();
      return rescaleSlope;
   }

   public final double getAzimuth()
   {
      initImage();

      return azimuth;
   }

   protected void initImage()
   {
      if (init)
      {
	 return;
      }

      slice = new XpSlice(this);

      Object obj = image.getValue(0x0028, 0x1050);

      // Only the first backslash-separated value is used, and it is kept as a float, so "40.5\60"
      // gives 40.5. A bad value is logged and the flag stays false, which leaves the window
      // getters to sample pixels.
      if (obj instanceof String)
      {
	 StringTokenizer st = new StringTokenizer( (String) obj, "\\");

	 try
	 {
	    deflevel = Float.parseFloat(st.nextToken());
	    loadedDefWL = true;
	 }
	 catch(Exception ex)
	 {
	    XpLog.warning("Invalid tag in image (0x0028,0x1050)");
	 }
      }
      else if (obj instanceof Integer)
      {
	 // Only Integer is accepted here; other Number types leave the level unset.
	 deflevel = ((Integer)obj).intValue();
	 loadedDefWL = true;
      }

      obj = image.getValue(0x0028, 0x1051);

      if (obj instanceof String)
      {
	 StringTokenizer st = new StringTokenizer( (String) obj, "\\");

	 try
	 {
	    defwidth = Float.parseFloat(st.nextToken());
	    loadedDefWW = true;
	 }
	 catch(Exception ex)
	 {
	    XpLog.warning("Invalid tag in image (0x0028,0x1051)");
	 }
      }
      else if (obj instanceof Integer)
      {
	 defwidth = ((Integer)obj).intValue();
	 loadedDefWW = true;
      }

      // rescale intercept
      obj = image.getValue(0x0028, 0x1052);

      // An empty string becomes 0; an unparseable one is logged and leaves the intercept at its
      // previous value, which is 0 on first init.
      if (obj instanceof String)
      {
	 String snum = (String) obj;

	 if (snum.length() <= 0)
	 {
	    snum = "0";
	 }

	 StringTokenizer st = new StringTokenizer(snum, "\\");

	 try
	 {
	    rescaleIntercept = Double.parseDouble(st.nextToken());
	 }
	 catch(Exception ex)
	 {
	    XpLog.warning("Invalid tag in image (0x0028,0x1052)");
	 }
      }
      else if (obj instanceof Number)
      {
	 rescaleIntercept = ((Number)obj).doubleValue();
      }

      // rescale slope
      obj = image.getValue(0x0028, 0x1053);

      if (obj instanceof String)
      {
	 String snum = (String) obj;

	 if (snum.length() <= 0)
	 {
	    snum = "1";
	 }

	 StringTokenizer st = new StringTokenizer(snum, "\\");

	 try
	 {
	    rescaleSlope = Double.parseDouble(st.nextToken());
	 }
	 catch(Exception ex)
	 {
	    XpLog.warning("Invalid tag in image (0x0028,0x1053)");
	 }
      }
      else if (obj instanceof Number)
      {
	 rescaleSlope = ((Number)obj).doubleValue();
      }

      // A zero slope, whether from a tag or a number, is replaced by 1.
      if (rescaleSlope == 0)
      {
	 rescaleSlope = 1;
      }

      azimuth = XpImageUtils.gehcAzimuth(this);

      // Falls back to the wrapped image's size when the slice left either dimension at 0.
      if ((slice.width == 0) || (slice.height == 0))
      {
	 slice.width = image.getWidth();
	 slice.height= image.getHeight();
      }

      init = true;
   }

   /**
    * The cast in each method holds because the constructor takes a RemoteImage, and createImage
    * builds this class only from one.
    */
   private static class Remote extends XjMedicalImage implements XpRemoteMedicalImage
   {
      public Remote(RemoteImage img)
      {
	 super(img);
      }

      public String getRemoteDescriptor()
      {
	 return ((RemoteImage)getXjImage()).getRemoteDescriptor();
      }

      public double[] getStatistics(Shape s, double angle)
      {
	 return ((RemoteImage)getXjImage()).getStatistics(s, angle);
      }

      public int[] getPixels(int x, int y, int w, int h, int[] pixels)
      {
	 return ((RemoteImage)getXjImage()).getPixels(x, y, w, h, pixels);
      }
   }



   // FACTORY METHODS

     /**
    * return a wrapper image array, given an XjImage array
    *
    * @param imgs	the image array
    * @return	the wrapped images
    *
    */
   public static XpMedicalImage[] createImages(XjImage[] imgs)
   {
      XpMedicalImage[] retimgs = new XpMedicalImage[imgs.length];

      for (int i=0; i < imgs.length; i++)
      {
	 retimgs[i] = createImage(imgs[i]);
      }

      return retimgs;
   }

   /**
    * RemoteImage is tested first so remote inputs get the Remote subclass. A null input returns
    * null, which createImages stores as a null entry.
    */
   public static XpMedicalImage createImage(XjImage img)
   {
      if (img instanceof RemoteImage)
      {
	 return new Remote( (RemoteImage)img);
      }
      else if (img != null)
      {
	 return new XjMedicalImage(img);
      }

      return null;
   }
}
