package com.ge.med.cse.apps.cdviewer;

import com.ge.med.cse.cvf.dataloader.DatasetLoaderUtils;
import com.ge.med.cse.cvf.dataloader.adv.CvDMObject;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.terra.tap.dm.DMObject;

import java.util.ArrayList;

/**
 * Helpers of the MediaViewer browser for the kinds of series it shows.
 */
public class MVUtils {

	private MVUtils() {
	}

	/**
	 * A structured report series: modality SR.
	 */
	public static boolean isSR(DMObject series) {
		return "SR".equalsIgnoreCase(DicomUtils.getModality(series));
	}

	/**
	 * A scout (localizer) series: its first image is of CT series type SCOUT.
	 */
	public static boolean isScoutImage(DMObject series) {
		return "SCOUT".equals(DicomUtils.getCTImageType(series, true));
	}

	/**
	 * Splits a presentation state or structured report series into one group per object, in
	 * Instance Number order.
	 */
	public static DMObject[][] sortPRseries(DMObject series) {
		ArrayList<CvDMObject> sorted = DatasetLoaderUtils.sortImagesWithImageNumber(series.getRelated("image"));
		DMObject[][] groups = new DMObject[sorted.size()][];
		for (int i = 0; i < groups.length; i++)
			groups[i] = new DMObject[] { sorted.get(i).getDmObject() };
		return groups;
	}
}
