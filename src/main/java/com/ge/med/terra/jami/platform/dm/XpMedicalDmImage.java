package com.ge.med.terra.jami.platform.dm;

import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpImageUtils;
import com.ge.med.terra.jami.XpLog;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.tap.dm.DMImage;

import java.awt.image.RenderedImage;
import java.util.StringTokenizer;

/**
* XpMedicalImage implementation that wraps a DMImage.
*
*/

public class XpMedicalDmImage implements XpMedicalImage {
	/**
	 * Wraps a DMImage and reads its window, rescale and azimuth values lazily, once, on the first
	 * call to a getter that calls initImage().
	 */
	private DMImage dmi = null;
	private XpSlice _slice = null;
	private double deflevel = 0.0;
	private double defwidth = 0.0;
	private double rescaleIntercept = 0.0;
	private double rescaleSlope = 1.d;
	private double azimuth = 0.0;

  /**
   * These flags mean a value has been set by a setter or read from its tag. The setters raise
   * them, so a value set before first use is not overwritten by the tag.
   */
  private boolean loadedDefWL = false;
  private boolean loadedDefWW = false;
  private double[] minmax = new double[2];

  private boolean init = false;
  private boolean loadedSlope = false;
  private boolean loadedIntercept = false;

/**
* Wrap a DMImage.
*
*@param dmi
*			the DMImage to wrap.
*/
	public XpMedicalDmImage(DMImage dmi) {
		this.dmi = dmi;
	}
/*
*  Utility stuff we need
*/
	protected void setDefaultWindowLevel(double wl) {
		deflevel = wl;
		loadedDefWL = true;
	}

	protected void setDefaultWindowWidth(double ww) {
		defwidth = ww;
		loadedDefWW = true;
	}

	protected void setRescaleSlope(double rs) {
		rescaleSlope = rs;
		loadedSlope = true;
	}

	protected void setRescaleIntercept(double ri) {
		rescaleIntercept = ri;
		loadedIntercept = true;
	}

  /**
   * Runs only once. Tags are read only for values not already set; a set value wins.
   */
  protected void initImage() {
		if (init) return;
		_slice = new XpSlice(this);
		Object obj = null;

		if (!loadedDefWL) {
  		// Group 40 and element 4176 are (0x0028,0x1050), as the warning below names. Among
  		// non-string values, only an Integer is accepted here.
  		obj = dmi.getValue(40, 4176);
  		if (obj instanceof String) {
  			// The tag may hold several values separated by backslashes; only the first is used.
  			// For example, "40\80" gives a level of 40.
  			StringTokenizer st = new StringTokenizer((String) obj, "\\");
  			try {
  				if (st.hasMoreTokens()) setDefaultWindowLevel(Float.parseFloat(st.nextToken()));
  			}
  			catch (NumberFormatException e) {
  				XpLog.warning("Invalid tag in image (0x0028,0x1050)");
  			}
  
  		} else if (obj instanceof Integer) setDefaultWindowLevel(((Integer) obj).intValue());
		}
		if (!loadedDefWW) {
  		obj = dmi.getValue(40, 4177);

  		if (obj instanceof String) {
  			StringTokenizer st = new StringTokenizer((String) obj, "\\");
  			try {
  				if (st.hasMoreTokens()) setDefaultWindowWidth(Float.parseFloat(st.nextToken()));
  			}
  			catch (NumberFormatException e) {
  				XpLog.warning("Invalid tag in image (0x0028,0x1051)");
  			}
  		} else if (obj instanceof Integer) setDefaultWindowWidth(((Integer) obj).intValue());
		}
		
		// A width and level that are both 0 count as absent, so the getters derive them from the
		// pixel minimum and maximum.
		if (defwidth == 0.0d && deflevel == 0.0d ) {
			loadedDefWW = false;
			loadedDefWL = false;
		}

		if (!loadedIntercept) {
  		obj = dmi.getValue(40, 4178);
  		if (obj instanceof String) {
  			String snum = (String) obj;
  			// An empty intercept string is read as 0.
  			if (snum.length() <= 0)
  				snum = "0";
  			StringTokenizer st = new StringTokenizer(snum, "\\");
  			try {
  				setRescaleIntercept(Double.parseDouble(st.nextToken()));
  			}
  			catch (NumberFormatException e) {
  				XpLog.warning("Invalid tag in image (0x0028,0x1052)");
  			}
  		} else if (obj instanceof Number) setRescaleIntercept(((Number) obj).doubleValue());
		}
		if (!loadedSlope) {
  		obj = dmi.getValue(40, 4179);
  		if (obj instanceof String) {
  			String snum = (String) obj;
  			// An empty slope string is read as 1.
  			if (snum.length() <= 0)
  				snum = "1";
  			StringTokenizer st = new StringTokenizer(snum, "\\");
  			try {
  				setRescaleSlope(Double.parseDouble(st.nextToken()));
  			}
  			catch (NumberFormatException e) {
  				XpLog.warning("Invalid tag in image (0x0028,0x1053)");
  			}
  		} else if (obj instanceof Number) setRescaleSlope(((Number) obj).doubleValue());
		}
		// A slope of 0, whether from the tag or a setter called before first use, is replaced by
		// 1.
		if (rescaleSlope == 0.d) rescaleSlope = 1.d;

  	// A missing or unparseable tag leaves the defaults of 0 for intercept and 1 for slope in
  	// place.
  	loadedIntercept = true;
  	loadedSlope = true;
  	
  	azimuth = XpImageUtils.gehcAzimuth(this);
  	init = true;
  }

