package com.ge.med.terra.xpv.util;

/**
 * Hands out the one set of display preferences shared by the controls.
 */
public class FactoryPreferenceCapble
{
  private static PrefernceCapble instance_ = null;

  private FactoryPreferenceCapble() {}

  /**
   * The preferences are read on first use, from the file named by DISPLAY_PREFS.
   */
  public static synchronized PrefernceCapble getInstance()
  {
    if (instance_ == null) {
      instance_ = new XpDisplayPrefernce();
    }
    return instance_;
  }
}
