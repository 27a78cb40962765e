package com.ge.med.cse.cvf.appframework;

import com.ge.med.cse.cvf.dataloader.DatasetLoader;
import com.ge.med.cse.cvf.dataloader.DatasetModel;

/**
 * Holds the dataset models and their loaders, each under its dataset name (e.g.
 * "DATASET_2D_1").
 */
public interface DataContext
{
	public DatasetModel getDatasetModel(String datasetName);

	public DatasetLoader getDatasetLoader(String datasetName);
}
