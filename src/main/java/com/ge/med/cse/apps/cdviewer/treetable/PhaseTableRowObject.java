package com.ge.med.cse.apps.cdviewer.treetable;

import com.ge.med.terra.tap.dm.DMObject;

/**
 * PhaseTableRowObject handles the rows that stand for a part of a series in the TreeTable: a phase
 * of a PET series, or one object of a presentation state or structured report series.
 */
public class PhaseTableRowObject implements TableRowObject {

	private DMObject[] images = null;

	private DMObject seriesObj = null;

	/**
	 * @param imgs - the images of the phase
	 * @param series - the series they belong to
	 */
	public PhaseTableRowObject(DMObject[] imgs, DMObject series) {
		images = imgs;
		seriesObj = series;
	}
}
