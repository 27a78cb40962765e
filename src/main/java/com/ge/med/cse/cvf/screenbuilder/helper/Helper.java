package com.ge.med.cse.cvf.screenbuilder.helper;

import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.xpv.ui.ActiveAnnotationControl;

import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Sets up the active annotations of a 3D view from the configuration: the property of the key
 * lists them as "class@segment", comma separated; a control of that class (an
 * {@link ActiveAnnotationControl}) then answers the mouse on the annotation segment of that name,
 * e.g. "com.ge.med.cse.cvf.j3d.action.J3DDfovActiveAnnotation@DFOV".
 */
public class Helper {

	private static final Logger logger = Logger.getLogger(Helper.class.getName());

	/**
	 * Installs the controls the property of the key lists on the port; none if it is not set. A
	 * control whose class cannot be made is left out.
	 */
	public void config(T3DViewport port, String key, Properties prop) {
		String items = prop.getProperty(key);
		if (items == null)
			return;
		StringTokenizer st = new StringTokenizer(items, ",");
		while (st.hasMoreTokens()) {
			String item = st.nextToken().trim();
			int at = item.lastIndexOf('@');
			try {
				ActiveAnnotationControl aac = (ActiveAnnotationControl) Class.forName(item.substring(0, at).trim())
						.newInstance();
				aac.listenTo(port);
				port.setActiveAnnotationListener(item.substring(at + 1).trim(), aac, aac.getShortDescription());
			} catch (Exception ex) {
				logger.log(Level.WARNING, "Active annotation " + item + " not set", ex);
			}
		}
	}
}
