package com.ge.med.idc;

/**
 * Marks a viewer that takes images while it shows them (images added or replaced later).
 */
public interface DynamicLoadCapable extends Capable
{
}
