package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.base.CvImageLoader;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XpDisplayPrefernce;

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
}
