package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.base.CvImageLoader;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.terra.jami.XpSingularPort;
import com.ge.med.terra.jami.annotation.XpAnnotationModel;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XpDisplayPrefernce;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The display preferences of the viewer (XpDisplayPrefernce, the DISPLAY_PREFS file) as the CVF
 * panels and actions use them. An update changes the preference for this run; a save also writes
 * the preferences file, so the next run starts with it.
 */
public class XPDisplayPrefsUtils {

	private static XpDisplayPrefernce prefs = new XpDisplayPrefernce();

	private XPDisplayPrefsUtils() {
	}

	public static boolean getSeriesBindingStatus() {
		return prefs.isSeriesBindingOn();
	}

	/**
	 * Sets series binding (paging on past the first or last image goes to the previous or next
	 * series) and tells the screen's listeners as "Series_binding".
	 */
	public static void updateSeriesBindingStatus(boolean on) {
		boolean old = prefs.isSeriesBindingOn();
		prefs.setSeriesBinding(on);
		XPscreen screen = CvImageLoader.getInstance().getScreen();
		if (screen != null)
			screen.firePropertyChange("Series_binding", old, on);
	}

	public static void saveSeriesBindingStatus(boolean on) {
		updateSeriesBindingStatus(on);
		prefs.updatePrefs();
	}

	/**
	 * level: all, partial, none or custom.
	 */
	public static void updateScreenAnnotationLevel(String level) {
		prefs.updateScreenAnnotationLevel(level);
	}

	public static void updateVerticalTicksStatus(boolean on) {
		prefs.setVerticalTicks(on);
	}

	/**
	 * Writes the preferences of this run to the preferences file.
	 */
	public static void savePreferences() {
		prefs.updatePrefs();
	}

	/**
	 * The annotation level of the film: all, partial, none or custom.
	 */
	public static String getFilmAnnotationLevel() {
		return prefs.getFilmAnnotationLevel();
	}

	public static void updateFilmAnnotatLevel(String level) {
		prefs.updateFilmAnnotationLevel(level);
	}

	/**
	 * The custom groups (bit i: group i of getCustomAnnotationGroups) annotated on film at the
	 * custom level.
	 */
	public static int getFilmCustomAnnotationLevel() {
		return prefs.getFilmCustomAnnotationLevel();
	}

	public static void updateFilmCustomAnnotationLevel(int mask) {
		prefs.updateFilmCustomAnnotationLevel(mask);
	}

	/**
	 * The annotation level of the screen: all, partial, none or custom.
	 */
	public static String getScreenAnnotationLevel() {
		return prefs.getScreenAnnotationLevel();
	}

	public static int getScreenCustomAnnotationLevel() {
		return prefs.getScreenCustomAnnotationLevel();
	}

	/**
	 * The custom groups shown in the large font on film (FilmLargeFontAnnotationLevel, none if not
	 * configured).
	 */
	public static int getFilmLargeFontAnnotationLevel() {
		return Integer.parseInt(CvPropertiesManager.getProperty("FilmLargeFontAnnotationLevel", "0").trim());
	}

	/**
	 * The custom groups shown in the large font on screen saves (ScreenLargeFontAnnotationLevel).
	 */
	public static int getScreenLargeFontAnnotationLevel() {
		return Integer.parseInt(CvPropertiesManager.getProperty("ScreenLargeFontAnnotationLevel", "0").trim());
	}

	/**
	 * The annotation groups of a modality that the custom level picks from, in bit order:
	 * &lt;MODALITY&gt;.CustomAnnotationGroups, else CustomAnnotationGroups, of the configuration.
	 * Null when neither is configured.
	 */
	public static String[] getCustomAnnotationGroups(String modality) {
		String groups = CvPropertiesManager.getProperty(modality + ".CustomAnnotationGroups",
				CvPropertiesManager.getProperty("CustomAnnotationGroups"));
		if (groups == null)
			return null;
		StringTokenizer st = new StringTokenizer(groups, ", ");
		String[] names = new String[st.countTokens()];
		for (int i = 0; i < names.length; i++)
			names[i] = st.nextToken();
		return names;
	}

	/**
	 * The mask bit of custom group index.
	 */
	public static int getCustomAnnotationGroupMask(int index) {
		return 1 << index;
	}

	/** The custom groups of the modality in the mask. */
	private static String[] getCustomAnnotationGroups(String modality, int mask) {
		String[] groups = getCustomAnnotationGroups(modality);
		Vector picked = new Vector();
		for (int i = 0; groups != null && i < groups.length; i++) {
			if ((mask & getCustomAnnotationGroupMask(i)) != 0)
				picked.add(groups[i]);
		}
		return (String[]) picked.toArray(new String[picked.size()]);
	}

	/**
	 * Turns on the annotation items of the custom groups in the mask.
	 */
	public static void setCustomAnnotItems(XpSingularPort port, String modality, int mask) {
		String[] items = getCustomAnnotationGroups(modality, mask);
		if (items.length > 0)
			port.setAnnotationItems(items, true);
	}

	/**
	 * The annotation keys of the custom groups in the mask (level) on the port's image, which are
	 * shown in the large font; null when there are none.
	 */
	public static int[] getLargeFontAnnotationKeys(XpSingularPort port, String modality, int level) {
		XpAnnotationModel am = port.getMedicalImageVc().getAnnotationVc().getAnnotationModel();
		String[] items = getCustomAnnotationGroups(modality, level);
		if (am == null || items.length == 0)
			return null;
		int[] keys = new int[items.length];
		for (int i = 0; i < items.length; i++)
			keys[i] = am.getAnnotationKey(items[i]);
		return keys;
	}

	/**
	 * Hands the annotation of the port's image the keys shown in the large font
	 * ("LARGE_FONT_KEYS").
	 */
	public static void setLargeFontAnnotation(XpSingularPort port, int[] keys) {
		XpAnnotationModel am = port.getMedicalImageVc().getAnnotationVc().getAnnotationModel();
		if (am != null)
			am.setProperty("LARGE_FONT_KEYS", keys);
	}
}
