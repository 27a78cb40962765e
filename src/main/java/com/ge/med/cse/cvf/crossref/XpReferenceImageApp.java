package com.ge.med.cse.cvf.crossref;

import com.ge.med.idc.Capable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.jami.XpViewport;

import java.util.Hashtable;

/**
 * The reference image ports (localizer images) posted on the viewports: for a viewport, the
 * index of its component that is the selected reference port.
 */
public class XpReferenceImageApp {

	/** The selected reference port of each viewport that shows some, by viewport. */
	private static Hashtable selectedRefPorts = new Hashtable();

	private XpReferenceImageApp() {
	}

	/**
	 * True when one of the reference ports posted on the viewport is selected.
	 */
	public static boolean isRefPortSelected(XpViewport vp) {
		return getSelectedRefPortIndex(vp) >= 0;
	}

	/**
	 * Returns the component index of the viewport's selected reference port, -1 if none is.
	 */
	public static int getSelectedRefPortIndex(XpViewport vp) {
		Integer index = (vp == null) ? null : (Integer) selectedRefPorts.get(vp);
		return (index == null) ? -1 : index.intValue();
	}

	/**
	 * Returns the capability of the viewport's selected reference port, or null when no
	 * reference port is selected or it lacks the capability.
	 */
	public static Capable getCapable(XpViewport vp, String capableIFName) {
		int index = getSelectedRefPortIndex(vp);
		if (index < 0 || !(vp instanceof SelectionCapable))
			return null;
		Object port = ((SelectionCapable) vp).getViewportComponent(index);
		return (port instanceof Capable) ? ((Capable) port).getCapable(capableIFName) : null;
	}
}
