/*
 * Removes the reference image from the selected viewport with the flag false. When it is triggered
 * from a menu item, it also records context 1 in XpReferenceImageApp, which makes the toggling
 * reference image action remove as well. Failures are logged instead of being thrown.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.crossref.XpReferenceImageApp;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JMenuItem;

public class XpReferenceImageAllOffAction extends BaseAction {

	public XpReferenceImageAllOffAction() {
		super();
		putValue("showActionText", "show");
		putValue("changeOnSelection", "no");
	}

	@Override
	protected String getName() {
		return "XP_REFERENCE_IMAGE_ALL_OFF";
	}

	public void actionPerformed(ActionEvent e) {
		try {
			// Arguments are not used here. They are cleared first so they cannot leak into a later
			// command.
			setParams(null);
			JComponent port = getSelectedPort();
			if (port == null) {
				getLogger().log(Level.WARNING, "Selected port is null.");
				return;
			}
			if (e.getSource() instanceof JMenuItem) {
				XpReferenceImageApp.setRefImageContext(1);
			}
			if (port instanceof XpViewport) {
				XpReferenceImageApp.removeReferenceImage((XpViewport) port, false);
			} else {
				getLogger().log(Level.WARNING, "Selected port is not instance of XpViewport.");
			}
		} catch (Exception exp) {
			getLogger().log(Level.WARNING, "Exception during 'all reference image viewport off' operation, stack trace {0}", new Object[]{exp});
		}
	}

	/**
	 * Walks down nested screens through their selected ports to the first component that is not a
	 * screen.
	 */
	private JComponent getSelectedPort() {
		JComponent comp = (JComponent) getCapable();
		while ((comp != null) && (comp instanceof XPscreen))
			comp = ((XPscreen) comp).getSelectedPort();

		return comp;
	}

}
