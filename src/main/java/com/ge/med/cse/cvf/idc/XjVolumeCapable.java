package com.ge.med.cse.cvf.idc;

import com.ge.med.idc.Capable;
import com.ge.med.idc.XjVolumeInfo;

/**
 * A viewer that shows a volume.
 */
public interface XjVolumeCapable extends Capable
{
	public XjVolumeInfo getVolume();
}
