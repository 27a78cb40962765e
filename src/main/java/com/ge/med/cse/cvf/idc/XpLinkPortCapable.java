package com.ge.med.cse.cvf.idc;

import com.ge.med.idc.Capable;

/**
 * Ports whose paging is linked, so that they must be unlinked before another series or exam is
 * loaded into one of them.
 */
public interface XpLinkPortCapable extends Capable
{
	public boolean getPortsLinked();
}
