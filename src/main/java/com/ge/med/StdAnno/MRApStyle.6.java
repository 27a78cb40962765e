package com.ge.med.StdAnno;

/**
 * Holds the annotation variables for this style. Each varX class is a non-static inner class, so
 * its setValue writes into the fields of the enclosing instance. Every setter stores the value as
 * given, with no null or range check. It then sets iC_x and iV_x and clears the iC_ flag of each
 * annotation that depends on x.
 */
public class MRApStyle extends ApStyle {

  // iV_x: value x has been assigned; iC_x: flag for x (set when x changes,
  // cleared on the annotations that depend on it)
  boolean iC_annot_ihtagfa;
  /**
   * Cleared by two setters, varcurrentFilterDescription and varstretchDescription.
   */
  boolean iC_AviewFilterType;
  boolean iC_annot_ihtagging;
  boolean iV_rasSouth;
  boolean iC_rasSouth;
  String rasSouth = "";
  /**
   * Cleared by two setters, varwindowWidth and varstretchDescription. Both must be kept in step if
   * this annotation's inputs change.
   */
  boolean iC_AWindowWidth;
  boolean iV_rasWest;
  boolean iC_rasWest;
  String rasWest = "";
  boolean iC_PatEntry;
  boolean iC_PcurtOrien;
  boolean iV_rasNorth;
  boolean iC_rasNorth;
  String rasNorth = "";
  boolean iV_windowWidth;
  boolean iC_windowWidth;
  /**
   * Field initializers are the defaults used before any setter runs. The matching iV_ flag stays
   * false until then, so an assigned value can be told apart from a default, even one equal to it.
   */
  int windowWidth = 50;
  boolean iV_currentOrientation;
  boolean iC_currentOrientation;
  String currentOrientation = "   ";
  boolean iC_ARoiResult3;
  boolean iC_ARoiResult2;
  boolean iC_ARoiResult1;
  boolean iC_AcurrentROT;
  boolean iV_windowTitle;
  boolean iC_windowTitle;
  String windowTitle = " ";
  boolean iC_annot_ihbspti;
  boolean iC_ArepPixV;
  boolean iC_ArepPixS;
  boolean iC_ArepPixR;
  boolean iV_reportPixel_V;
  boolean iC_reportPixel_V;
  String reportPixel_V = " ";
  boolean iC_ArepPixA;
  boolean iV_reportPixel_S;
  boolean iC_reportPixel_S;
  String reportPixel_S = " ";
  boolean iV_reportPixel_R;
  boolean iC_reportPixel_R;
  String reportPixel_R = " ";
  boolean iV_reportPixel_A;
  boolean iC_reportPixel_A;
  String reportPixel_A = " ";
  boolean iC_AAcqTime;
  boolean iC_annot_oprtarr;
  boolean iC_annot_rtpoint;
  boolean iV_roiResult3;
  boolean iC_roiResult3;
  String roiResult3 = "";
  boolean iV_roiResult2;
  boolean iC_roiResult2;
  String roiResult2 = "";
  boolean iV_roiResult1;
  boolean iC_roiResult1;
  String roiResult1 = "";
  boolean iC_AzoomFactor;
  boolean iV_stretchDescription;
  boolean iC_stretchDescription;
  String stretchDescription = "   ";
  boolean iV_currentFilterDescription;
  boolean iC_currentFilterDescription;
  String currentFilterDescription = "   ";
  boolean iC_ArasW;
  boolean iC_ArasS;
  boolean iC_ArasN;
  boolean iC_ArasE;
  boolean iC_ABirthDate;
  boolean iV_zoomFactor;
  boolean iC_zoomFactor;
  double zoomFactor = 1.0;
  boolean iC_APatientName;
  boolean iV_timedateFormat;
  boolean iC_timedateFormat;
  String timedateFormat = "1";
  boolean iC_AAcqDate;
  boolean iC_annot_ihtagor;
  boolean iC_AFreqDir;
  boolean iC_annot_ihfcinent;
  boolean iC_AWindowLevel;
  boolean iC_AI18MonthOfBirth;
  boolean iV_ClipPatientName;
  boolean iC_ClipPatientName;
  int ClipPatientName = 24;
  boolean iC_annot_ihfcineim;
  boolean iV_windowLevel;
  boolean iC_windowLevel;
  int windowLevel = 400;
  boolean iV_lang;
  boolean iC_lang;
  String lang = "en_US";
  boolean iV_rasEast;
  boolean iC_rasEast;
  String rasEast = "";
  boolean iC_AcurrentFL;

