package com.ge.med.StdAnno;

// Change-tracking flags and default values for a set of CT annotation style fields, plus the
// inner assigner classes that read and write those fields through the ApStyle base class.
public class CTApStyle extends ApStyle {

  /**
   * Every setter below sets its field's iC_ and iV_ flags to true, and nothing in this class sets
   * them back to false. The iC_A, iC_Pat, iC_MonthOfBirth and iC_ArasN-style flags are only ever
   * cleared here. Flags are raised on every call, even when the new value equals the old one, so
   * they mark a write, not a difference.
   */
  boolean  iC_ARoiResult2;
   boolean  iC_ARoiResult1;
   
   boolean  iC_ARoiResult3;
   boolean  iV_roiResult3;
	 String   roiResult3 = "";
   boolean  iC_roiResult3;

  boolean  iC_ARoiResult97;
  boolean  iV_rasSouth;
   boolean           iC_rasSouth;
   /**
    * The four ras strings start as one space, while the roiResult strings start empty. Neither
    * default is a test for "unset"; the iV_ flag is.
    */
   String            rasSouth = " ";
  boolean  iC_ARoiResult98;
  boolean  iV_rasEast;

  boolean  iC_ARoiResult96;

  
   boolean  iC_rasNorth;
   String   rasNorth = " ";
  boolean  iV_dfov_rect_str;
   boolean           iC_dfov_rect_str;
   /**
    * This has no initializer, unlike the other strings, so it stays null until vardfov_rect_str
    * runs, and its getter can return null.
    */
   String            dfov_rect_str;
  boolean  iV_rasNorth;
   boolean           iC_rasEast;
   String            rasEast = " ";
  boolean  iC_AWindowLevel;
  boolean  iV_isGEMS_obplaneDefined;
   boolean           iC_isGEMS_obplaneDefined;
  boolean  iC_ARoiResult99;
   boolean           iC_rasWest;
   String            rasWest = " ";
	boolean  iV_rasWest;
   boolean           areDimsDefined;
  boolean  iV_areDimsDefined;
    boolean           fovStrDefined;
   String            currentFilterDescription = "   ";
   boolean           iC_zoomFactor;
   int         ClipPatientName = 24;
   boolean           iV_windowLevel;
   boolean           isB_valueDefined;
   boolean           iC_currentFilterDescription;
     double            zoomFactor = 1.0;
  
   boolean           iC_areDimsDefined;
   String            timedateFormat = "1";
	/**
	 * Each default holds until the matching setter runs. Meanwhile iV_ stays false, so iV_ tells a
	 * written value from the default even when the two are equal.
	 */
	int      windowLevel = 400;
   boolean           iV_nonCOMBimage;
   boolean           iC_nonCOMBimage;
   boolean           iC_windowLevel;
   String            reportPixel_A = " ";
   boolean           iV_reportPixel_A;
   boolean           nonCOMBimage;
   String            reportPixel_V = " ";
   boolean           iC_reportPixel_A;
   boolean           iC_isOldscnpcngDefined;
   boolean           iV_isOldscnpcngDefined;
   boolean           iC_reportPixel_V;
	int      windowWidth = 50;
   boolean           iV_windowWidth;
   boolean           iC_AWindowWidth;
   String            reportPixel_S = " ";
   boolean           isOldscnpcngDefined;
  boolean           iV_reportPixel_V;
    String         windowTitle = " ";
   String            reportPixel_R = " ";
   boolean           iV_reportPixel_S;
   String            currentOrientation = "   ";
   int      GEMS_obplane;
  
     boolean           iV_fovStrDefined;
   boolean           iV_isB_valueDefined;
   boolean           iC_AzoomFactor;
   boolean           iC_AviewFilterType;
   boolean           iV_currentFilterDescription;
   String            roiResult99 = "";
   boolean           iC_roiResult99;
   String            roiResult98 = "";
   boolean           iC_roiResult98;
   boolean           iC_windowTitle;
   String            roiResult97 = "";
   boolean           iC_roiResult97;
   boolean           iC_ClipPatientName;
  boolean  iV_timedateFormat;
   boolean           iC_timedateFormat;
   String            roiResult96 = "";
   boolean           iC_roiResult96;
   boolean           iC_AScanOptions;
   boolean           iC_isB_valueDefined;	
     
