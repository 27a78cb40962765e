package com.ge.med.cse.cvf.idc;

import com.ge.med.terra.tap.dm.DMTagValueInterface;

/**
 * Tells whether a selection of images or series can be shown.
 */
public interface ImageValidator
{
	public boolean isValid(DMTagValueInterface[] sel);
}
