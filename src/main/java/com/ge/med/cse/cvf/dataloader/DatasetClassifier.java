package com.ge.med.cse.cvf.dataloader;

/**
 * Sorts the data of a dataset into groups of images.
 */
public interface DatasetClassifier {

	/**
	 * Analyzes the data of the dataset; answers "Valid" or "Invalid".
	 */
	public String analyze(Dataset dataset);
}
