/*
 * Loads an image file through the AWT toolkit, converts it to a RenderedImage and presents it as
 * an XpMedicalImage with no DICOM header behind it. Window width and level are worked out lazily
 * from the pixel min and max on the first request, then cached for both getters. Rescale is fixed
 * at identity and azimuth at zero, and the DICOM lookups answer only a small set of pixel-format
 * elements from the image itself.
 */
package com.ge.med.terra.jami.image;

import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpImageUtils;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSlice;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.RenderedImage;

/**
 * Simple class for loading an image file into an XpMedicalImage
 *
 */
public class XpFileMedicalImage implements XpMedicalImage {
  private Image img = null;
  private RenderedImage rImg = null;
  /**
   * One flag covers both width and level, so whichever getter runs first computes and caches both,
   * replacing the 256 and 128 starting values.
   */
  private boolean loadedDefWWWL = false;
  private double defwidth = 256f;
  private double deflevel = 128f;
  private double[] minmax = new double[2];
  private XpSlice slice;

  public XpFileMedicalImage(String fileName) {
    img = Toolkit.getDefaultToolkit().createImage(fileName);
    // The conversion happens eagerly here, and rImg is what getValue, getPixelData and the min/max
    // scan all read.
    rImg = XpImageData.createBufferedImage(img);
    slice = new XpSlice(this);
  }

  /**
   * Every element is visited even after one fails; the result is 0 only when all were answered,
   * and an empty array gives 0.
   */
  public int getValues(XpDicomElement[] values) {
    boolean allLoaded = true;
    for (int i=0; i<values.length; i++) {
      int result = getValue(values[i]);
      if (result == 1) allLoaded = false;
    }
    if (allLoaded) return 0;
    return 1;
  }

  public int getValue(XpDicomElement value) {
    // Only group 0x0028 elements 0x0010, 0x0011 (the size of the file's image), 0x0100, 0x0101,
    // 0x0103 and 0x0120 are answered. Any other element returns 1 and keeps its previous value.
    int retval = 1;
    if (value.group == 0x0028) {
      if (value.element == 0x0010) {
        value.value = "" + rImg.getHeight();
        retval = 0;
      } else if (value.element == 0x0011) {
        value.value = "" + rImg.getWidth();
        retval = 0;
      } else if (value.element == 0x0100) {
        int cc[] = rImg.getColorModel().getComponentSize();
        value.value = "" + cc[0];
        retval = 0;
      } else if (value.element == 0x0101) {
        int cc[] = rImg.getColorModel().getComponentSize();
        value.value = "" + cc[0];
        retval = 0;
      } else if (value.element == 0x0103) {
        value.value = "0";
        retval = 0;
      } else if (value.element == 0x0120) {
        value.value = "65500";
        retval = 0;
      }
    }
    return retval;
  }

  public RenderedImage getPixelData() { return rImg; }

  public double getPixelDimensionX() { return slice.pixelSizeX; }

  public double getPixelDimensionY() { return slice.pixelSizeY; }

  public XpSlice getSlice() { return slice; }

  public double getDefaultWindowWidth() {
    if (!loadedDefWWWL) {
      // The fixed subsample value 17 is handed to getMinMax whatever the image size.
      XpImageUtils.getMinMax(this, 17, minmax);

      double min = minmax[0];
      double max = minmax[1];
      double ww = max - min;
      double wl = (max + min)/2d;
      // The int casts truncate toward zero: min 10 and max 255 give a width of 245 and a level of
      // 132.5, stored as 132.
      defwidth = (int) ww;
      deflevel = (int) wl;
      loadedDefWWWL = true;
    }
    return defwidth;
  }

  /**
   * Returns the default window level of the image.
   * @return default window level
   */
  public double getDefaultWindowLevel() {
    if (!loadedDefWWWL) {
      XpImageUtils.getMinMax(this, 17, minmax);
      double min = minmax[0];
      double max = minmax[1];
      double ww = max - min;
      double wl = (max + min)/2d;
      defwidth = (int) ww;
      deflevel = (int) wl;
      loadedDefWWWL = true;
    }
    return deflevel;
  }

  /**
   * An identity rescale means stored pixel values are used as they are.
   */
  public final double getRescaleIntercept() { return 0D; }

  public final double getRescaleSlope() { return 1D; }

  public final double getAzimuth() { return 0D; }
}
