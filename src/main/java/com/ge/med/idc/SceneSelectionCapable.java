package com.ge.med.idc;

/**
 * Marks a viewer of several scenes (frame with its display settings) that can be selected.
 */
public interface SceneSelectionCapable extends Capable
{
}
