/*
 * Keeps dataset models and dataset loaders keyed by dataset name, records which dataset names each
 * screen uses, and holds the DM session. Each put replaces any earlier entry for the same name.
 */
package com.ge.med.cse.apps.cdviewer;

import com.ge.med.cse.cvf.appframework.DataContext;
import com.ge.med.cse.cvf.dataloader.DatasetLoader;
import com.ge.med.cse.cvf.dataloader.DatasetModel;
import com.ge.med.terra.tap.dm.DMSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This class holds references of objects for the lifetime of the MediaViewer
 * application
 */
public class MVDataContext implements DataContext {

	private HashMap<String, DatasetModel> datasetModels = new HashMap<String, DatasetModel>();

	public void putDatasetModel(String datasetName, DatasetModel dsmodel) {
		datasetModels.put(datasetName, dsmodel);
	}

	public DatasetModel getDatasetModel(String datasetName) {
		return datasetModels.get(datasetName);
	}

	private HashMap<String, DatasetLoader> datasetLoaders = new HashMap<String, DatasetLoader>();

	public DatasetLoader getDatasetLoader(String datasetName) {
		return datasetLoaders.get(datasetName);
	}

	public void putDatasetLoader(String datasetName, DatasetLoader dsmodel) {
		datasetLoaders.put(datasetName, dsmodel);
	}

	private HashMap<String, List<String>> screenDatasets = new HashMap<String, List<String>>();
	private DMSession dmsession;

	/**
	 * The list for a screen is created on first use and keeps duplicates, so adding the same
	 * dataset twice lists it twice for that screen.
	 */
	public void addDatasetForScreen(String screen, String datasetName) {
		if (screenDatasets.get(screen) == null)
			screenDatasets.put(screen, new ArrayList<String>());
		screenDatasets.get(screen).add(datasetName);
		;
	}

	public String[] getAllDatasets() {
		// Collecting into a HashSet merges names shared by several screens and duplicates within
		// one screen, and leaves the returned order unspecified.
		Set<String> allDataset = new HashSet<String>();
		Iterator iterator = screenDatasets.keySet().iterator();
		while (iterator.hasNext()) {
			String screen = (String) iterator.next();
			allDataset.addAll(screenDatasets.get(screen));
		}
		return allDataset.toArray(new String[0]);
	}

	public String[] getDatasetsForScreen(String screen) {
		// Only screens passed to addDatasetForScreen have a list; for any other screen the map
		// returns null and this line throws NullPointerException.
		return screenDatasets.get(screen).toArray(new String[0]);
	}

	public void setDMSession(DMSession session) {
		this.dmsession = session;
	}

	public DMSession getDMSession() {
		return dmsession;
	};

}
