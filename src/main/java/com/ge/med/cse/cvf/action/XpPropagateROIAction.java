/*
 * Propagates the ROI on the selected viewport component according to optional arguments. No
 * arguments means forward propagation, "a" means all, and "i" with a "from-to" value propagates
 * over an image number range. Each accepted form sets a propagation mode first and then calls
 * propagateROI. Any exception, including a failed cast or a bad number, is caught and logged.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.PropagationCapable;
import com.ge.med.idc.SelectionCapable;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

public class XpPropagateROIAction extends BaseAction {

    @Override
    protected String getName() { 
    return "XP_PROPAGATE_ROI";
    }

    public void actionPerformed(ActionEvent e) {
    String [] params = getParams();
    // The arguments are cleared before any work, so a failed or throwing command leaves nothing
    // stale for the next call.
    setParams(null); // reset the params for next usage.
    try {
        SelectionCapable scap = getSelectionCapable();
        PropagationCapable cap = (PropagationCapable) scap.getViewportComponent(scap.getComponentSelection());

        if (params == null) {
        cap.setPropagationMode("PROPAGATION_MODE_FORWARD");
        cap.propagateROI();
        } else if (params.length == 1) {
        if (params[0].equalsIgnoreCase("a")) {
            cap.setPropagationMode("PROPAGATION_MODE_ALL");
            cap.propagateROI();
        } else {
            getLogger().log(Level.WARNING, "Invalid command option");
            getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("DEFAULT_CMD_FAIL_MSG"));
        }
        } else if (params.length == 2) {
        if (params[0].equalsIgnoreCase("i")) { 
            // For example, "i 3-7" gives from 3 and to 7. A value that does not split into exactly
            // two parts is silently ignored. Non-numeric parts throw NumberFormatException, which
            // the outer catch logs.
            String [] imgno = params[1].split("-");
            if (imgno.length == 2) {
            int from = Integer.parseInt(imgno[0].trim());
            int to   = Integer.parseInt(imgno[1].trim());
            cap.setPropagationMode("PROPAGATION_MODE_NONE");
            cap.propagateROI(from, to);
            }
        } else {
            getLogger().log(Level.WARNING, "Invalid command option");
            getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("DEFAULT_CMD_FAIL_MSG"));
        }
        } else {
        getLogger().log(Level.WARNING, "Invalid command option");
        getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("DEFAULT_CMD_FAIL_MSG"));
        }
    } catch (Exception ex) {
        getLogger().log(Level.WARNING, "Exception during propagate command", ex);
    }
    }
}
