package com.ge.med.idc;

/**
 * Marks a viewer part that can be printed after it has been drawn (its print waits for the paint).
 */
public interface DelayedPrintCapable extends Capable
{
}
