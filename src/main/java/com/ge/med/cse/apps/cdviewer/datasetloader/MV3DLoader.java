package com.ge.med.cse.apps.cdviewer.datasetloader;

import com.ge.med.cse.apps.cdviewer.MVApplicationContext;
import com.ge.med.cse.apps.cdviewer.MVDataContext;
import com.ge.med.cse.cvf.dataloader.Dataset;
import com.ge.med.cse.cvf.dataloader.DatasetLoaderUtils;
import com.ge.med.cse.cvf.dataloader.DefaultVolumeDataSetValidator;
import com.ge.med.cse.cvf.dataloader.adv.XpVolumeLoader;
import com.ge.med.cse.cvf.dataloader.basic.DynamicVolumeDatasetLayeredLoader;
import com.ge.med.cse.cvf.dataloader.basic.DynamicVolumeDatasetLoader;
import com.ge.med.cse.cvf.dataloader.basic.DynamicVolumeDatasetModel;
import com.ge.med.cse.cvf.j3d.J3DLinkedCursorDirector;
import com.ge.med.cse.cvf.j3d.J3DViewport;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.terra.jami.j3d.J3DVolumeModel;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.xpv.base.XPscreen;

import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * Loads series into the 3D screens of MediaViewer, shown through the application context: one
 * series as a volume into the ports of screen.3D.ports (XpVolumeLoader, DATASET_3D_SINGLE), a CT
 * and a PT series into those of screen.FUSION.ports (MVCachedVolumeLoader: the CT volume of
 * DATASET_3D_FUSION, the PT volume of DATASET_3D_SINGLE) when the PT can be fused onto the CT.
 * The ports of a screen are linked by a 3D cursor when it is first shown. Whatever cannot be
 * loaded is told to the user.
 */
public class MV3DLoader implements TaskMonitor {

	private static final Logger logger = Logger.getLogger(MV3DLoader.class.getName());

	private MVApplicationContext appContext;

	private MVDataContext context;

	private Hashtable<String, J3DViewport[]> screens = new Hashtable<String, J3DViewport[]>();

	/** The volume loader running, told to stop when a new load begins. */
	private XpVolumeLoader running = null;

	public MV3DLoader(MVApplicationContext appContext, MVDataContext context) {
		this.appContext = appContext;
		this.context = context;
		context.putDatasetModel(DatasetLoaderUtils.DATASET_3D_SINGLE,
				new DynamicVolumeDatasetModel(new Dataset(new DefaultVolumeDataSetValidator())));
		context.putDatasetLoader(DatasetLoaderUtils.DATASET_3D_SINGLE, new DynamicVolumeDatasetLoader());
		context.putDatasetModel(DatasetLoaderUtils.DATASET_3D_LAYERED,
				new DynamicVolumeDatasetModel(new Dataset(new DefaultVolumeDataSetValidator())));
		context.putDatasetLoader(DatasetLoaderUtils.DATASET_3D_LAYERED, new DynamicVolumeDatasetLayeredLoader());
	}

	/**
	 * Loads one series into the 3D screen, or a CT and a PT series into the fusion screen, on a
	 * thread of its own; a CT and PT that cannot be fused are refused. Returns false for other
	 * selections.
	 */
	public boolean load(DMObject[] series) {
		if (series.length == 1) {
			loadVolume(series[0]);
			return true;
		}
		if (series.length != 2)
			return false;
		DMObject ct = null, pt = null;
		for (int i = 0; i < 2; i++) {
			String modality = DicomUtils.getModality(series[i]);
			if ("CT".equalsIgnoreCase(modality))
				ct = series[i];
			else if ("PT".equalsIgnoreCase(modality))
				pt = series[i];
		}
		if (ct == null || pt == null)
			return false;
		if (!DatasetLoaderUtils.isFusionValid(ct, pt)) {
			taskFailed(DatasetLoaderUtils.DATA_LOADING_TASK_VOLUME_FUSION, DatasetLoaderUtils.NOT_VALID_FUSION, null);
			return true;
		}
		loadFusion(ct, pt);
		return true;
	}

