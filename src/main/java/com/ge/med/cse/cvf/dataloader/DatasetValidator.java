package com.ge.med.cse.cvf.dataloader;

import com.ge.med.terra.tap.dm.DMTagValueInterface;

/**
 * Checks the images of a dataset before they are loaded. The answer is a status key such as
 * "SUPPORTED_MODALITY" or "DATA_VALID", or the key of the reason they cannot be loaded.
 */
public interface DatasetValidator {

	public String validateImages(DMTagValueInterface[] imgs);
}
