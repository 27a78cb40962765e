/*
 * Shows the images of a dataset model in a series displayer as a single cell. The viewport must be
 * an XpSeriesDisplayer, and the model must be an ImageDatasetModel whose slot 0 holds an XjImage
 * array. Otherwise the casts throw.
 */
package com.ge.med.cse.cvf.dataloader.basic;

import com.ge.med.cse.cvf.dataloader.DatasetLoader;
import com.ge.med.cse.cvf.dataloader.DatasetModel;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.XjImage;
import com.ge.med.terra.jami.XpSeriesDisplayer;

import java.util.Properties;

import javax.swing.JComponent;

public class Basic2DDatasetLoader implements DatasetLoader{
	public void load(JComponent viewport, DatasetModel model, Properties prop, TaskMonitor monitor) {
		XpSeriesDisplayer displayer = (XpSeriesDisplayer) viewport;
		// The 1x1 layout is set before the images, so all of them go into one cell.
		displayer.setRowCol(1, 1);
		ImageDatasetModel imgModel = (ImageDatasetModel) model;
		displayer.setImages((XjImage[]) imgModel.getModelData(0));
	}
}
