package com.ge.med.cse.cvf.dataloader.basic;

import com.ge.med.cse.cvf.dataloader.Dataset;
import com.ge.med.cse.cvf.j3d.DynamicVolume;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

/**
 * The volumes of a dataset as {@link DynamicVolume}s, which the views can show while their slices
 * are still being added (see XpVolumeLoader). buildModel makes them whole.
 */
public class DynamicVolumeDatasetModel extends VolumeDatasetModel {

	public DynamicVolumeDatasetModel() {
		volumeCreator = new DynamicVolume.Creator();
	}

	public DynamicVolumeDatasetModel(Dataset ds) {
		super(ds);
		volumeCreator = new DynamicVolume.Creator();
	}
}
