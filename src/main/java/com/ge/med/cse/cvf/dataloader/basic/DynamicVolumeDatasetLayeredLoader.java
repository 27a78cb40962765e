/*
 * Adds a dataset's volume as an extra layer on a 3D viewport instead of replacing its volume. The
 * volume model is built and cached in slot 0 as in the basic 3D loader. For a DynamicVolume, image
 * broadcasts are unpaused, and each viewport gets an IMAGE_ADDED listener that refreshes it. A
 * viewport client property records the volume the listener was added for, so the same volume is
 * not registered twice.
 */
package com.ge.med.cse.cvf.dataloader.basic;

import com.ge.med.cse.cvf.dataloader.DatasetLoader;
import com.ge.med.cse.cvf.dataloader.DatasetModel;
import com.ge.med.cse.cvf.j3d.DynamicVolume;
import com.ge.med.idc.Fusion3DCapable;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.terra.jami.j3d.J3DVolumeModel;
import com.ge.med.terra.jami.j3d.T3DViewport;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.util.Properties;

import javax.swing.JComponent;

public class DynamicVolumeDatasetLayeredLoader implements DatasetLoader {
	/**
	 * The client property key holding the volume whose listener this viewport already has.
	 */
	private static final String IMAGE_LISTENER_KEY = "DynamicVolumeDatasetLayeredLoader.imageListenerVolume";
	public void load(final JComponent viewport, DatasetModel model, Properties prop, TaskMonitor monitor) {
		XjVolumeInfo volume;
		
		if (model instanceof VolumeDatasetModel) {

			VolumeDatasetModel volDsModel = (VolumeDatasetModel) model;

			XjVolumeModel volmodel = volDsModel.getVolumeModel(0);

			if (volmodel == null) {
				volume = (XjVolumeInfo) volDsModel.getModelData(0);
				volmodel = new J3DVolumeModel(volume);
				volDsModel.putVolumeModel(0, volmodel);
			}

			// Broadcasting is unpaused so that each image added to the volume refreshes this
			// viewport. Each viewport registers its listener once per volume.
			if (volmodel.getVolume() instanceof DynamicVolume) {

				((DynamicVolume) volmodel.getVolume()).setImageBroadcastPaused(false);

				// The comparison is by identity. Loading a different volume adds a new listener,
				// and the listener on the earlier volume stays registered.
				if (viewport.getClientProperty(IMAGE_LISTENER_KEY) != volmodel.getVolume()) {
					viewport.putClientProperty(IMAGE_LISTENER_KEY, volmodel.getVolume());
					// The listener holds the viewport only weakly, so the volume does not keep a
					// discarded viewport alive. Once the viewport is collected, events are
					// ignored.
					final WeakReference<JComponent> viewportRef = new WeakReference<JComponent>(viewport);
					((DynamicVolume) volmodel.getVolume()).addPropertyChangeListener(
						"IMAGE_ADDED", new PropertyChangeListener(){
							public void propertyChange(PropertyChangeEvent evt) {
								JComponent vp = viewportRef.get();
								if (vp != null) {
									((T3DViewport)vp).refreshContents();
								}
							}});
				}
			}

			// set the model to viewport
			T3DViewport t3dvp = (T3DViewport) viewport;
			
			// A viewport without Fusion3DCapable gets no layer, although its image listener may
			// already be registered above.
			Fusion3DCapable fc = (Fusion3DCapable) t3dvp.getCapable(Fusion3DCapable.class.getName());
			if(fc != null){
				fc.addVolumeLayer(volmodel); 
			}
		}
	}
}
