package com.ge.med.cse.cvf.idc;

import com.ge.med.idc.Capable;

/**
 * A view showing the volume of a dataset.
 */
public interface VolumeDatasetCapable extends Capable
{
	/**
	 * Returns the name of the dataset (e.g. "DATASET_3D_SINGLE") whose volume is shown.
	 */
	public String getDataset();
}
