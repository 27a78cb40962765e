package com.ge.med.cse.cvf.util;

import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.base.XPscreenLayout;

import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Keeps the screen layouts the user may choose from, as configured in ScreenLayouts: layout names
 * such as "1x1,1x2,2x2" (rows x columns), the names XPscreenLayout.getLayoutName gives. One helper
 * serves the application.
 */
public class ScreenLayoutHelper {

	private static ScreenLayoutHelper instance = null;

	private HashMap<String, XPscreenLayout> layouts = null;

	private XPscreen screen = null;

	private ScreenLayoutHelper() {
	}

	public static synchronized ScreenLayoutHelper getInstance() {
		if (instance == null)
			instance = new ScreenLayoutHelper();
		return instance;
	}

	/**
	 * Returns the configured layouts by name, read from the configuration on the first call after
	 * removeAll. A name that is no layout is left out.
	 */
	public synchronized HashMap<String, XPscreenLayout> getConfiguredLayouts() {
		if (layouts == null) {
			layouts = new HashMap<String, XPscreenLayout>();
			StringTokenizer st = new StringTokenizer(CvPropertiesManager.getProperty("ScreenLayouts", "1x1,2x2"), ", ");
			while (st.hasMoreTokens()) {
				String name = XPscreenLayout.getLayoutName(st.nextToken().toLowerCase().replace('x', ','));
				if (name != null)
					layouts.put(name, new XPscreenLayout(name.replace('x', ',')));
			}
		}
		return layouts;
	}

	/**
	 * The screen whose layout is chosen.
	 */
	public void setScreen(XPscreen screen) {
		this.screen = screen;
	}

	/**
	 * Forgets the screen and the layouts.
	 */
	public synchronized void removeAll() {
		screen = null;
		layouts = null;
	}
}
