package com.ge.hc.cse.commons.interfaces;

import com.ge.med.terra.tap.dm.DMObject;

/**
 * Turns values of a DM object into the text shown for them.
 */
public interface Formatter
{
	public Object format(DMObject objToformat);
}
