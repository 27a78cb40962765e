package com.ge.med.idc;

/**
 * Marks a viewer part that counts and times its paints.
 */
public interface PaintStatCapable extends Capable
{
}
