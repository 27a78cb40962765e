package com.ge.med.idc;

/**
 * A viewer part whose images take the workflow presets (window/level, zoom and pan presets)
 * through its window/level and pan/zoom capabilities.
 */
public interface WfPresetCapable extends Capable
{
}
