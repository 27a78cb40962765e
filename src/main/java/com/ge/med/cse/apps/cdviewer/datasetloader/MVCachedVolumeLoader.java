/*
 * Points a screen's 3D viewports at the volumes cached in the "MediaViewer" data context, one port
 * per configured name. A name containing "CT" gets the first "DATASET_3D_FUSION" volume, and "PT"
 * gets the first "DATASET_3D_SINGLE" volume. "FUSION" gets the single volume with the fusion
 * volume added as a layer. A port that already shows a volume is reassigned only when its (0x0020,
 * 0x000e) tag value differs from the candidate's. Every port then has its windowing reset on the
 * Swing event thread.
 */
package com.ge.med.cse.apps.cdviewer.datasetloader;

import com.ge.med.cse.cvf.appframework.ContextProvider;
import com.ge.med.cse.cvf.appframework.DataContext;
import com.ge.med.cse.cvf.dataloader.basic.DynamicVolumeDatasetModel;
import com.ge.med.cse.cvf.j3d.J3DViewport;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.idc.Fusion3DCapable;

import javax.swing.SwingUtilities;

public class MVCachedVolumeLoader {
    public void loadVolumes(final String screenName, final J3DViewport[] ports) {
        final DataContext dataConext = ContextProvider.getDataContext("MediaViewer");
        final DynamicVolumeDatasetModel layeredmodel =  (DynamicVolumeDatasetModel) dataConext
                .getDatasetModel("DATASET_3D_FUSION");
        final DynamicVolumeDatasetModel model = (DynamicVolumeDatasetModel) dataConext
                .getDatasetModel("DATASET_3D_SINGLE");
        // For screenName "main" this reads "screen.main.ports", and a value "CT1,PT1,FUSION1"
        // yields three names paired with ports[0] to ports[2]. The ports array therefore needs at
        // least as many entries as there are names.
        final String[] allPorts = CvPropertiesManager.getProperty("screen." + screenName + ".ports").split(",");
        
        try {
        	

            for (int i = 0; i < allPorts.length; i++) {

                // The checks run in this order, so a name such as "PT_FUSION" is handled as a PT
                // port. A name with no keyword keeps its model and only gets the windowing reset.
                if (allPorts[i].contains("CT")) {
                    if (ports[i].getVolumeModel() == null) {
                        ports[i].setVolumeModel(layeredmodel.getVolumeModel(0));
                    } else {                    	
                    	Object portUID = ports[i].getVolume().getValue(0x0020, 0x000e);                    
                    	Object volUID =layeredmodel.getVolumeModel(0).getVolume().getValue(0x0020, 0x000e);              
                        if(!portUID.equals(volUID))
                        	ports[i].setVolumeModel(layeredmodel.getVolumeModel(0));                    	
                    }
                } else if (allPorts[i].contains("PT")) {
                    if (ports[i].getVolumeModel() == null) {
                        ports[i].setVolumeModel(model.getVolumeModel(0));
                    } else {                        
                    	Object portUID = ports[i].getVolume().getValue(0x0020, 0x000e);                    
                    	Object volUID = model.getVolumeModel(0).getVolume().getValue(0x0020, 0x000e);              
                        if(!portUID.equals(volUID))
                        	ports[i].setVolumeModel(model.getVolumeModel(0));                    	
                    }
                } else if (allPorts[i].contains("FUSION")) {
                    if (ports[i].getVolumeModel() == null) {
                        ports[i].setVolumeModel(model.getVolumeModel(0));
                        // The layer is added only when the base volume is assigned or replaced, so
                        // an unchanged fusion port is not given a second layer.
                        final Fusion3DCapable fusionCap = (Fusion3DCapable) ports[i].getCapable(Fusion3DCapable.class
                                .getName());
                        if (fusionCap != null) {
                            fusionCap.addVolumeLayer(layeredmodel.getVolumeModel(0));
                        }
                    } else {                        
                    	Object portUID = ports[i].getVolume().getValue(0x0020, 0x000e);                    
                    	Object volUID = model.getVolumeModel(0).getVolume().getValue(0x0020, 0x000e);              
                        if(!portUID.equals(volUID)){
                        	ports[i].setVolumeModel(model.getVolumeModel(0));
                        	final Fusion3DCapable fusionCap = (Fusion3DCapable) ports[i].getCapable(Fusion3DCapable.class
                                    .getName());
                            if (fusionCap != null) {
                                fusionCap.addVolumeLayer(layeredmodel.getVolumeModel(0));
                            }	
                        }
                                    	
                    }
                }
                // The Runnable captures this final copy of the port, not the changing index i.
                final J3DViewport port = ports[i];
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        port.resetWindowing();
                    }
                });

            }
        } catch (Exception ex) {
            // An exception ends the loop, so later ports keep their models, while resets already
            // queued for earlier ports still run.
            ex.printStackTrace();
        }

    }
}
