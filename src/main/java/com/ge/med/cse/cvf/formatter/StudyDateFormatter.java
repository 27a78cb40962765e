/*
 * Reads a yyyyMMdd date string from the object's (0x0008, 0x0020) value and rewrites it in the MMM
 * dd yyyy form for display; a blank value gives an empty string and a null object gives null.
 */
package com.ge.med.cse.cvf.formatter;

import com.ge.hc.cse.commons.interfaces.Formatter;
import com.ge.med.terra.tap.dm.DMObject;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * The Class StudyDateFormatter formats the study date for display.
 */
public class StudyDateFormatter implements Formatter {

	private String result = null;
	private final DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
	private String dateFormat = "MMM dd yyyy";
	private final DateFormat display = new SimpleDateFormat(dateFormat);

	/* (non-Javadoc)
	 * @see com.ge.hc.cse.commons.interfaces.Formatter#format(com.ge.med.terra.tap.dm.DMObject)
	 */
	public Object format(DMObject objToformat) {

		result = "";

		if (objToformat != null) {

			String sdate = (String) objToformat.getValue(0x0008, 0x0020);
			try {
				result = (sdate == null || sdate.trim().length() == 0) ? "" : display
						.format(formatter.parse(sdate));
			} catch (ParseException e) {
				// An unparsable date is printed here, and the empty string set at the start of the
				// call is returned.
				e.printStackTrace();
			}
			return result;
		}
		return null;
	}
}
