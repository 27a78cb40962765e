package com.ge.med.cse.cvf.util;

import java.util.Collections;
import java.util.Enumeration;
import java.util.ResourceBundle;

/**
 * The CVF resource bundle as an object of its own: it answers from
 * {@link CvUtils#getResourceBundle()}.
 */
public class CvResourceBundle extends ResourceBundle {

	private ResourceBundle bundle = CvUtils.getResourceBundle();

	@Override
	protected Object handleGetObject(String key) {
		return (bundle != null && bundle.containsKey(key)) ? bundle.getObject(key) : null;
	}

	@Override
	public Enumeration<String> getKeys() {
		return (bundle != null) ? bundle.getKeys() : Collections.<String>emptyEnumeration();
	}
}
