/*
 * Sets a dataset's volume on a 3D viewport, replacing what it showed before. When the model holds
 * no volume model in slot 0, one is built from the raw volume data in slot 0 and stored there.
 * Models that are not VolumeDatasetModel are ignored without error.
 */
package com.ge.med.cse.cvf.dataloader.basic;

import com.ge.med.cse.cvf.dataloader.DatasetLoader;
import com.ge.med.cse.cvf.dataloader.DatasetModel;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.terra.jami.j3d.J3DVolumeModel;
import com.ge.med.terra.jami.j3d.T3DViewport;

import java.util.Properties;

import javax.swing.JComponent;

public class Basic3DDatasetLoader implements DatasetLoader{
    public void load(JComponent viewport, DatasetModel model, Properties prop, TaskMonitor monitor) {
    	
    	if(model instanceof VolumeDatasetModel){
    		
    		XjVolumeInfo volume;
			VolumeDatasetModel volDsModel = (VolumeDatasetModel) model;

			XjVolumeModel volmodel = volDsModel.getVolumeModel(0);

			// Caching the new model in slot 0 lets later loads of the same dataset share one
			// volume model.
			if (volmodel == null) {
				volume = (XjVolumeInfo) volDsModel.getModelData(0);
				volmodel = new J3DVolumeModel(volume);
				volDsModel.putVolumeModel(0, volmodel);
			}

			// set the model to viewport
			T3DViewport t3dvp = (T3DViewport) viewport;
            
			// The render engine's buffers are cleared before the new model is set, and
			// refreshContents then redraws the viewport.
			t3dvp.getT3DComponent().getT3DRenderEngine().clearBuffers();
			t3dvp.setVolumeModel(volmodel);
			
    		t3dvp.refreshContents();
    	}
    }
}