   boolean           iC_reportPixel_R;
   boolean           iC_PatEntry;
   boolean           iV_reportPixel_R;
   boolean           iC_reportPixel_S;
   boolean           iC_AAcqDate;
   boolean           iC_ABirthDate;
   String            roiResult2 = "";
   boolean           iC_GEMS_obplane;
   boolean           iV_ClipPatientName;
   String            roiResult1 = "";
   boolean           iC_currentOrientation;
   boolean           iC_AcurrentROT;
   boolean           iC_AcurrentFL;
   boolean           iC_MonthOfBirth;
   String            stretchDescription = "   ";
   boolean           iC_lang;
   boolean           iC_PatPosition;
   boolean           iV_windowTitle;
  boolean  iC_windowWidth;
  
   boolean           iV_stretchDescription;
   
   boolean           iV_GEMS_obplane;
    String              lang = "en_US";
   boolean           iC_APatientName;
   boolean           iV_lang;
	 
   boolean           iC_roiResult2;
   boolean           iV_roiResult1;
  boolean  iV_zoomFactor;
   boolean           iC_roiResult1;
   boolean           iV_roiResult2;
   boolean           iV_roiResult97;
   boolean           iC_ArepPixR;
   boolean           iV_roiResult96;
   boolean           iC_ArepPixV;
   boolean           iV_roiResult99;
   boolean           iC_ArepPixS;
   boolean           iV_roiResult98;
   boolean           iC_stretchDescription;
   
   boolean           isGEMS_obplaneDefined;
   boolean           iC_ArepPixA;
   boolean           iC_ArasN;
   boolean           iC_ArasE;
   boolean           iC_ArasS;
   boolean           iC_ArasW;
		  boolean            iV_currentOrientation;
  
	  boolean           iC_fovStrDefined;
  
   /**
    * These are inner, non-static classes, so each assigner reads and writes the fields of the
    * CTApStyle instance that created it and cannot exist without one.
    */
   class varzoomFactor extends doubleAssigner {
    public void setValue(double x) {
     zoomFactor = x;
    iC_zoomFactor = true;
    iV_zoomFactor = true;
   iC_AzoomFactor = false;
    }

    /**
     * The getters only read and never change a flag, so reading a value does not count as a write.
     */
    public double getDoubleValue()  {
      return (zoomFactor);
    }
  }	
   class varfovStrDefined extends booleanAssigner {
    public void setValue(boolean x) {
     fovStrDefined = x;
    iC_fovStrDefined = true;
    iV_fovStrDefined = true;
    }

    public boolean getBooleanValue()  {
      return (fovStrDefined);
    }
  }
  class varisB_valueDefined extends booleanAssigner {
    public void setValue(boolean x) {
     isB_valueDefined = x;
    iC_isB_valueDefined = true;
    iV_isB_valueDefined = true;
    }

    public boolean getBooleanValue()  {
      return (isB_valueDefined);
    }
  }
    /**
     * Writing windowLevel clears only iC_AWindowLevel and leaves iC_AWindowWidth as it is.
     * varwindowWidth does the reverse.
     */
    class varwindowLevel extends intAssigner {
    public void setValue(int x) {
     windowLevel = x;
    iC_windowLevel = true;
    iV_windowLevel = true;
   iC_AWindowLevel = false;
    }

    public int getIntValue()  {
      return (windowLevel);
    }
  }
  class varreportPixel_A extends StringAssigner {
    /**
     * The string setters store the argument as given, with no null check or trimming, so a null
     * passed in is what the getter returns.
     */
    public void setValue(String x) {
     reportPixel_A = x;
    iC_reportPixel_A = true;
    iV_reportPixel_A = true;
   iC_ArepPixA = false;
    }

    public String getStringValue()  {
      return (reportPixel_A);
    }
  }
  
  
class varcurrentOrientation extends StringAssigner {
    public void setValue(String x) {
     currentOrientation = x;
    iC_currentOrientation = true;
    iV_currentOrientation = true;
   // An orientation write clears both iC_AcurrentROT and iC_AcurrentFL, and these are their only
   // resets in this class.
   iC_AcurrentROT = false;
   iC_AcurrentFL = false;
    }

    public String getStringValue()  {
      return (currentOrientation);
    }
  }
  
    class varisOldscnpcngDefined extends booleanAssigner {
    public void setValue(boolean x) {
     isOldscnpcngDefined = x;
    iC_isOldscnpcngDefined = true;
    iV_isOldscnpcngDefined = true;
    }

