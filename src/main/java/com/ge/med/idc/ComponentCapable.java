package com.ge.med.idc;

/**
 * A viewer part that can take components (ROIs, annotations) made by a ComponentCreator.
 */
public interface ComponentCapable extends Capable
{
}
