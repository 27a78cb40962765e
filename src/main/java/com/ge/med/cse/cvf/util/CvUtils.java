package com.ge.med.cse.cvf.util;

import com.ge.med.cse.cvf.idc.XjVolumeCapable;
import com.ge.med.idc.Capable;
import com.ge.med.idc.CineCapable;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSystem;
import com.ge.med.terra.tap.dm.DMTag;

import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;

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

	/** The zoom range of the zoom controls: an eighth to eight times, as XPV's zoom slider. */
	private static final double MIN_ZOOM = 0.125;
	private static final double MAX_ZOOM = 8.0;

	/**
	 * Returns the icon whose class path resource the bundle names under key (e.g. XP_LAYOUT_ICON
	 * = /com/ge/med/cse/cvf/icons/layout.png), or null if the key or the resource is missing.
	 */
	public static Icon getIcon(String key) {
		ResourceBundle bundle = getResourceBundle();
		if (bundle == null || key == null || !bundle.containsKey(key))
			return null;
		URL url = CvUtils.class.getResource(bundle.getString(key).trim());
		return (url == null) ? null : new ImageIcon(url);
	}

	public static double getMinZoom() {
		return MIN_ZOOM;
	}

	public static double getMaxZoom() {
		return MAX_ZOOM;
	}

	/**
	 * True while the cine of the capable runs.
	 */
	public static boolean isCinePlaying(Capable cap) {
		CineCapable cine = (cap == null) ? null : (CineCapable) cap.getCapable(CineCapable.class.getName());
		return cine != null && cine.getCine();
	}

	/**
	 * True when distances can be measured on the image: it is a DICOM image with a Pixel Spacing
	 * (0028,0030).
	 */
	public static boolean measurementsValid(XpImage img) {
		if (!(img instanceof XpDicomObject))
			return false;
		XpDicomElement spacing = new XpDicomElement(0x0028, 0x0030);
		((XpDicomObject) img).getValue(spacing);
		return spacing.value != null && spacing.getStringValue().trim().length() > 0;
	}

	/**
	 * Returns the modality (0008,0060) of what the capable shows, its volume's or its frame's,
	 * without padding; null if it shows neither.
	 */
	public static String getCurrentModality(Capable cap) {
		XjVolumeCapable volCap = (XjVolumeCapable) cap.getCapable(XjVolumeCapable.class.getName());
		if (volCap != null && volCap.getVolume() != null) {
			Object mod = volCap.getVolume().getValue(0x0008, 0x0060);
			return (mod == null) ? null : mod.toString().trim();
		}
		FrameOwner owner = (FrameOwner) cap.getCapable(FrameOwner.class.getName());
		if (owner != null && owner.getFrame() instanceof XpDicomObject) {
			XpDicomElement mod = new XpDicomElement(0x0008, 0x0060);
			((XpDicomObject) owner.getFrame()).getValue(mod);
			return (mod.value == null) ? null : mod.getStringValue().trim();
		}
		return null;
	}

	/**
	 * Sorts the series in place so that the base series, those whose images are ORIGINAL (first
	 * value of (0008,0008)), come before the derived ones; the order within each group is kept.
	 */
	public static void sortSeriesByBase(DMObject[] series) {
		Arrays.sort(series, new Comparator<DMObject>() {
			public int compare(DMObject a, DMObject b) {
				return (isBase(a) ? 0 : 1) - (isBase(b) ? 0 : 1);
			}
		});
	}

	private static boolean isBase(DMObject series) {
		DMObject[] images = series.getRelated("image");
		if (images == null || images.length == 0)
			return false;
		Object type = images[0].getValue(new DMTag(0x0008, 0x0008));
		String first = (type instanceof String[]) ? ((String[]) type)[0]
				: (type == null) ? "" : type.toString().split("\\\\")[0];
		return first != null && first.trim().equals("ORIGINAL");
	}
}
