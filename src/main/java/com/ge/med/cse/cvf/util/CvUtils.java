package com.ge.med.cse.cvf.util;

import com.ge.med.terra.tap.dm.DMSystem;
import com.ge.med.terra.tap.dm.DMTag;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Static helpers shared by the CVF classes: the resource bundle, class instantiation by name and
 * the plugin switch.
 */
public class CvUtils {

	private static final Logger logger = Logger.getLogger(CvUtils.class.getName());

	/** Base name of the CVF resource bundle (CvResources.properties beside this class). */
	private static final String BUNDLE = "com.ge.med.cse.cvf.util.CvResources";

	private CvUtils() {
	}

	/**
	 * Returns the CVF resource bundle of the default locale, or null if it cannot be found.
	 */
	public static ResourceBundle getResourceBundle() {
		try {
			return ResourceBundle.getBundle(BUNDLE);
		} catch (MissingResourceException ex) {
			logger.log(Level.WARNING, "resource bundle " + BUNDLE + " not found", ex);
			return null;
		}
	}

	/**
	 * Creates an object of the named class with its public no-argument constructor. Returns null,
	 * after logging why, if the class cannot be loaded or instantiated.
	 */
	public static Object createInstance(String className) {
		try {
			return Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (Exception ex) {
			logger.log(Level.WARNING, "cannot create " + className, ex);
			return null;
		}
	}

	/**
	 * Plugins are looked for only when cvf.plugin.PluginLoad is "true".
	 */
	public static boolean isPluginLoad() {
		return Boolean.parseBoolean(CvPropertiesManager.getProperty("cvf.plugin.PluginLoad"));
	}

	/**
	 * Returns the tags to read with the images of the modality and image type, for the session to
	 * fetch in one go. Null asks for no particular tags: the session reads each value when it is
	 * first asked for.
	 */
	public static DMTag[] getNeededTags(String modality, String imgType) {
		return null;
	}

	private static DMSystem dmSystem = null;

	/**
	 * Returns the system the application runs in: the class named by DMSystem in the
	 * configuration, else by the TAP setting tap.dm.system, made on the first call and shared from
	 * then on. Null if neither names a class that can be made.
	 */
	public static synchronized DMSystem getDMSystem() {
		if (dmSystem == null)
			dmSystem = DMSystem.getDMSystem(CvPropertiesManager.getProperty("DMSystem"));
		return dmSystem;
	}
}