  class varwindowWidth extends intAssigner {

    public void setValue(int v) {
      windowWidth = v;
      iC_windowWidth = true;
      iV_windowWidth = true;
      iC_AWindowWidth = false;
    }

    public int getIntValue() {
      return windowWidth;
    }
  }

  class varwindowLevel extends intAssigner {

    public void setValue(int v) {
      windowLevel = v;
      iC_windowLevel = true;
      iV_windowLevel = true;
      iC_AWindowLevel = false;
    }

    public int getIntValue() {
      return windowLevel;
    }
  }

  class varClipPatientName extends intAssigner {

    public void setValue(int v) {
      ClipPatientName = v;
      iC_ClipPatientName = true;
      iV_ClipPatientName = true;
      // The patient name annotation depends on the clip length, so changing the length clears
      // iC_APatientName.
      iC_APatientName = false;
    }

    public int getIntValue() {
      return ClipPatientName;
    }
  }

  class varlang extends StringAssigner {

    /**
     * Changing the language clears ten annotation flags at once. An annotation whose text depends
     * on lang but is not listed here keeps its flag when the language changes.
     */
    public void setValue(String v) {
      lang = v;
      iC_lang = true;
      iV_lang = true;
      iC_annot_ihbspti = false;
      iC_annot_oprtarr = false;
      iC_annot_ihtagging = false;
      iC_PatEntry = false;
      iC_annot_ihtagfa = false;
      iC_AI18MonthOfBirth = false;
      iC_annot_rtpoint = false;
      iC_annot_ihtagor = false;
      iC_annot_ihfcinent = false;
      iC_annot_ihfcineim = false;
    }

    public String getStringValue() {
      return lang;
    }
  }

  class varrasNorth extends StringAssigner {

    public void setValue(String v) {
      rasNorth = v;
      iC_rasNorth = true;
      iV_rasNorth = true;
      iC_ArasN = false;
    }

    public String getStringValue() {
      return rasNorth;
    }
  }

  class varrasEast extends StringAssigner {

    public void setValue(String v) {
      rasEast = v;
      iC_rasEast = true;
      iV_rasEast = true;
      iC_ArasE = false;
    }

    public String getStringValue() {
      return rasEast;
    }
  }

  class varrasSouth extends StringAssigner {

    public void setValue(String v) {
      rasSouth = v;
      iC_rasSouth = true;
      iV_rasSouth = true;
      iC_ArasS = false;
    }

    public String getStringValue() {
      return rasSouth;
    }
  }

  class varrasWest extends StringAssigner {

    public void setValue(String v) {
      rasWest = v;
      iC_rasWest = true;
      iV_rasWest = true;
      iC_ArasW = false;
    }

    public String getStringValue() {
      return rasWest;
    }
  }

  class varzoomFactor extends doubleAssigner {

    public void setValue(double v) {
      zoomFactor = v;
      iC_zoomFactor = true;
      iV_zoomFactor = true;
      // Only the zoom annotation depends on this factor. A zero or negative factor is stored
      // unchanged.
      iC_AzoomFactor = false;
    }

    public double getDoubleValue() {
      return zoomFactor;
    }
  }

  class varwindowTitle extends StringAssigner {

    /**
     * Only the title's own flags are set; no annotation flag is cleared when the title changes.
     */
    public void setValue(String v) {
      windowTitle = v;
      iC_windowTitle = true;
      iV_windowTitle = true;
    }

