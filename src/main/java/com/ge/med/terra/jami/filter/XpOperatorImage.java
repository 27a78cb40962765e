package com.ge.med.terra.jami.filter;

import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImageUtils;
import com.ge.med.terra.jami.XpPixelStatistics;
import com.ge.med.terra.jami.XpSlice;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.RenderedImage;

/**
 * image whose pixel data may be built on demand by a buffered image producer
 */

public class XpOperatorImage implements XpImage
{
   public static final int HIST_EQUALIZE = 0;
   public static final int POSITIVE_STRETCH = 1;
   private XpBufferedImageProducer bip = null;
   private int bipKey = -1;
   private BufferedImage bi = null;
   private XpSlice slice = null;
   private boolean loadedDefWWWL = false;
   private double defwidth = 1200;
   private double deflevel = 600;
   private double azimuth = 0;
   private XpPixelStatistics pixStats = null;
   private int stretchPolicy = HIST_EQUALIZE;
   private double rescaleIntercept = 0;
   private double rescaleSlope = 1;
   private double[] minmax = new double[2];


   /**
    * Uses an already filled image
    *
    * @param bi
    * @param slice
    */
   public XpOperatorImage(BufferedImage bi, XpSlice slice)
   {
      // Overwrites the caller's slice dimensions with the image's, so the slice matches the pixels
      // it describes.
      this.bi = bi;
      this.slice = slice;
      slice.width  = bi.getWidth();
      slice.height = bi.getHeight();
   }


   /**
    * Defer filling of pixel buffers until needed
    *
    * @param bip
    * @param key
    * @param slice
    */
   public XpOperatorImage(XpBufferedImageProducer bip, int key, XpSlice slice)
   {
      bipKey = key;
      this.bip = bip;
      this.slice = slice;
      slice.width = bip.getWidth();
      slice.height= bip.getHeight();
   }

   /*
   * returns the buffered image, building & filling it
   * from the producer if needed
   */
   public final RenderedImage getPixelData()
   {
      // Builds the image once from the producer and caches it. With no producer, or a negative
      // key, and no preset image, this returns null.
      if ((bi == null) && (bip != null) && (bipKey >= 0))
      {
	int w = bip.getWidth();
	int h = bip.getHeight();
	int type = bip.getBufferedImageType();
	bi = new BufferedImage(w,h,type);
         bip.fillBufferedImage(bi, bipKey);
      }

      return bi;
   }

   public final DataBuffer getDataBuffer()
   {
      // Forces the lazy build, so the producer may fill pixels during this call.
      BufferedImage tbi = (BufferedImage)getPixelData();
      return tbi.getRaster().getDataBuffer();
   }

   public double getPixelDimensionX()
   {
      return slice.pixelSizeX;
   }

   public double getPixelDimensionY()
   {
      return slice.pixelSizeY;
   }

   public XpSlice getSlice()
   {
      return slice;
   }

   public void setStretchPolicy(int stretch)
   {
      stretchPolicy = stretch;
   }

   public final double getDefaultWindowWidth()
   {
      // Computed once and cached until resetWWWL; a changed stretch policy has no effect before
      // then.
      if (loadedDefWWWL == false)
      {
         stretchWWWL();
         loadedDefWWWL = true;
      }

      return defwidth;
   }

   public final double getDefaultWindowLevel()
   {
      if (loadedDefWWWL == false)
      {
         stretchWWWL();
         loadedDefWWWL = true;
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

   public final void resetWWWL()
   {
      loadedDefWWWL = false;
   }

   /**
    * set the best-fitting window width & level for display
    *
    */
   public final void stretchWWWL()
   {
      // Statistics are recomputed on every call, sampling with factor 16 into the reused object.
      getPixelStatistics(16);
      double min = pixStats.getMin();
      double max = pixStats.getMax();
      
      // positive stretch anchors the window at zero
      // Example: min -100 and max 500 give width 600, level 200; with POSITIVE_STRETCH they give
      // width 500, level 250. If max is not positive, min is kept.
      if ((stretchPolicy == POSITIVE_STRETCH) && (max > 0))
      {
	 min = 0;
      }
      
      double ww  = max-min;
      double wl  = (max+min)/2;

      // Both values are truncated toward zero, so a level of 250.5 becomes 250.
      defwidth = (int)ww;
      deflevel = (int)wl;
   }

/**
 * get pixel statistics, reusing the existing statistics object if present
 *
 */
   private XpPixelStatistics getPixelStatistics(int subSampleFactor)
   {
      if (pixStats == null)
      {
         pixStats = XpImageUtils.calcStats(this, subSampleFactor, null);
      }
      else
      {
         XpImageUtils.calcStats(this, subSampleFactor, pixStats);
      }

      return pixStats;
   }

   public final double getAzimuth()
   {
      return azimuth;
   }

   public final void setRescaleIntercept(double rIntercept)
   {
      rescaleIntercept = rIntercept;
   }

   public final void setRescaleSlope(double rSlope)
   {
      rescaleSlope = rSlope;
   }
}
