package com.ge.med.cse.cvf.dataloader;

import com.ge.med.idc.TaskMonitor;

import java.util.Properties;

import javax.swing.JComponent;

/**
 * A loader that fills several viewports from several dataset models at once, the model at
 * index i going to the port at index i.
 */
public interface MultiDatasetLoader extends DatasetLoader {

	public void load(JComponent[] ports, DatasetModel[] models, Properties prop, TaskMonitor monitor);
}