    public String getStringValue() {
      return windowTitle;
    }
  }

  class varcurrentOrientation extends StringAssigner {

    /**
     * The four annotations that follow the orientation (ROT, FL, frequency direction and
     * PcurtOrien) are all cleared here. A setter that clears only some of them would leave the
     * others on the old orientation's flag.
     */
    public void setValue(String v) {
      currentOrientation = v;
      iC_currentOrientation = true;
      iV_currentOrientation = true;
      iC_AcurrentROT = false;
      iC_AcurrentFL = false;
      iC_AFreqDir = false;
      iC_PcurtOrien = false;

    }

    public String getStringValue() {
      return currentOrientation;
    }
  }

  class varcurrentFilterDescription extends StringAssigner {

    public void setValue(String v) {
      currentFilterDescription = v;
      iC_currentFilterDescription = true;
      iV_currentFilterDescription = true;
      iC_AviewFilterType = false;
    }

    public String getStringValue() {
      return currentFilterDescription;
    }
  }

  class varstretchDescription extends StringAssigner {

    public void setValue(String v) {
      stretchDescription = v;
      iC_stretchDescription = true;
      iV_stretchDescription = true;
      // Both the window width annotation and the filter type annotation depend on the stretch
      // description, so both flags are cleared together.
      iC_AWindowWidth = false;
      iC_AviewFilterType = false;
    }

    public String getStringValue() {
      return stretchDescription;
    }
  }

  class varreportPixel_V extends StringAssigner {

    public void setValue(String v) {
      reportPixel_V = v;
      iC_reportPixel_V = true;
      iV_reportPixel_V = true;
      iC_ArepPixV = false;
    }

    public String getStringValue() {
      return reportPixel_V;
    }
  }

  class varreportPixel_S extends StringAssigner {

    public void setValue(String v) {
      reportPixel_S = v;
      iC_reportPixel_S = true;
      iV_reportPixel_S = true;
      iC_ArepPixS = false;
    }

    public String getStringValue() {
      return reportPixel_S;
    }
  }

  class varreportPixel_R extends StringAssigner {

    public void setValue(String v) {
      reportPixel_R = v;
      iC_reportPixel_R = true;
      iV_reportPixel_R = true;
      iC_ArepPixR = false;
    }

    public String getStringValue() {
      return reportPixel_R;
    }
  }

  class varreportPixel_A extends StringAssigner {

    public void setValue(String v) {
      reportPixel_A = v;
      iC_reportPixel_A = true;
      iV_reportPixel_A = true;
      iC_ArepPixA = false;
    }

    public String getStringValue() {
      return reportPixel_A;
    }
  }

  class varroiResult1 extends StringAssigner {

    public void setValue(String v) {
      roiResult1 = v;
      iC_roiResult1 = true;
      iV_roiResult1 = true;
      iC_ARoiResult1 = false;
    }

    public String getStringValue() {
      return roiResult1;
    }
  }

  class varroiResult2 extends StringAssigner {

    public void setValue(String v) {
      roiResult2 = v;
      iC_roiResult2 = true;
      iV_roiResult2 = true;
      iC_ARoiResult2 = false;
    }

    public String getStringValue() {
      return roiResult2;
    }
  }

  class varroiResult3 extends StringAssigner {

    public void setValue(String v) {
      roiResult3 = v;
      iC_roiResult3 = true;
      iV_roiResult3 = true;
      iC_ARoiResult3 = false;
    }

    public String getStringValue() {
      return roiResult3;
    }
  }

  class vartimedateFormat extends StringAssigner {

    /**
     * Acquisition date, acquisition time and birth date all depend on this format, so all three
     * flags are cleared together.
     */
    public void setValue(String v) {
      timedateFormat = v;
      iC_timedateFormat = true;
      iV_timedateFormat = true;
      iC_AAcqDate = false;
      iC_AAcqTime = false;
      iC_ABirthDate = false;
    }

    public String getStringValue() {
      return timedateFormat;
    }
  }

}
