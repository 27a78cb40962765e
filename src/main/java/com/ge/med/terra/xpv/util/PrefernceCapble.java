package com.ge.med.terra.xpv.util;

/**
 * Display preferences the controls read, such as the window/level presets.
 */
public interface PrefernceCapble
{
  /**
   * Returns {window width, window level} of preset number index (counted from 1) for a modality.
   */
  public double[] getWLPreset(String modality, int index);
}