    public boolean getBooleanValue()  {
      return (isOldscnpcngDefined);
    }
  }

class varreportPixel_R extends StringAssigner {
    public void setValue(String x) {
     reportPixel_R = x;
    iC_reportPixel_R = true;
    iV_reportPixel_R = true;
    iC_ArepPixR = false;
    }

    public String getStringValue()  {
      return (reportPixel_R);
    }
  }

  class varreportPixel_S extends StringAssigner {
    public void setValue(String x) {
     reportPixel_S = x;
    iC_reportPixel_S = true;
    iV_reportPixel_S = true;
    iC_ArepPixS = false;
    }

    public String getStringValue()  {
      return (reportPixel_S);
    }
  }

 
  class varreportPixel_V extends StringAssigner {
    public void setValue(String x) {
     reportPixel_V = x;
    iC_reportPixel_V = true;
    iV_reportPixel_V = true;
    iC_ArepPixV = false;
    }

    public String getStringValue()  {
      return (reportPixel_V);
    }
  }

   class varwindowWidth extends intAssigner {
    public void setValue(int x) {
     windowWidth = x;
    iC_windowWidth = true;
    iV_windowWidth = true;
   iC_AWindowWidth = false;
    }

    public int getIntValue()  {
      return (windowWidth);
    }
  }

  class varnonCOMBimage extends booleanAssigner {
    public void setValue(boolean x) {
     nonCOMBimage = x;
    iC_nonCOMBimage = true;
    iV_nonCOMBimage = true;
    }

    public boolean getBooleanValue()  {
      return (nonCOMBimage);
    }
  }

   /**
    * A write here clears iC_APatientName, and no other setter in this class does.
    */
   class varClipPatientName extends intAssigner {
    public void setValue(int x) {
     ClipPatientName = x;
    iC_ClipPatientName = true;
    iV_ClipPatientName = true;
   iC_APatientName = false;
    }

    public int getIntValue()  {
      return (ClipPatientName);
    }
  }


  class varroiResult96 extends StringAssigner {
    public void setValue(String x) {
     roiResult96 = x;
    iC_roiResult96 = true;
    iV_roiResult96 = true;
    iC_ARoiResult96 = false;
    }

    public String getStringValue()  {
      return (roiResult96);
    }
  }

  class varroiResult97 extends StringAssigner {
    public void setValue(String x) {
     roiResult97 = x;
    iC_roiResult97 = true;
    iV_roiResult97 = true;
    iC_ARoiResult97 = false;
    }

    public String getStringValue()  {
      return (roiResult97);
    }
  }

  class varroiResult98 extends StringAssigner {
    public void setValue(String x) {
     roiResult98 = x;
    iC_roiResult98 = true;
    iV_roiResult98 = true;
    iC_ARoiResult98 = false;
    }

    public String getStringValue()  {
      return (roiResult98);
    }
  }

  class varroiResult99 extends StringAssigner {
    public void setValue(String x) {
     roiResult99 = x;
    iC_roiResult99 = true;
    iV_roiResult99 = true;
    iC_ARoiResult99 = false;
    }

    public String getStringValue()  {
      return (roiResult99);
    }
  }

   class varstretchDescription extends StringAssigner {
    public void setValue(String x) {
     stretchDescription = x;
    iC_stretchDescription = true;
    iV_stretchDescription = true;
   // iC_AviewFilterType is also cleared by varcurrentFilterDescription, so a write to either
   // description resets it.
   iC_AviewFilterType = false;
    }

    public String getStringValue()  {
      return (stretchDescription);
    }
  }
    
 class varisGEMS_obplaneDefined extends booleanAssigner {
    public void setValue(boolean x) {
     isGEMS_obplaneDefined = x;
    iC_isGEMS_obplaneDefined = true;
    iV_isGEMS_obplaneDefined = true;
    }

    public boolean getBooleanValue()  {
      return (isGEMS_obplaneDefined);
    }
  }
  
   class varrasNorth extends StringAssigner {
    public void setValue(String x) {
     rasNorth = x;
    iC_rasNorth = true;
    iV_rasNorth = true;
    iC_ArasN = false;
    }

    public String getStringValue()  {
      return (rasNorth);
    }
  }

