package com.ge.med.idc;

/**
 * Marks a viewer that can blend several image layers into one display.
 */
public interface FusionCapable extends Capable
{
}
