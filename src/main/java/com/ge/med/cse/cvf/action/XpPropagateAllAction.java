/*
 * Sets the selected viewport's propagation mode to all, but only when the command carries no
 * arguments. Any pending arguments count as an error: a warning and a user message are logged, and
 * the arguments are cleared so the next invocation starts clean.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.idc.XpPropagationCapable;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

public class XpPropagateAllAction extends BaseAction {

    @Override
    protected String getName() { 
    return "XP_PROPAGATE_ALL";
    }

    public void actionPerformed(ActionEvent e) {
    String [] params = getParams();
    if (params != null) {
        getLogger().log(Level.WARNING, "Invalid command arguments");
        getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
        setParams(null);
        return;
    }
    XpPropagationCapable cap = getPropagationCapable();
    // If there is no propagation-capable target, the command quietly does nothing.
    if (cap != null) {
        cap.setPropagationMode("PROPAGATION_MODE_ALL");
    }
    }
}
