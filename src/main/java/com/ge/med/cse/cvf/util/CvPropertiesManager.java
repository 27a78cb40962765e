package com.ge.med.cse.cvf.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

/**
 * The configuration of CVF and of the application on it. The defaults are read from cvf.properties
 * beside this class; when the system property cvf.config names a file, its entries are loaded over
 * them, so a key in both takes the file's value.
 */
public class CvPropertiesManager {

	private static final Logger logger = Logger.getLogger(CvPropertiesManager.class.getName());

	private static Properties props = new Properties();

	static {
		try {
			InputStream is = CvPropertiesManager.class.getResourceAsStream("cvf.properties");
			if (is != null) {
				props.load(is);
				is.close();
			}
			String config = System.getProperty("cvf.config");
			if (config != null) {
				FileInputStream fis = new FileInputStream(config);
				try {
					props.load(fis);
				} finally {
					fis.close();
				}
			}
		} catch (Exception ex) {
			logger.log(Level.WARNING, "loading the CVF configuration failed", ex);
		}
	}

	private CvPropertiesManager() {
	}

	/**
	 * Returns the value of the key, or null if it is not configured.
	 */
	public static String getProperty(String key) {
		return props.getProperty(key);
	}

	/**
	 * Returns the value of the key, or def if it is not configured.
	 */
	public static String getProperty(String key, String def) {
		return props.getProperty(key, def);
	}

	/**
	 * Returns the configuration itself; changes to it are seen by every reader.
	 */
	public static Properties getProperties() {
		return props;
	}

	/**
	 * Sets the value of the key for every later reader.
	 */
	public static void setProperty(String key, String value) {
		props.setProperty(key, value);
	}

	/**
	 * Returns the key's value as a boolean ("true" in any case), or def if it is not configured.
	 */
	public static boolean getBoolean(String key, boolean def) {
		String value = props.getProperty(key);
		return (value == null) ? def : Boolean.parseBoolean(value.trim());
	}

	/**
	 * Returns the preferences the user saved ("save as default" of the panels), kept from one
	 * run to the next.
	 */
	public static Preferences getUserPreferences() {
		return Preferences.userNodeForPackage(CvPropertiesManager.class);
	}
}
