/*
 * Builds one volume from DM objects by taking the composite of each object's first image and
 * passing all of them, in input order, to DMVolume.buildVolume.
 */
package com.ge.med.cse.cvf.j3d;

import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.DMVolume;

/**
 * The DMVolumeCreator class creates {@link DMVolume}s from DM objects.
 */
public class DMVolumeCreator implements VolumeCreator {

	/* (non-Javadoc)
	 * @see com.ge.med.cse.cvf.j3d.VolumeCreator#createVolume(com.ge.med.terra.tap.dm.DMTagValueInterface[])
	 */
	public XjVolumeInfo createVolume(DMTagValueInterface[] images) {

		// The test is on the array's runtime type, so a DMTagValueInterface[] that merely holds
		// DMObjects still returns null.
		if (images instanceof DMObject[]) {
			DMComposite[] composite = new DMComposite[images.length];

			for (int i = 0; i < images.length; i++) {
				composite[i] = ((DMObject) images[i]).getImages(null)[0].getComposite();
			}

			return DMVolume.buildVolume("DMObjectVolume", new Object[] { composite });
		}

		return null;
	}
}
