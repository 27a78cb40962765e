package com.ge.med.cse.cvf.log;

import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.GESyslogMessageCode;

import java.util.ResourceBundle;

/**
 * Syslog message codes for CV, with messages localized from the CV resource bundle.
 */
public class CvGESyslogMessageCode implements GESyslogMessageCode {

	/**
	 * Loaded once for the class; it may be null, which getLocalizedMessage handles.
	 */
	private static ResourceBundle resources = CvUtils.getResourceBundle();

	// Now, don't change the base code # without changing the names.
	private static final int CV_BASE = 600500400;

	
	/**
	 * Each code is CV_BASE plus an offset, e.g. CV_PRINT_JOB_ERROR is 600500404; a new code needs
	 * the next unused offset so codes stay unique.
	 */
	public final static GESyslogMessageCode CV_ERROR = new CvGESyslogMessageCode(CV_BASE, "CV_ERROR");

	public final static GESyslogMessageCode EM_CV_NULL_IMAGE_ERROR = new CvGESyslogMessageCode(
			CV_BASE + 1, "CV_NULL_IMAGE_ERROR");

	public final static GESyslogMessageCode CV_PRINT_ERROR =  new CvGESyslogMessageCode(
			CV_BASE + 2, "CV_PRINT_ERROR");

	public final static GESyslogMessageCode CV_NO_PRINT_SERVICE_ERROR =  new CvGESyslogMessageCode(
			CV_BASE + 3, "CV_NO_PRINT_SERVICE_ERROR");

	public final static GESyslogMessageCode CV_PRINT_JOB_ERROR =  new CvGESyslogMessageCode(
			CV_BASE + 4, "CV_PRINT_JOB_ERROR");

	protected int code;
	protected String messageKey;

	@Override
	public String getLocalizedMessage() {
		// The resource bundle may have failed to load, so fall back to the key.
		if (resources == null ) {
			return messageKey;
		}
		
		// ResourceBundle.getString throws MissingResourceException when the key is absent from a
		// loaded bundle.
		return resources.getString(messageKey);
	}

	@Override
	public int getMessageCode() {
		return code;
	}

	@Override
	public String getMessageKey() {
		return messageKey;
	}

    protected CvGESyslogMessageCode(int code, String messageKey) {
        this.code = code;
        this.messageKey = messageKey;    	
    }
	
}
