package com.ge.med.cse.cvf.j3d;

import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

/**
 * Builds a volume from a set of images.
 */
public interface VolumeCreator
{
	/**
	 * Returns the volume of the images, or null if they cannot make one.
	 */
	public XjVolumeInfo createVolume(DMTagValueInterface[] images);
}
