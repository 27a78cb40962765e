/*
 * Posts or removes a reference image on the selected viewport, with the operation chosen by the
 * shared context value held in XpReferenceImageApp. Contexts 0 and 2 post and 1 and 3 remove,
 * passing false for 0 and 1 and true for 2 and 3. Any other value posts with false. Failures are
 * logged instead of being thrown.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.crossref.XpReferenceImageApp;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

import javax.swing.JComponent;

public class XpReferenceImageAction extends BaseAction {

	public XpReferenceImageAction() {
		super();
		putValue("showActionText", "show");
	}

	@Override
	protected String getName() {
		return "XP_REFERENCE_IMAGE";
	}

	public void actionPerformed(ActionEvent e) {
		try {
			JComponent port = getSelectedPort();
			if (port == null) {
				getLogger().log(Level.WARNING, "Selected port is null.");
				return;
			}
			if (port instanceof XpViewport) {	
				switch (XpReferenceImageApp.getRefImageContext()) {
					case 0:
				XpReferenceImageApp.postReferenceImage((XpViewport) port, false);
				break;
			case 1:
				XpReferenceImageApp.removeReferenceImage((XpViewport) port, false);
						break;
					case 2:
				XpReferenceImageApp.postReferenceImage((XpViewport) port, true);
						break;
					case 3:
				XpReferenceImageApp.removeReferenceImage((XpViewport) port, true);
						break;
					default:
				XpReferenceImageApp.postReferenceImage((XpViewport) port, false);
						break;
				}
			} else
				getLogger().log(Level.WARNING, "Selected port is not instance of XpViewport.");
		} catch (Exception exp) {
			getLogger().log(Level.WARNING, "Exception during reference image viewport operation, stack trace {0}", new Object[]{exp});
		}
	}

	/**
	 * Walks down nested screens by following each one's selected port until it reaches a component
	 * that is not a screen, or null.
	 */
	private JComponent getSelectedPort() {
		JComponent comp = (JComponent) getCapable();
		while ((comp != null) && (comp instanceof XPscreen))
			comp = ((XPscreen) comp).getSelectedPort();

		return comp;
	}

}
