package com.ge.med.cse.cvf.dataloader;

import com.ge.med.idc.TaskMonitor;

import java.util.Properties;

import javax.swing.JComponent;

/**
 * Loads the data of a dataset model into a viewport, reporting its progress to the monitor.
 */
public interface DatasetLoader {

	public void load(JComponent viewport, DatasetModel model, Properties prop, TaskMonitor monitor);
}
