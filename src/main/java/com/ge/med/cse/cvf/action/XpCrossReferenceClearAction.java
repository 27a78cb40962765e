/*
 * Removes the cross reference lines through XPCrossRefLinesManager, first pointing the manager at
 * this action's screen when the capable is an XPscreen.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.crossref.XPCrossRefLinesManager;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

/**
 * Action for removing the cross reference lines through XPCrossRefLinesManager.
 */
public class XpCrossReferenceClearAction extends BaseAction {

	@Override
	protected String getName() {
		return "XP_CROSS_REFERENCE_CLEAR";
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// This command takes no parameters, so they are cleared to keep any from carrying
			// over.
			this.setParams(null);
			if (this.getCapable() != null && this.getCapable() instanceof XPscreen) {
				XPCrossRefLinesManager.setScreen((XPscreen) this.getCapable());
			}
			// A false result and any exception are only logged.
			if (!XPCrossRefLinesManager.removeCrossReferenceLines()) {
				this.getLogger().log(Level.WARNING, "Unable to clear the cross reference lines.");
			}
		} catch (final Exception exp) {
			this.getLogger().log(Level.WARNING, "Exception during clearing cross reference lines, stack trace {0}",
					new Object[] { exp });
		}
	}

}