	/** Return the rendered image.
	* This method returns the actual RenderedImage stored by reference
	* in this wrapper.
	* It is completely up to the client to figure out how to
	* transform this into the actual image.
	*
  * @return the object containing the pixel data.
  *
  */
	public RenderedImage getPixelData() {
		return dmi.getPixelData();
	}


	/**
	* Access a slice object.
	*
	* @return the slice object.
	*
	* */
	public XpSlice getSlice() {
		initImage();
		return _slice;
	}

	/**
	* Get stored WindowWidth
	*
  * @return the value of DICOM element 0x0028,0x1051
  *
  */
	public double getDefaultWindowWidth() {
		initImage();
    
    // Derives the window from sampled pixel extremes. For example, min -1000 and max 3000 give
    // width 4000 and level 1000. Both values are stored at once. The sampling steps here (17, or 5
    // up to 128x128) differ from getDefaultWindowLevel (16 and 4), so whichever getter runs first
    // decides the result.
    if (!loadedDefWW) {
		  int subsample = 17;
		  if (_slice.width <= 128 && _slice.height <= 128) subsample = 5;

		  XpImageUtils.getMinMax(this, subsample, minmax);
		  double min = minmax[0]; double max = minmax[1];
			
			double ww = max - min;
			double wl = (max + min)/2.d; 

			defwidth = ww; deflevel = wl;
    	loadedDefWL = true;  
    	loadedDefWW = true;  
    }
		return defwidth;
	}

	/**
	* Get stored WindowLevel
	*
  * @return the value of DICOM element 0x0028,0x1050
  *
  */
	public double getDefaultWindowLevel() {
		initImage();
    
    if (!loadedDefWL) {

		// Subsample the image to find minimum and maximum quickly;
		// small images are sampled more often.
      
      int subsample = 16;
		  if (_slice.width <= 128 && _slice.height <= 128) subsample = 4;
		  
		  XpImageUtils.getMinMax(this, subsample, minmax);
      double min = minmax[0]; double max = minmax[1];
			double ww = max - min;
			double wl = (max + min)/2.d; 
			
			defwidth = ww; deflevel = wl;
			loadedDefWL = true;  
			loadedDefWW = true;  
    } // setup defaults
		return deflevel;
	}

	/**
	* Get pixel size in x direction
	*
  * @return the pixel size in x direction of the slice.
  *
  */
	public double getPixelDimensionX() {
		return getSlice().pixelSizeX;
	}


	/**
	* Get pixel size in y direction
	*
  * @return the pixel size in y direction of the slice.
  *
  */
	public double getPixelDimensionY() {
		return getSlice().pixelSizeY;
	}

	/**
	* Get the value of a DICOM element
	*
	* @param value the XpDicomElement containing the element identifier. The value of this item will be
  * set to the returned object if any is found, otherwise it is set to null.
	*
  * @return 0 if an object is found, 1 is an value was not found for the group and element.
  *
  */
	public int getValue(XpDicomElement value) {
		// Group 0 is looked up as a property named "group,element", for example "0,5", instead of
		// as a tag.
		if (value.group == 0)
			value.value = dmi.getProperty("" + value.group + "," + value.element);
		else
			value.value = dmi.getValue(value.group, value.element);
		if (value.value != null)
			return 0;
		else
			return 1;
	}
/**
 * Get the values of several DICOM elements
 *
 * @param values array of XpDicomElement
 * 		The values of these elements will be overwritten if found. If a value was not found the XpDicomElement.value
 * 		is set to null;
 *
 * @return the number of values not found.
 *
 */
	public int getValues(XpDicomElement[] values) {
		// Every element's value is overwritten; the count is of elements left null.
		int notLoaded = 0;
		for (int i = 0; i < values.length; i++) {
			int result = getValue(values[i]);
			if (result == 1) notLoaded++;
		}
		return notLoaded;
	}
	
	/**
	 * Access to the underlying image.
	 *
	 */
	public final DMImage getDMImage() {return dmi;}
	
	public double getRescaleIntercept() { initImage();  return rescaleIntercept;}
	public double getRescaleSlope() { initImage();  return rescaleSlope;}
	public final double getAzimuth() {
  	initImage();
	  return azimuth;
	}
  
  /**
   * The result has the same length and order as the input.
   */
  public static XpMedicalImage[] wrapDMImages(DMImage[] dmi) {
    XpMedicalImage[] imgs = new XpMedicalImage[dmi.length];
    for (int i = 0; i < dmi.length; i++) {
      imgs[i] = new XpMedicalDmImage(dmi[i]);
    }
    return imgs;
  }
}
