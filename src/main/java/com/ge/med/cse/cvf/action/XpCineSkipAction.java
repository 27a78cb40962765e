/*
 * Sets how many frames cine skips, taken from the single numeric parameter of a command, and only
 * while cine is stopped. The value must lie between 1 and the frame count, which is the end offset
 * minus the start offset. Each rejection logs a user message and clears the parameters.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.CineCapable;

import java.awt.event.ActionEvent;

/**
 * Sets the skip frames property in CineCapable instance.
 */
public class XpCineSkipAction extends BaseAction {

    private boolean isCineOn = false;
    /**
     * Holds the last parsed value, which stays set even when the range check below rejects it.
     */
    private int interval = 1;

    @Override
    protected String getName() {
        return "XP_CINE_SKIP";
    }

    /**
     * Sets the skip frames property in CineCapable instance.
     */
    public void actionPerformed(ActionEvent e) {
        final CineCapable ccap = this.getCineCapable();
        final int start = ccap.getStartOffset();
        final int end = ccap.getEndOffset();
        // Example: start 10 and end 40 give 30, so values 1 to 30 are accepted.
        final int totalframes = end - start;

        this.isCineOn = ccap.getCine();

        final String[] params = this.getParams();
        try {
            // No params, log error and return
            if (params == null) {
            	getLogger().log(UserMessageLevel.USER_MSG,
                        CvUtils.getResourceBundle().getString("DEFAULT_CMD_FAIL_MSG"));
                // Nothing needs clearing here because the params are already null.
                return;
            } else if (params.length != 1) {
                getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("TOO_MANY_PARAM"));
                this.setParams(null);
                return;
            }

            // A non-numeric value throws here and ends in the catch below, which clears params
            // and logs a message.
            this.interval = Integer.parseInt(params[0]);

            if ((this.interval < 1) || (this.interval > totalframes)) {
            	getLogger().log(UserMessageLevel.USER_MSG,
                        CvUtils.getResourceBundle().getString("DEFAULT_CMD_FAIL_MSG"));
                this.setParams(null);
                return;
            }

            // While cine is running, the skip is not applied and a failure message is logged; the
            // parameters are cleared in both cases.
            if (!isCineOn) {
                ccap.setCineSkip(this.interval);
            } else {
            	getLogger().log(UserMessageLevel.USER_MSG,
                        CvUtils.getResourceBundle().getString("DEFAULT_CMD_FAIL_MSG"));
            }
            this.setParams(null);

        } catch (Exception ex) {
            getLogger().log(UserMessageLevel.USER_MSG,
                    CvUtils.getResourceBundle().getString("DEFAULT_CMD_FAIL_MSG"));
            this.setParams(null);
        }
    }
}