  /**
   * Like varwindowTitle, the boolean assigners and varGEMS_obplane, this setter clears no iC_A
   * flag.
   */
  class vardfov_rect_str extends StringAssigner {
    public void setValue(String x) {
     dfov_rect_str = x;
    iC_dfov_rect_str = true;
    iV_dfov_rect_str = true;
    }

    public String getStringValue()  {
      return (dfov_rect_str);
    }
  }

 class varareDimsDefined extends booleanAssigner {
    public void setValue(boolean x) {
     areDimsDefined = x;
    iC_areDimsDefined = true;
    iV_areDimsDefined = true;
    }

    public boolean getBooleanValue()  {
      return (areDimsDefined);
    }
  }


  
  class varrasEast extends StringAssigner {
    public void setValue(String x) {
     rasEast = x;
    iC_rasEast = true;
    iV_rasEast = true;
    iC_ArasE = false;
    }

    public String getStringValue()  {
      return (rasEast);
    }
  }
  
   
   class varrasSouth extends StringAssigner {
    public void setValue(String x) {
     rasSouth = x;
    iC_rasSouth = true;
    iV_rasSouth = true;
    iC_ArasS = false;
    }

    public String getStringValue()  {
      return (rasSouth);
    }
  }

 class varwindowTitle extends StringAssigner {
    public void setValue(String x) {
     windowTitle = x;
    iC_windowTitle = true;
    iV_windowTitle = true;
    }

    public String getStringValue()  {
      return (windowTitle);
    }
  }
  class varroiResult1 extends StringAssigner {
    public void setValue(String x) {
     roiResult1 = x;
    iC_roiResult1 = true;
    iV_roiResult1 = true;
    iC_ARoiResult1 = false;
    }

    public String getStringValue()  {
      return (roiResult1);
    }
  }
  class varroiResult2 extends StringAssigner {
    public void setValue(String x) {
     roiResult2 = x;
    iC_roiResult2 = true;
    iV_roiResult2 = true;
    iC_ARoiResult2 = false;
    }

    public String getStringValue()  {
      return (roiResult2);
    }
  }
  class varroiResult3 extends StringAssigner {
    public void setValue(String x) {
     roiResult3 = x;
    iC_roiResult3 = true;
    iV_roiResult3 = true;
    iC_ARoiResult3 = false;
    }

    public String getStringValue()  {
      return (roiResult3);
    }
  }
  
  class varlang extends StringAssigner {
    public void setValue(String x) {
     lang = x;
    iC_lang = true;
    iV_lang = true;
    // Writing lang clears three flags: iC_PatPosition, iC_MonthOfBirth and iC_PatEntry. No other
    // setter in this class clears them, so this is their only reset here.
    iC_PatPosition = false;
    iC_MonthOfBirth = false;
    iC_PatEntry = false;
    }

    public String getStringValue()  {
      return (lang);
    }
  }
 class varrasWest extends StringAssigner {
    public void setValue(String x) {
     rasWest = x;
    iC_rasWest = true;
    iV_rasWest = true;
    iC_ArasW = false;
    }

    public String getStringValue()  {
      return (rasWest);
    }
  }
    /**
     * Writing GEMS_obplane does not touch isGEMS_obplaneDefined or its flags, because that is a
     * separate assigner. Until set, GEMS_obplane reads 0.
     */
    class varGEMS_obplane extends intAssigner {
    public void setValue(int x) {
     GEMS_obplane = x;
    iC_GEMS_obplane = true;
    iV_GEMS_obplane = true;
    }

    public int getIntValue()  {
      return (GEMS_obplane);
    }
  }

   class vartimedateFormat extends StringAssigner {
    public void setValue(String x) {
     timedateFormat = x;
    iC_timedateFormat = true;
    iV_timedateFormat = true;
   // Only writing timedateFormat clears iC_AScanOptions, iC_AAcqDate and iC_ABirthDate. No other
   // setter touches them.
   iC_AScanOptions = false;
   iC_AAcqDate = false;
   iC_ABirthDate = false;
    }

    public String getStringValue()  {
      return (timedateFormat);
    }
  }
 class varcurrentFilterDescription extends StringAssigner {
    public void setValue(String x) {
     currentFilterDescription = x;
    iC_currentFilterDescription = true;
    iV_currentFilterDescription = true;
   // This flag is shared with varstretchDescription, and either setter clears it.
   iC_AviewFilterType = false;
    }

    public String getStringValue()  {
      return (currentFilterDescription);
    }
  }

}
