package com.ge.med.cse.cvf.util;

import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

/**
 * Reads the modality and the image type of DICOM objects.
 * <p>The image type is a short key: "SR" for structured reports, for CT the series type the CT
 * annotation style derives from (0008,0008) ("PROSP", "RETRO", "SCOUT", "REFMT", "SSAVE", "CTINT",
 * ...), for other modalities the third image type value (e.g. "3DMOD"), and "UNKNOWN" when the
 * object has no image type.</p>
 */
public class DicomUtils {

	private static final DMTag MODALITY = new DMTag(0x0008, 0x0060);
	private static final DMTag IMAGE_TYPE = new DMTag(0x0008, 0x0008);
	private static final DMTag SOP_CLASS_UID = new DMTag(0x0008, 0x0016);
	/** Secondary Capture Image Storage */
	private static final String SC_SOP_CLASS = "1.2.840.10008.5.1.4.1.1.7";

	private DicomUtils() {
	}

	/**
	 * Returns the modality (0008,0060) without padding, or null if the object has none.
	 */
	public static String getModality(DMTagValueInterface obj) {
		Object value = obj.getValue(MODALITY);
		return (value == null) ? null : value.toString().trim();
	}

	/**
	 * Returns the image type key of the object. With series set, obj is a series and the key is
	 * that of its first image.
	 */
	public static String getImageType(DMTagValueInterface obj, boolean series) {
		DMTagValueInterface img = series ? firstImage(obj) : obj;
		if (img == null)
			return "UNKNOWN";
		String modality = getModality(img);
		if ("SR".equalsIgnoreCase(modality))
			return "SR";
		if (img.getValue(IMAGE_TYPE) == null)
			return "UNKNOWN";
		if ("CT".equalsIgnoreCase(modality))
			return ctType(img);
		String type = typeValue(img, 2);
		return (type.length() == 0) ? "UNKNOWN" : type;
	}

	/**
	 * Returns the CT series type of the object whatever its modality ("UNKNOWN" without an image
	 * type). With series set, obj is a series and the type is that of its first image.
	 */
	public static String getCTImageType(DMObject obj, boolean series) {
		DMTagValueInterface img = series ? firstImage(obj) : obj;
		if (img == null || img.getValue(IMAGE_TYPE) == null)
			return "UNKNOWN";
		return ctType(img);
	}

	private static DMTagValueInterface firstImage(DMTagValueInterface obj) {
		if (!(obj instanceof DMObject))
			return obj;
		DMObject[] images = ((DMObject) obj).getRelated("image");
		return (images.length == 0) ? null : images[0];
	}

	/** Value v (from 0) of the image type, trimmed; "" if it has fewer values. */
	private static String typeValue(DMTagValueInterface img, int v) {
		Object value = img.getValue(IMAGE_TYPE);
		String[] values;
		if (value instanceof String[])
			values = (String[]) value;
		else
			values = value.toString().split("\\\\");
		return (v < values.length && values[v] != null) ? values[v].trim() : "";
	}

	/** At most the first len characters of s. */
	private static String first(String s, int len) {
		return (s.length() > len) ? s.substring(0, len) : s;
	}

	/**
	 * The series type of a CT image, decided from its image type values and SOP class as the CT
	 * annotation style does.
	 */
	private static String ctType(DMTagValueInterface img) {
		String v1 = typeValue(img, 0);
		String v2 = typeValue(img, 1);
		String v3 = typeValue(img, 2);
		String v4 = typeValue(img, 3);
		Object sop = img.getValue(SOP_CLASS_UID);
		boolean sc = sop != null && SC_SOP_CLASS.equals(sop.toString().trim());

		if (v1.length() == 0 && v2.length() == 0 && v3.length() == 0)
			return "SSAVE";
		if (v1.equals("ORIGINAL")) {
			if (v2.equals("PRIMARY")) {
				if (v3.equals("AXIAL"))
					return "PROSP";
				if (v3.equals("LOCALIZER"))
					return "SCOUT";
				if (v3.equals("CTINTERVENTION"))
					return (v4.length() == 0) ? "CTINT" : first(v4, 8);
				return sc ? "SSAVE" : first(v3, 8);
			}
			if (v2.equals("SECONDARY")) {
				if (v3.equals("SEGMENTED") || v3.equals("AXIAL"))
					return "RETRO";
				if (v3.equals("CTINTERVENTION"))
					return "CTINT";
				return sc ? "SSAVE" : first(v3, 8);
			}
			return first(v2, 5);
		}
		if (v1.equals("DERIVED")) {
			if (v2.equals("PRIMARY"))
				return sc ? "SSAVE" : first(v3, 8);
			if (v2.equals("SECONDARY")) {
				if (v3.equals("REFORMATTED"))
					return "REFMT";
				if (v3.equals("PROCESSED"))
					return "PROC";
				if (sc)
					return v3.equals("3D") ? "3D" : v3.equals("COMBINED") ? "COMB" : "SSAVE";
				return "";
			}
		}
		return " ";
	}

	/**
	 * Returns the modality (0008,0060) of an image of a viewport without padding, or null.
	 */
	public static String getModality(XpDicomObject obj) {
		return getModality(tagValues(obj));
	}

	/**
	 * Returns the image type key of an image of a viewport (series is not used: the image is
	 * looked at).
	 */
	public static String getImageType(XpDicomObject obj, boolean series) {
		return getImageType(tagValues(obj), false);
	}

	/** The elements of the image as tag values. */
	private static DMTagValueInterface tagValues(final XpDicomObject obj) {
		return new DMTagValueInterface() {
			public String getType() {
				return "image";
			}

			public Object getValue(DMTag tag) {
				XpDicomElement e = new XpDicomElement(tag.getGroup(), tag.getElement());
				return (obj.getValue(e) == 0) ? e.value : null;
			}
		};
	}

	/**
	 * Returns the modality of the volume, without padding, or null if it has none.
	 */
	public static String getModality(XjVolumeInfo vol) {
		Object value = vol.getValue(0x0008, 0x0060);
		return (value == null) ? null : value.toString().trim();
	}
}
