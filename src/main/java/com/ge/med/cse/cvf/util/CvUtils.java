package com.ge.med.cse.cvf.util;

import com.ge.med.cse.cvf.base.ROIUtils;
import com.ge.med.cse.cvf.idc.XjVolumeCapable;
import com.ge.med.cse.cvf.print.IOSPrintService;
import com.ge.med.idc.Capable;
import com.ge.med.idc.CineCapable;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSystem;
import com.ge.med.terra.tap.dm.DMTag;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.geom.Point2D;
import java.io.File;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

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
	 * Creates an object of the named class with its public no-argument constructor; the class is
	 * looked up through the thread's context class loader, which also sees the plugin jars loaded
	 * (CvPlugInsBuilder). Returns null, after logging why, if the class cannot be loaded or
	 * instantiated.
	 */
	public static Object createInstance(String className) {
		try {
			return Class.forName(className, true, Thread.currentThread().getContextClassLoader())
					.getDeclaredConstructor().newInstance();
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
		if (volCap != null && volCap.getVolume() != null)
			return DicomUtils.getModality(volCap.getVolume());
		FrameOwner owner = (FrameOwner) cap.getCapable(FrameOwner.class.getName());
		if (owner != null && owner.getFrame() instanceof XpDicomObject)
			return DicomUtils.getModality((XpDicomObject) owner.getFrame());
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
	/**
	 * Returns the print service films go to: the IOS print service of the printer named by the
	 * system property FILMER_NAME. Null where it offers none (Windows).
	 */
	public static PrintService getDefaultPrintService() {
		PrintService[] services = PrintServiceLookup.lookupPrintServices(IOSPrintService.IOS_PRINTABLE, null);
		for (int i = 0; services != null && i < services.length; i++) {
			if (services[i] != null && IOSPrintService.SERVICE_NAME.equals(services[i].getName()))
				return services[i];
		}
		return null;
	}

	/**
	 * Series of more images than this (cvf.largeSeriesSize, 1000 if not configured) are not filmed
	 * as a series and get no series text page.
	 */
	public static int getLargeSeriesSize() {
		return Integer.parseInt(CvPropertiesManager.getProperty("cvf.largeSeriesSize", "1000").trim());
	}

	/**
	 * Releases what a viewport (a clone made for printing or saving) holds; other components are
	 * left alone.
	 */
	public static void dispose(Component c) {
		if (c instanceof XpViewport)
			((XpViewport) c).dispose();
	}

	/**
	 * Returns the frame the component is shown in, or null when it is in none.
	 */
	public static Window getManagedParent(Component c) {
		return (JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, c);
	}

	/**
	 * Runs r on the event thread and waits until it is done; at once when called there.
	 */
	public static void onEventThread(Runnable r) {
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (Exception ex) {
			logger.log(Level.WARNING, "running on the event thread failed", ex);
		}
	}

	/**
	 * Enables or disables the component and everything in it.
	 */
	public static void setEnabled(Component c, boolean enabled) {
		c.setEnabled(enabled);
		if (c instanceof Container) {
			Component[] children = ((Container) c).getComponents();
			for (int i = 0; i < children.length; i++)
				setEnabled(children[i], enabled);
		}
	}

	/**
	 * Gives the panel and the panels in it the background colour (null: their parent's).
	 */
	public static void updateBackground(Component c, Color bg) {
		if (c instanceof JPanel)
			c.setBackground(bg);
		if (c instanceof Container) {
			Component[] children = ((Container) c).getComponents();
			for (int i = 0; i < children.length; i++)
				updateBackground(children[i], bg);
		}
	}

	/**
	 * Asks the user where to save an image of the screen (a PNG or JPEG file). Returns the path
	 * chosen, or null when the user cancels.
	 */
	public static String getPathToSave(JFrame parent) {
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(getResourceBundle().getString("XP_EXPORT_SCREEN_NAME"));
		chooser.addChoosableFileFilter(new FileNameExtensionFilter("PNG", "png"));
		chooser.setFileFilter(new FileNameExtensionFilter("JPEG", "jpg", "jpeg"));
		if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION)
			return null;
		File file = chooser.getSelectedFile();
		if (file == null)
			return null;
		// a name without an extension gets the first of the type chosen
		if (chooser.getFileFilter() instanceof FileNameExtensionFilter && file.getName().indexOf('.') < 0)
			file = new File(file.getPath() + "." + ((FileNameExtensionFilter) chooser.getFileFilter()).getExtensions()[0]);
		return file.getAbsolutePath();
	}

	private static ROIUtils roiUtils = null;

	/**
	 * Returns the helper that places new ROIs and user annotations.
	 */
	public static synchronized ROIUtils getROIUtils() {
		if (roiUtils == null)
			roiUtils = new ROIUtils();
		return roiUtils;
	}

	/**
	 * Returns the point moved into the image the capable shows (0 to width - 1, 0 to height - 1);
	 * the point itself when it shows none.
	 */
	public static Point2D getValidImagePoint(Point2D p, ROICapable cap) {
		XpImage img = (cap instanceof FrameOwner) ? ((FrameOwner) cap).getFrame() : null;
		if (img == null)
			return p;
		double x = Math.max(0, Math.min(img.getSlice().width - 1, p.getX()));
		double y = Math.max(0, Math.min(img.getSlice().height - 1, p.getY()));
		return new Point2D.Double(x, y);
	}

	/** The projection modalities, whose pixel spacing is at the detector unless calibrated. */
	private static final String PROJECTION_MODALITIES = ",CR,DX,MG,RF,XA,IO,PX,";

	/**
	 * True when distances on the image are not calibrated: a projection image without a Pixel
	 * Spacing Calibration Type (0028,0A02).
	 */
	public static boolean needCalibration(XpDicomObject img) {
		String mod = DicomUtils.getModality(img);
		XpDicomElement calibration = new XpDicomElement(0x0028, 0x0A02);
		img.getValue(calibration);
		return mod != null && PROJECTION_MODALITIES.indexOf("," + mod + ",") >= 0
				&& (calibration.value == null || calibration.getStringValue().trim().length() == 0);
	}

	/**
	 * The window level limits of a modality: CT numbers for CT, the range of 16-bit pixels for
	 * the others.
	 */
	public static double getMinWL(String modality) {
		return "CT".equalsIgnoreCase(modality) ? -1024 : -32768;
	}

	public static double getMaxWL(String modality) {
		return "CT".equalsIgnoreCase(modality) ? 3071 : 65535;
	}

	/**
	 * The window width limits of a modality.
	 */
	public static double getMinWW(String modality) {
		return 1;
	}

	public static double getMaxWW(String modality) {
		return "CT".equalsIgnoreCase(modality) ? 4096 : 65536;
	}
}
