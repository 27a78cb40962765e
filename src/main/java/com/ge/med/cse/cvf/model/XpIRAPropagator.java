package com.ge.med.cse.cvf.model;

import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;
import com.ge.med.terra.xpv.base.XPscreen;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * This class tracks the changes to XpImageRenderAttributes object of the XpScrene and propagates it to other
 * screen stacks based on set mode of propagation
 */
public class XpIRAPropagator implements
		PropertyChangeListener {

	public static String SELECTED_IMAGE_ONLY = "selected_image"; //Do not propagate.
	public static String CURRENT_IMAGE_FORWARD = "current_image_forward";//Propagate current and further images.
	public static String ALL_IMAGE_IN_SERIES = "all_image_in_series"; //Propagate to all images.
	/**
	 * Only a default. The constructor always overwrites it, and modes are compared ignoring case.
	 */
	String mode = ALL_IMAGE_IN_SERIES; 
	XPscreen screen;

	public XpIRAPropagator(XPscreen scn, String modetoset) {
		this.screen = scn;
		this.mode = modetoset;
		// Registers itself right away, so the screen's changes reach propertyChange from
		// construction on.
		scn.addPropertyChangeListener(this);
	}

	public void setMode(String modeToSet) {
		this.mode = modeToSet;
	}

	/**
	 * Propagate IRA to the viewports from the current selected one.
	 */
	private void propagateIRA() {

		if (screen instanceof XpImageRenderAttributesOwner) {
			XpImageRenderAttributesOwner owner = (XpImageRenderAttributesOwner) screen;
			XpImageRenderAttributes attributes = owner
					.getImageRenderAttributes();

			// A composite port keeps the attributes of each image in its scene, also of the images
			// off the page: ALL_IMAGE_IN_SERIES hands them to every scene, CURRENT_IMAGE_FORWARD to
			// the selected scene and those after it. The ports showing a scene follow it.
			if (screen.getSelectedPort() instanceof XpCompositePort) {
				XpCompositePort port = (XpCompositePort) screen.getSelectedPort();
				int fromIndex = 0;
				if (mode.equalsIgnoreCase(CURRENT_IMAGE_FORWARD)) {

					fromIndex = port.getSelectedSceneIndex();
				}
				for (int i = fromIndex; i < port.getNumScenes(); i++) {

					port.getScene(i).setImageRenderAttributes(attributes);
				}
				port.repaint();
			} else if (screen.getSelectedPort() instanceof SelectionCapable) {

				SelectionCapable selecCap = (SelectionCapable) screen
						.getSelectedPort();

				// ALL_IMAGE_IN_SERIES starts at component 0. CURRENT_IMAGE_FORWARD starts at the
				// selected component: selection 3 of 10 components updates 3 to 9.
				int fromIndex = 0;
				if (mode.equalsIgnoreCase(CURRENT_IMAGE_FORWARD)) {

					fromIndex = selecCap.getComponentSelection();
				}
				for (int i = fromIndex; i < selecCap.getNumComponents(); i++) {

					if (selecCap.getViewportComponent(i) instanceof XpImageRenderAttributesOwner) {
						XpImageRenderAttributesOwner compOwner = (XpImageRenderAttributesOwner) selecCap
								.getViewportComponent(i);
						compOwner.setImageRenderAttributes(attributes);
						selecCap.getViewportComponent(i).repaint();
					}
				}
			}
		}
	}

	private boolean getPropertyCondition(PropertyChangeEvent evt) {

		// Only zoom, pan and window bounds trigger propagation. "zoom" must match exactly, while
		// the others ignore case.
		return ((evt.getPropertyName().equals("zoom"))
				|| evt.getPropertyName().equalsIgnoreCase("pan")
				|| evt.getPropertyName().equalsIgnoreCase("winMax") || evt
				.getPropertyName().equalsIgnoreCase("winMin"));
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {

		// Detached while handling the event, so events the screen fires during propagation are not
		// handled again by this listener. It is re-added at the end.
		screen.removePropertyChangeListener(this);
		try {
		// SELECTED_IMAGE_ONLY, or any mode other than the two below, leaves the viewports
		// untouched.
		if (!this.mode.equalsIgnoreCase(SELECTED_IMAGE_ONLY)) {
			if (this.mode.equalsIgnoreCase(CURRENT_IMAGE_FORWARD)) {
				if (getPropertyCondition(evt)) {

					propagateIRA();
				}

			} else if (this.mode.equalsIgnoreCase(ALL_IMAGE_IN_SERIES)) {

				if (getPropertyCondition(evt)) {

					propagateIRA();
				}
			}
		}
		} finally {
			screen.addPropertyChangeListener(this);
		}
	}
}
