/*
 * Lists localized filter names as combo box entries. The model is filled once, at construction,
 * from one of two fixed key lists picked by the filter type, and the ES list is the default. Every
 * label comes from the shared resource bundle.
 */
package com.ge.med.cse.cvf.model;

import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.terra.xpv.base.PlasmaControl;

import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;

public class XpFilterModel extends DefaultComboBoxModel implements
		PlasmaControl {

	static ResourceBundle res = CvUtils.getResourceBundle();

	public enum FILTER_TYPE {
		ES_FILTER, GS_FILTER
	}

	public XpFilterModel() {
		this(FILTER_TYPE.ES_FILTER);
	}

	public XpFilterModel(FILTER_TYPE type) {
		// A null type throws NullPointerException here, and each constant fills the model with
		// exactly one list.
		switch (type) {
		case ES_FILTER:
			configureES();
			break;
		case GS_FILTER:
			configureGS();
			break;
		}
	}

	public void setCapable(Capable cap) { // no inputs needed for the filter
											// panel
	}

	protected void configureES() {

		String esfilters[] = { res.getString("FilterPanel.NONE"),
				res.getString("FilterPanel.E1"),
				res.getString("FilterPanel.E2"),
				res.getString("FilterPanel.E21"),
				res.getString("FilterPanel.E22"),
				res.getString("FilterPanel.E23"),
				res.getString("FilterPanel.E3"),
				res.getString("FilterPanel.Lung"),
				res.getString("FilterPanel.S1"),
				res.getString("FilterPanel.S11"),
				res.getString("FilterPanel.S2"),
				res.getString("FilterPanel.S21"),
				res.getString("FilterPanel.S3") };

		for (int i = 0; i < esfilters.length; i++) {
			// The first entry added, the NONE label, becomes the selected item, since
			// DefaultComboBoxModel selects its first element when nothing is selected.
			addElement(esfilters[i]);
		}
	}

	protected void configureGS() {

		String gsfilters[] = { res.getString("FilterPanel.NONE"),
				res.getString("FilterPanel.G1"),
				res.getString("FilterPanel.G2"),
				res.getString("FilterPanel.G3") };

		for (int i = 0; i < gsfilters.length; i++) {
			addElement(gsfilters[i]);
		}

	}
}
