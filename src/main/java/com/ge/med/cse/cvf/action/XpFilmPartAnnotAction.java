/*
 * Sets the film annotation level to "partial" in the display preferences and as the screen's
 * film_annotation_level client property. It does so only when called without parameters. Supplying
 * any parameter shows INV_PARAM, clears the parameters and leaves the level as it was.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.cpanels.XPDisplayPrefsUtils;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * XpFilmPartAnnotAction
 * sets the film annotation level to partial.
 * 
 */

public class XpFilmPartAnnotAction extends BaseAction {
	/** logger */
	Logger logger = Logger.getLogger(getClass().getName());

	@Override
	protected String getName() {
		return "XP_FILM_ANN_PART";
	}

	public void actionPerformed(ActionEvent e) {
		TransactionLogName tln = new TransactionLogName("TID=CV_filmannotationlevel_partial");
		String[] params = getParams();
		// A non-XPscreen capable makes this cast throw ClassCastException; when the capable is
		// null, the action only logs.
		XPscreen scrn = (XPscreen) getCapable();

		if (scrn != null) {
			if ((params != null) && (params.length > 0)) {
				getLogger().log(UserMessageLevel.USER_MSG,
						CvUtils.getResourceBundle().getString("INV_PARAM"));
				getLogger().log(Level.WARNING, "Invalid argument.");
				setParams(null); // don't process other commands
			} else {
				logger.log(Level.FINEST, "{0} begin", tln);
		// The stored preference is updated first, and then the screen property is set to the same
		// "partial" value.
		XPDisplayPrefsUtils.updateFilmAnnotatLevel("partial");
		scrn.putClientProperty("film_annotation_level", "partial");
            logger.log(Level.FINEST,"{0} end",tln);
			}
		} else {
			logger.log(Level.INFO, "{0} SEV5 not annotation capable", tln);
		}
	}
}
