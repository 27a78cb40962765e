package com.ge.med.cse.cvf.dataloader.basic;

import com.ge.med.cse.cvf.dataloader.Dataset;
import com.ge.med.cse.cvf.dataloader.DatasetModel;
import com.ge.med.cse.cvf.j3d.DMVolumeCreator;
import com.ge.med.cse.cvf.j3d.VolumeCreator;
import com.ge.med.idc.XjVolumeModel;

import java.beans.PropertyChangeEvent;
import java.util.Hashtable;

/**
 * The volumes of a dataset: one group per series, its model data the volume of the series'
 * images, and the volume model the 3D views share for it.
 */
public class VolumeDatasetModel extends DatasetModel {

	/** The volume models by group. */
	protected Hashtable<Integer, XjVolumeModel> volumeModels = new Hashtable<Integer, XjVolumeModel>();

	/** Makes the volume of each group. */
	protected VolumeCreator volumeCreator = new DMVolumeCreator();

	public VolumeDatasetModel() {
	}

	public VolumeDatasetModel(Dataset ds) {
		super(ds);
	}

	/**
	 * Returns the volume model of the group, or null before one is put.
	 */
	public XjVolumeModel getVolumeModel(int gr) {
		return volumeModels.get(gr);
	}

	public void putVolumeModel(int gr, XjVolumeModel model) {
		volumeModels.put(gr, model);
	}

	/**
	 * Makes the volume of each series of the dataset as the model data of its group, then fires
	 * {@link #ModelLoadedProperty}.
	 */
	public void buildModel() {
		modelData.clear();
		volumeModels.clear();
		VolumeDatasetClassifier classifier = new VolumeDatasetClassifier();
		if (dataset == null || !"Valid".equals(classifier.analyze(dataset)))
			return;
		for (int i = 0; i < classifier.numberOfGroups(); i++)
			setModelData(i, volumeCreator.createVolume(classifier.getImages(i)));
		firePropertyChange(ModelLoadedProperty, null, this);
	}

	/**
	 * Other data drops the volumes and their models.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		super.propertyChange(evt);
		volumeModels.clear();
	}
}
