package com.ge.med.cse.cvf.dataloader.basic;

import com.ge.med.cse.cvf.dataloader.Dataset;
import com.ge.med.cse.cvf.dataloader.DatasetClassifier;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

import java.util.ArrayList;
import java.util.List;

/**
 *  Implementation of {@link DatasetClassifier} interface which
 *  groups the images of each series in a dataset.
 */
public class VolumeDatasetClassifier implements DatasetClassifier {

	/**
	 * The list at index g holds the images of group g. Entries are only appended, so group always
	 * equals the list size.
	 */
	List<DMTagValueInterface[]> imageList = new ArrayList<DMTagValueInterface[]>();
	private int group = 0;

	/** Implementation of {@link DatasetClassifier#analyze(Dataset dataset)}
	 *  that adds one image group per series.
	 */
	public String analyze(Dataset dataset) {

		// A single series adds one group, and an array adds one group per element in array order.
		// Any other data is rejected with the list unchanged.
		Object data = dataset.getData();

		if(data instanceof DMObject){
			DMObject dmo = (DMObject)data;
			DMObject[] images = dmo.getRelated("image");
			imageList.add(group, images);
			group++;
		} else if(data instanceof DMObject[]){
			DMObject[] dmos = (DMObject[])data;
			for(int i=0;i<dmos.length;i++){
				DMObject[] images = dmos[i].getRelated("image");
				imageList.add(group, images);
				group++;
			}
		} else {
			return "Invalid";
		}
		return "Valid";
	}

	/**
	 * Without this, repeated analyze calls keep adding groups after the earlier ones.
	 */
	public void clearCache() {
		group = 0;
		imageList.clear();
	}

	/**
	 * Throws for grp outside 0 to numberOfGroups() - 1.
	 */
	public DMTagValueInterface[] getImages(int grp) {
		return imageList.get(grp);
	}

	public int numberOfGroups() {
		return group;
	}
}
