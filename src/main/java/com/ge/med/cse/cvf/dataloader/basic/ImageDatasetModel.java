package com.ge.med.cse.cvf.dataloader.basic;

import com.ge.med.cse.cvf.dataloader.Dataset;
import com.ge.med.cse.cvf.dataloader.DatasetLoaderUtils;
import com.ge.med.cse.cvf.dataloader.DatasetModel;
import com.ge.med.cse.cvf.dataloader.adv.CvDMObject;
import com.ge.med.idc.XjImage;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;

import java.util.ArrayList;

/**
 * The images of a dataset whose data is a series: group 0 holds them as XjImage[] in the order
 * of their image numbers (0020,0013), for a viewport to show.
 */
public class ImageDatasetModel extends DatasetModel {

	public ImageDatasetModel(Dataset ds) {
		super(ds);
	}

	/**
	 * Reads the images of the series with the tags the modality needs and fires
	 * ModelLoadedProperty. Data other than a series leaves the model empty.
	 */
	public void buildModel() {
		modelData.clear();
		if (!(dataset.getData() instanceof DMObject))
			return;
		DMObject series = (DMObject) dataset.getData();
		ArrayList<CvDMObject> sorted = DatasetLoaderUtils.sortImagesWithImageNumber(series.getRelated("image"));
		ArrayList<DMImage> images = new ArrayList<DMImage>();
		for (int i = 0; i < sorted.size(); i++) {
			DMImage[] frames = sorted.get(i).getDmObject().getImages(DatasetLoaderUtils.getNeededTags(series));
			for (int j = 0; frames != null && j < frames.length; j++)
				images.add(frames[j]);
		}
		setModelData(0, images.toArray(new XjImage[images.size()]));
		firePropertyChange(ModelLoadedProperty, null, this);
	}
}