	private void loadVolume(DMObject series) {
		String check = DatasetLoaderUtils.checkModalityForVolumeBuild(series);
		if (!DatasetLoaderUtils.VALID_MODALITY.equals(check)) {
			taskFailed(DatasetLoaderUtils.DATA_LOADING_TASK_VOLUME_SINGLE, check, null);
			return;
		}
		stop();
		context.getDatasetModel(DatasetLoaderUtils.DATASET_3D_SINGLE).getDataset().setData(series);
		J3DViewport[] ports = showScreen("3D");
		if (ports == null)
			return;
		running = new XpVolumeLoader(new DMObject[] { series }, ports, this);
		new Thread(running, "MV3DLoader").start();
	}

	private void loadFusion(final DMObject ct, final DMObject pt) {
		stop();
		new Thread(new Runnable() {
			public void run() {
				taskBegin(DatasetLoaderUtils.DATA_LOADING_TASK_VOLUME_FUSION, 2);
				if (!build(DatasetLoaderUtils.DATASET_3D_LAYERED, ct) || !build(DatasetLoaderUtils.DATASET_3D_SINGLE, pt)) {
					taskFailed(DatasetLoaderUtils.DATA_LOADING_TASK_VOLUME_FUSION, DatasetLoaderUtils.INVALID_FUSION_VOLUME, null);
					return;
				}
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						J3DViewport[] ports = showScreen("FUSION");
						if (ports != null)
							new MVCachedVolumeLoader().loadVolumes("FUSION", ports);
						taskDone(DatasetLoaderUtils.DATA_LOADING_TASK_VOLUME_FUSION);
					}
				});
			}
		}, "MV3DLoader").start();
	}

	/**
	 * Makes the volume of the series and its volume model in the dataset; false if the series
	 * makes no volume.
	 */
	private boolean build(String dataset, DMObject series) {
		DynamicVolumeDatasetModel model = (DynamicVolumeDatasetModel) context.getDatasetModel(dataset);
		model.getDataset().setData(series);
		model.buildModel();
		XjVolumeInfo volume = (XjVolumeInfo) model.getModelData(0);
		if (volume == null)
			return false;
		model.putVolumeModel(0, new J3DVolumeModel(volume));
		taskProgress(DatasetLoaderUtils.DATA_LOADING_TASK_VOLUME_FUSION, 1);
		return true;
	}

	private void stop() {
		if (running != null)
			running.update(null, null);
		running = null;
	}

	/**
	 * Shows the screen of that name through the application context and returns its ports, in the
	 * order of screen.&lt;name&gt;.ports, linking them by a 3D cursor the first time; null if the
	 * screen could not be shown.
	 */
	private J3DViewport[] showScreen(final String name) {
		final J3DViewport[][] ports = new J3DViewport[1][];
		Runnable show = new Runnable() {
			public void run() {
				appContext.setCurrentScreen(name);
				if (!name.equals(appContext.getCurrentScreen()))
					return;
				ports[0] = screens.get(name);
				if (ports[0] == null) {
					XPscreen screen = (XPscreen) appContext.getScreenloader().getVScreen();
					ports[0] = new J3DViewport[CvPropertiesManager.getProperty("screen." + name + ".ports").split(",").length];
					J3DLinkedCursorDirector cursor = new J3DLinkedCursorDirector();
					for (int i = 0; i < ports[0].length; i++) {
						ports[0][i] = (J3DViewport) screen.getPort(i);
						cursor.connectViewport(ports[0][i]);
					}
					screens.put(name, ports[0]);
				}
			}
		};
		CvUtils.onEventThread(show);
		return ports[0];
	}

	public void taskBegin(String taskName, int totalWork) {
		logger.log(Level.FINE, taskName + " begins: " + totalWork);
	}

	public void taskProgress(String taskName, int workUnits) {
		logger.log(Level.FINEST, taskName + ": " + workUnits);
	}

	public void taskDone(String taskName) {
		logger.log(Level.FINE, taskName + " done");
	}

	/**
	 * Tells the user why: the message of the bundle key given, else the key.
	 */
	public void taskFailed(String taskName, String errorMsg, Exception e) {
		String msg = errorMsg;
		try {
			msg = CvUtils.getResourceBundle().getString(errorMsg);
		} catch (MissingResourceException ex) {
		}
		logger.log(UserMessageLevel.USER_MSG, msg);
		if (e != null)
			logger.log(Level.WARNING, taskName + " failed", e);
	}
}
