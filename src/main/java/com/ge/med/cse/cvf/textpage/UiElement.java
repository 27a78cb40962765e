package com.ge.med.cse.cvf.textpage;

import com.ge.med.terra.tap.dm.DMTag;

import java.util.ArrayList;

/**
 * One element of a text page template (see TextPageXMLParser): a header line or a table column.
 * Its name is a resource bundle key, and its value comes from a Formatter class or else from a
 * DICOM tag. An element that holds elements is a group, shown as one line made of its
 * elements' values.
 */
public class UiElement {

	/* Resource bundle key of the label or column header */
	String strName;

	/* Class name of the Formatter, or the text "null" when the value is read from the tag */
	String strFormatter = "null";

	/* "false" when the line is left out while its value is empty */
	String strIsMandatory = "false";

	private DMTag tag;

	/* Modalities the element is shown for */
	private String[] modality;

	private ArrayList<UiElement> uiElements = new ArrayList<UiElement>();

	UiElement(String name, String formatter, String mandatory, DMTag tag, String[] modality) {
		strName = name;
		if (formatter != null) {
			strFormatter = formatter;
		}
		if (mandatory != null) {
			strIsMandatory = mandatory;
		}
		this.tag = tag;
		this.modality = modality;
	}

	public String getName() {
		return strName;
	}

	public String getFormatter() {
		return strFormatter;
	}

	/**
	 * @return the tag of the value, or null when the template names none
	 */
	public DMTag getTag() {
		return tag;
	}

	/**
	 * @return the modalities the element is shown for, or null when the template names none
	 */
	public String[] getModality() {
		return modality;
	}

	public boolean isSupportedModality(String mod) {
		for (int i = 0; modality != null && i < modality.length; i++) {
			if (modality[i].equalsIgnoreCase(mod)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return the elements of a group, empty for a single element
	 */
	public ArrayList<UiElement> getUiElements() {
		return uiElements;
	}
}
