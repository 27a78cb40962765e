package com.ge.med.terra.tap.dm.hyperpesi;

/**
 * These are auxultary tags that can be
 * plugged in to the hyperpesi
 */
public interface HpAuxTag {
  /**
   * HyperPesiObject caches the result per tag and object path, so normally this runs once per
   * path.
   */
  public Object getValue(HyperPesiObject pesi);
}
