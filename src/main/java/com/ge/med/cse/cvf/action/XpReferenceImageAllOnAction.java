/*
 * Posts the reference image on the selected viewport, either for a series and image number given
 * as arguments or, without arguments, with the flag false and no numbers. The argument-free path,
 * when run from a menu item, records context 0 in XpReferenceImageApp, which makes the toggling
 * reference image action post as well.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.crossref.XpReferenceImageApp;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JMenuItem;

public class XpReferenceImageAllOnAction extends BaseAction {

	public XpReferenceImageAllOnAction() {
		super();
		putValue("showActionText", "show");
		putValue("changeOnSelection", "no");
	}

	@Override
	protected String getName() {
		return "XP_REFERENCE_IMAGE_ALL_ON";
	}

	public void actionPerformed(ActionEvent e) {
		try {
			JComponent port = getSelectedPort();
			if (port == null) {
				getLogger().log(Level.WARNING, "Selected port is null.");
				return;
			}
			String[] params = this.getParams();
			this.setParams(null);
			// One argument sets the series number, and two set the series and image numbers. Three
			// or more are refused with a user message. Numbers that are not given stay at -1, so
			// "5" posts series 5 with image -1.
			if (params != null && params.length > 0) {
				int senum = -1;
				int imnum = -1;
				if (params.length < 3) {
					try {
						switch (params.length) {
							case 1:
								senum = Integer.parseInt(params[0]);
								break;
							case 2:
								senum = Integer.parseInt(params[0]);
								imnum = Integer.parseInt(params[1]);
								break;
							default:
								break;
						}
					} catch (NumberFormatException ex) {
						getLogger().log(Level.INFO, "Serial/Image no. is not integer, stack trace {0}",new Object[]{ex});
					}
					if (port instanceof XpViewport) {
						XpReferenceImageApp.postReferenceImage((XpViewport) port, false, senum, imnum);
					} else {
						getLogger().log(Level.WARNING, "Selected port is not instance of XpViewport.");
					}
				} else {
					getLogger().log(Level.INFO, "Too many parameters.");
					getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("TOO_MANY_PARAM"));
				}
			} else {
				if (e.getSource() instanceof JMenuItem) {
					XpReferenceImageApp.setRefImageContext(0);
				}
				if (port instanceof XpViewport) {
					XpReferenceImageApp.postReferenceImage((XpViewport) port,false);
				} else {
					getLogger().log(Level.WARNING, "Selected port is not instance of XpViewport.");
				}
			}
		} catch (Exception exp) {
			getLogger().log(Level.WARNING, "Exception during 'all reference image viewport on' operation, stack trace {0}",new Object[]{exp});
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
