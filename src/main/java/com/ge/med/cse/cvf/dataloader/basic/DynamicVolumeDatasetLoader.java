package com.ge.med.cse.cvf.dataloader.basic;

import com.ge.med.cse.cvf.dataloader.DatasetLoader;
import com.ge.med.cse.cvf.dataloader.DatasetModel;
import com.ge.med.cse.cvf.j3d.DynamicVolume;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.terra.jami.j3d.J3DVolumeModel;
import com.ge.med.terra.jami.j3d.T3DViewport;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;

import javax.swing.JComponent;

public class DynamicVolumeDatasetLoader implements DatasetLoader {
	/** The client property of a viewport holding the volume whose images refresh it. */
	private static final String VOLUME_KEY = "DynamicVolumeDatasetLoader.volume";
    /**
     * Replaces the viewport's volume with group 0 of the model.
     */
    public void load(final JComponent viewport, DatasetModel model, Properties prop, TaskMonitor monitor) {
    	XjVolumeInfo volume;
		if (model instanceof VolumeDatasetModel) {

			VolumeDatasetModel volDsModel = (VolumeDatasetModel) model;

			XjVolumeModel volmodel = volDsModel.getVolumeModel(0);

			// The volume model is built once and cached for reuse by later loads.
			if (volmodel == null) {
				volume = (XjVolumeInfo) volDsModel.getModelData(0);
				volmodel = new J3DVolumeModel(volume);
				volDsModel.putVolumeModel(0, volmodel);
			}

			// Each image later added to a dynamic volume refreshes the viewport. Loading the volume
			// the viewport already shows registers no second listener.
			if (volmodel.getVolume() instanceof DynamicVolume) {

				((DynamicVolume) volmodel.getVolume()).setImageBroadcastPaused(false);

				if (viewport.getClientProperty(VOLUME_KEY) != volmodel.getVolume()) {
					viewport.putClientProperty(VOLUME_KEY, volmodel.getVolume());
				((DynamicVolume) volmodel.getVolume()).addPropertyChangeListener(
						"IMAGE_ADDED", new PropertyChangeListener(){
							public void propertyChange(PropertyChangeEvent evt) {
								((T3DViewport)viewport).refreshContents();
							}});
				}
			}

			// set the model to viewport
			T3DViewport t3dvp = (T3DViewport) viewport;
			// The previous volume is cleared before the new model is set.
			t3dvp.setVolume(null);
		
			t3dvp.setVolumeModel(volmodel);
		}
	}
}
