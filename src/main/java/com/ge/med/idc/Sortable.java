package com.ge.med.idc;

/**
 * Marks a viewer whose images can be sorted.
 */
public interface Sortable extends Capable
{
}
