package com.ge.med.terra.xpv.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import javax.swing.event.ChangeListener;

/**
 * This class facilites the display preferenes. 
 */
public class XpDisplayPrefernce implements PrefernceCapble
{
  private static String bakupFile ="com/ge/med/terra/xpv/util/prefs.properties";
  /**
   * This is shared by all instances. Changes put into the repository reach the file only through
   * updatePrefs.
   */
  private static Prefs prefs = null;
  private static String fileName = null;
  public static final String UPDATE_PREFS="update_prefs";
  public void updateWLPreset() {

  }

  public void addChangeListener(ChangeListener l) {
  }

  public void removeChangeListener(ChangeListener l) {
  }

  static {
    // The default path is used when DISPLAY_PREFS is unset. If Prefs cannot be built, prefs stays
    // null and every accessor throws NullPointerException.
    fileName = System.getProperty("DISPLAY_PREFS", bakupFile);
    try {
      prefs = new Prefs(fileName);
    }catch (FileNotFoundException e) {
      e.printStackTrace();
    }catch (IOException e) {
      e.printStackTrace();
    }

  }

  public XpDisplayPrefernce()  {
  }

  public void refreshContents() {
    try {
      prefs.refreshContents();
    }catch (FileNotFoundException e) {
      e.printStackTrace();
    }catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns the no. of WL presets from the perfs file.
   * @param modlaity
   * @return int
   */
  public int getNumPresets(String modlaity) {
    if(modlaity == null)
      return 0;

    // The key uses the lowercase modality. For example, "CT" reads ct_num_presets, defaulting to
    // 0.
    return prefs.getInteger(modlaity.toLowerCase() + "_num_presets", 0);
  }

  /**
   * Returns the WL preset labels from the perfs file.
   * @param modlaity
   * @return String[]
   */
  public String []  getPresetLabels(String modlaity) {
    if(modlaity == null)
      return null;

    int num = this.getNumPresets(modlaity);
    if(num == 0)
      return null;

    String[] strArray = new String[num];
    String prefix = modlaity.toLowerCase() + "_preset_label";
    for(int i = 0; i < strArray.length; i++) {
      // Labels are numbered from 1, from ct_preset_label1 up to ct_preset_labelN.
      strArray[i] = prefs.getString(prefix + (i + 1));
    }
    return strArray;
  }

  /**
   * Returns the WW WL pairs from the perfs file.
   * @param modlaity
   * @return double[][]
   */
  public double[][] getWLPresets(String modlaity) {
    if(modlaity == null)
      return null;

    int n = this.getNumPresets(modlaity);
    if(n == 0)
      return null;
    double[][] wlPresets = new double[n][2];

    for(int i = 0; i < n; i++) {
      // Pairs are numbered from 1, as the labels and the updaters number them: wlPresets[0] is
      // ct_preset_ww1 and ct_preset_wl1.
      wlPresets[i] = getWLPreset(modlaity, i + 1);
    }
    return wlPresets;
  }

  /**
   * Returns the WW WL pair for a given label from the perfs file.
   * @param modlaity, label
   * @return double[]
   */
  public double[] getWLPreset(String modlaity, String label) {

    if(modlaity == null)
      return null;
    List list = prefs.getKeys(modlaity.toLowerCase() + "_preset_label");
    if(list == null || list.size() == 0)
      return null;

    String index = null;
    for(int i = 0; i < list.size(); i++) {
      String s = (String)list.get(i);
      if(prefs.getString(s).equalsIgnoreCase(label)) {
        // The number after the label prefix of the matching key is appended. For example,
        // ct_preset_label3 leads to ct_preset_ww3.
        index = s.substring(modlaity.toLowerCase().length() + "_preset_label".length());
        break;
      }
    }
    if(index == null)
      return null;
    double[] wl = new double[2];
    wl[0] = prefs.getFloat(modlaity.toLowerCase() + "_preset_ww" + index);
    wl[1] = prefs.getFloat(modlaity.toLowerCase() + "_preset_wl" + index);
    return wl;
  }

  /**
   * Returns the WW WL pair for a given preset index from the perfs file.
   * @param modlaity, index
   * @return double[]
   */
  public double[] getWLPreset(String modlaity, int index) {
    double[] wl;
    if(modlaity == null)
      return null;

    wl = new double[2];
    wl[0] = prefs.getFloat(modlaity.toLowerCase() + "_preset_ww" + index);
    wl[1] = prefs.getFloat(modlaity.toLowerCase() + "_preset_wl" + index);
    return wl;
  }

  public String getScreenAnnotationLevel() {
    return prefs.getString("screen_annotation_level");
  }

  public int getScreenCustomAnnotationLevel() {
    return prefs.getInteger("screen_custom_annotation_level");
  }

  public String getFilmAnnotationLevel() {
    return prefs.getString("film_annotation_level");
  }

  public int getFilmCustomAnnotationLevel() {
    return prefs.getInteger("film_custom_annotation_level");
  }

  /**
   * Updates the WW WL pair for a given label.
   * @param modlaity, lable, value
   */
  public synchronized static void updateWLPreset(String modlaity, String label, double ww, double wl) {
    if(modlaity == null)
      return;
    List list = prefs.getKeys(modlaity.toLowerCase() + "_preset_label");
    if(list == null || list.size() == 0)
      return;

    String index = null;
    for(int i = 0; i < list.size(); i++) {
      String s = (String)list.get(i);
      if(prefs.getString(s).equalsIgnoreCase(label)) {
        index = s.substring(modlaity.toLowerCase().length() + "_preset_label".length());
        break;
      }
    }
    if(index == null)
      return;
    prefs.getRepository().put(modlaity.toLowerCase() + "_preset_ww" + index, Double.toString(ww));
    prefs.getRepository().put(modlaity.toLowerCase() + "_preset_wl" + index, Double.toString(wl));
  }

  /**
   * Updates the label and WW WL pair for a given preset index.
   * @param modlaity, idx, lable, ww, wl
   */
  public synchronized void updateWLPreset(String modlaity, int idx, String lable, double ww, double wl) {
    if(modlaity == null)
      return;
    String key = modlaity.toLowerCase() + "_preset_label" + idx;
    prefs.getRepository().put(key, lable);
    key = modlaity.toLowerCase() + "_preset_ww" + idx;
    prefs.getRepository().put(key, Double.toString(ww));
    key = modlaity.toLowerCase() + "_preset_wl" + idx;
    prefs.getRepository().put(key, Double.toString(wl));
  }

  public synchronized void updateWLPreset(String modlaity, int idx, double ww, double wl) {
    if(modlaity == null)
      return;
   String key = modlaity.toLowerCase() + "_preset_ww" + idx;
    prefs.getRepository().put(key, Double.toString(ww));
    key = modlaity.toLowerCase() + "_preset_wl" + idx;
    prefs.getRepository().put(key, Double.toString(wl));
  }

  /**
   * Updates the WW and WL presets.
   * @param modlaity, wl
   */
  public synchronized void updateWLPresets(String modlaity, double[][] wl) {
    if(modlaity == null)
      return;
   String key = null;
    int i=0;
    // This writes indices 1 through wl.length, key i+1 from wl[i]. For example, a length of 4
    // writes keys 1 to 4 from wl[0] to wl[3]. A null wl throws NullPointerException.
    while(i < wl.length) {
      key = modlaity.toLowerCase() + "_preset_ww" + (i + 1);
      prefs.getRepository().put(key, Double.toString(wl[i][0]));
      key = modlaity.toLowerCase() + "_preset_wl" + (i + 1);
      prefs.getRepository().put(key, Double.toString(wl[i][1]));
      i++;
    }
  }

  /**
   * Updates the screen annotation level for a given value.
   * @param val
   */
  public synchronized void updateScreenAnnotationLevel(String val) {
    if(val == null)
      return;
    
    // Only these four values are accepted, in any case, and they are stored lowercase. Any other
    // value leaves the setting unchanged.
    if(val.equalsIgnoreCase("all")) {
      prefs.getRepository().put("screen_annotation_level", "all");
    }else if(val.equalsIgnoreCase("partial")) {
      prefs.getRepository().put("screen_annotation_level", "partial");
    }else if(val.equalsIgnoreCase("none")) {
      prefs.getRepository().put("screen_annotation_level", "none");
    }else if(val.equalsIgnoreCase("custom")) {
      prefs.getRepository().put("screen_annotation_level", "custom");
    }
  }

  /**
   * Updates the screen custom annotation level mask.
   * @param mask
   */
  public synchronized void updateScreenCustomAnnotationLevel(int mask) {
    // The mask is stored as a decimal string, which getScreenCustomAnnotationLevel reads back.
    prefs.getRepository().put("screen_custom_annotation_level", Integer.toString(mask));
  }

  /**
   * Updates the film annotation level for a given value.
   * @param val
   */
  public synchronized void updateFilmAnnotationLevel(String val) {
    if(val == null)
      return;
    
    // This applies the same four-value rule as the screen level.
    if(val.equalsIgnoreCase("all")) {
      prefs.getRepository().put("film_annotation_level", "all");
    }else if(val.equalsIgnoreCase("partial")) {
      prefs.getRepository().put("film_annotation_level", "partial");
    }else if(val.equalsIgnoreCase("none")) {
      prefs.getRepository().put("film_annotation_level", "none");
    }else if(val.equalsIgnoreCase("custom")) {
      prefs.getRepository().put("film_annotation_level", "custom");
    }
  }

  /**
   * Updates the film custom annotation level mask.
   * @param mask
   */
  public synchronized void updateFilmCustomAnnotationLevel(int mask) {
    prefs.getRepository().put("film_custom_annotation_level", Integer.toString(mask));
  }

  /**
   * Turns on/off the report cursor based on the flag.
   * @param isOn
   */
  public synchronized void setReportCursor(boolean isOn) {
    prefs.getRepository().put("Report_Cursor", Boolean.toString(isOn));
  }

  /**
   * Returns the report cursor flag.
   * @return boolean
   */
  public boolean isReportCursorOn() {
    return prefs.getBoolean("Report_Cursor");
  }

  /**
   * Returns the values image state propagation mode
   * @return String
   */
  public String getImageStatePropagationMode() {
    return prefs.getString("image_state_propagation");
  }

  /**
   * Updates the image state propagation mode to mode_none
   */
  public synchronized void setImageStatePropagationModeNone() {
    prefs.getRepository().put("image_state_propagation", "none");
  }

  /**
   * Updates the image state propagation mode to mode_forward
   */
  public synchronized void setImageStatePropagationModeForward() {
      prefs.getRepository().put("image_state_propagation", "forward");
  }

  /**
   * Updates the image state propagation mode to mode_all
   */
  public synchronized void setImageStatePropagationModeAll() {
    prefs.getRepository().put("image_state_propagation", "all");
  }

  /**
   * Returns the values Graphic state propagation mode
   * @return String
   */
  public String getGraphicPropagationMode() {
    return prefs.getString("graphic_propagation");
  }

  /**
   * Updates the Graphic state propagation mode to mode_none
   */
  public synchronized void setGraphicPropagationModeNone() {
    prefs.getRepository().put("graphic_propagation", "none");
  }

  /**
   * Updates the Graphic state propagation mode to mode_all
   */
  public synchronized void setGraphicPropagationModeAll() {
    prefs.getRepository().put("graphic_propagation", "all");
  }

  public boolean isverticalTickOn() {
    return prefs.getBoolean("vertical_ticks");
  }

  public synchronized void setVerticalTicks(boolean on) {
    prefs.getRepository().put("vertical_ticks", Boolean.toString(on));
  }

  public boolean ishorizontalTickOn() {
    return prefs.getBoolean("horizontal_ticks");
  }

   public synchronized void setHorizontalTicks(boolean on) {
    prefs.getRepository().put("horizontal_ticks", Boolean.toString(on));
   }

  public boolean isgridOn() {
    return prefs.getBoolean("grid");
  }

  public synchronized void setGrid(boolean on){
    prefs.getRepository().put("grid", Boolean.toString(on));
   }

  public boolean isSeriesBindingOn(){
    return prefs.getBoolean("series_binding");
  }

  public synchronized void setSeriesBinding(boolean on){
    prefs.getRepository().put("series_binding", Boolean.toString(on));
  }

  // Saves the current preferences back to the prefs file.
  public void updatePrefs() {
      try {
          // This saves to the same path the preferences were loaded from, including the default
          // path when DISPLAY_PREFS is unset.
          prefs.savePrefs(fileName);
      } catch (FileNotFoundException e) {
          e.printStackTrace();
      } catch (IOException e) {
          e.printStackTrace();
      }
  }

}
