/*
 * Toggles graphics overlays in the selected viewport between shown and hidden. A component that is
 * XpCPICapable handles the change itself. Otherwise each Visible ROI actor and each user
 * annotation is switched directly, and a "showhide_property" change is fired on the capable. The
 * listener registered in setCapable receives that event and brings the icon, tooltip and next
 * direction in line with it, so other sources of the same property, such as a show graphics
 * command, also keep this button consistent.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.idc.XpCPICapable;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpUserAnnotationModel;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.capable.UserAnnoCapable;
import com.ge.med.terra.jami.capable.Visible;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.logging.Level;

import javax.swing.JComponent;

/**
 * Action class for the show and hide graphics.
 * 
 */
public class XpShowHideGraphics extends BaseAction {
	/**
	 * Direction of the next press: false means the next press hides. It starts false, matching the
	 * hide icon set in configure.
	 */
	boolean showGraphics = false;

	@Override
	protected String getName() {
		return "XP_SHOW_HIDE_GRAPHICS";
	}

	@Override
	protected void configure() {
		// its name and command (shg) from the resource bundle
		super.configure();
		putValue(SMALL_ICON, CvUtils.getIcon(getName() + "_ICON_HIDE"));
		putValue(SHORT_DESCRIPTION, getResourceBundle().getString(getName()
				+ "_TOOLTIP_HIDE"));
	}

	/**
	 * The action performed method.
	 */
	public void actionPerformed(ActionEvent e) {
		getLogger().log(
				Level.FINE,
				"User selected to " + (showGraphics ? "show" : "hide")
						+ " the graphics");
		try {
			SelectionCapable sc = (SelectionCapable) getCapable().getCapable(
					SelectionCapable.class.getName());
			JComponent comp = sc.getViewportComponent(sc.getComponentSelection());
			if (comp != null) {
				// Copied before the branches because the fired property change re-enters the
				// listener, which already rewrites showGraphics. Flipping the saved copy gives the
				// same result: with show false, the event goes from true to false, the listener
				// sets showGraphics true, and the later assignment also sets it true.
				boolean show = showGraphics;
				if (comp instanceof XpCPICapable) {
					((XpCPICapable) comp).showGraphics(showGraphics);
					
				}
				else {
					if (comp instanceof ROICapable) {
						List<RoiActor> lst = ((ROICapable) comp).getRois();
						for (int i = lst.size() - 1; i >= 0; i--) {

							RoiActor ra = lst.get(i);
							if (ra instanceof Visible)
								((Visible) ra).setVisible(showGraphics);

						}
					}
					if (comp instanceof UserAnnoCapable) {
						XpUserAnnotationModel[] uams = (XpUserAnnotationModel[]) ((UserAnnoCapable) comp)
								.getUserAnnos().toArray(new XpUserAnnotationModel[0]);
						for (int i = 0; i < uams.length; i++) {
							uams[i].setVisible(showGraphics);
						}
					}
					// broadcast the property change to synchronize the other
					// viewports to hide the same annotations
					((JComponent) getCapable())
							.firePropertyChange("showhide_property",
									!showGraphics, showGraphics);
				}
				showGraphics = !show;
			}
			((JComponent) getCapable()).updateUI();

		} catch (Exception exp) {
			getLogger()
					.log(Level.WARNING,
							"Exception during show hide graphics, {0}",
							exp);
			exp.printStackTrace();
		}

	}

	@Override
	public void setCapable(Capable cap) {
		super.setCapable(cap);
		// The listener is attached to whatever capable is passed, so the icon and next direction
		// follow showhide_property events from it.
		cap.addPropertyChangeListener(shlistener);
	}

	/**
	 * This propertychange listener is added to the Capable in order to
	 * synchronize the icons and the next press in case of synchronize hide
	 * (the show graphics command, sg, shows them too).
	 */
	private PropertyChangeListener shlistener = new PropertyChangeListener() {
		boolean val;

		public void propertyChange(PropertyChangeEvent evt) {
			if (evt.getPropertyName().equals("showhide_property")) {
				val = Boolean.parseBoolean("" + evt.getNewValue());
				showGraphics = !val;
				putValue(SMALL_ICON, CvUtils.getIcon(getName()
						+ (val ? "_ICON_HIDE" : "_ICON")));
				putValue(SHORT_DESCRIPTION, getResourceBundle().getString(
						getName()
								+ (val ? "_TOOLTIP_HIDE" : "_TOOLTIP")));
			}

		}
	};
}
