package com.ge.med.cse.cvf.comparators;

import com.ge.med.terra.tap.dm.DMObject;

import java.util.Comparator;

/**
 * Orders DM objects by the numeric value of one tag, such as the Instance Number (0020,0013) of
 * images or the Series Number (0020,0011) of series: "2" comes before "10". Objects whose value is
 * missing or not a number come after all numbered ones and keep their order among themselves.
 */
public class NumberComparator implements Comparator<DMObject> {

	private final int group;

	private final int element;

	/**
	 * @param group
	 * group of the tag to compare
	 * @param element
	 * element of the tag to compare
	 */
	public NumberComparator(int group, int element) {
		this.group = group;
		this.element = element;
	}

	public int compare(DMObject o1, DMObject o2) {
		Double n1 = getNumber(o1);
		Double n2 = getNumber(o2);
		if (n1 == null || n2 == null) {
			return (n1 == null ? 1 : 0) - (n2 == null ? 1 : 0);
		}
		return n1.compareTo(n2);
	}

	/*
	 * The tag's value as a number, or null. A text value such as " 12 " is read without its
	 * padding.
	 */
	private Double getNumber(DMObject dmo) {
		Object value = dmo.getValue(group, element);
		if (value instanceof Number) {
			return Double.valueOf(((Number) value).doubleValue());
		}
		if (value != null) {
			try {
				return Double.valueOf(value.toString().trim());
			} catch (NumberFormatException e) {
				// not a number: ordered last
			}
		}
		return null;
	}
}
