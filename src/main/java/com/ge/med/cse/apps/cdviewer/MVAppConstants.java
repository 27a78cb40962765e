package com.ge.med.cse.apps.cdviewer;

import com.ge.med.cse.cvf.util.CvUtils;

/**
 * Constants of the MediaViewer application.
 */
public interface MVAppConstants {

	/**
	 * Texts of the user interface, from the CVF resource bundle.
	 */
	public interface I18N {

		String DATA_SELECTOR_NAME = CvUtils.getResourceBundle().getString("DATA_SELECTOR_NAME");

		String SELECT_COLOR_MAP = CvUtils.getResourceBundle().getString("SELECT_COLOR_MAP");
	}
}
