package com.ge.med.cse.cvf.util;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;

/**
 * Helpers for presentation states (CPI: the GSPS a viewer applies to the images it references).
 */
public class CPIUtils {

	private static final DMTag SOP_CLASS_UID = new DMTag(0x0008, 0x0016);
	/** Grayscale Softcopy Presentation State Storage */
	private static final String GSPS_SOP_CLASS = "1.2.840.10008.5.1.4.1.1.11.1";

	private CPIUtils() {
	}

	/**
	 * True when the object is a grayscale softcopy presentation state, or a series whose first
	 * object is one.
	 */
	public static boolean isGSPS(DMObject obj) {
		if (obj == null)
			return false;
		DMObject first = obj;
		if (obj.getType().equalsIgnoreCase("series")) {
			DMObject[] images = obj.getRelated("image");
			if (images == null || images.length == 0)
				return false;
			first = images[0];
		}
		Object sop = first.getValue(SOP_CLASS_UID);
		return sop != null && GSPS_SOP_CLASS.equals(sop.toString().trim());
	}
}
