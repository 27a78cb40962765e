/*
 * Shows graphics on the viewer's CPI-capable component when invoked without parameters. Any
 * parameter array, even an empty one, is rejected with a user message and cleared so it does not
 * carry into the next call.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

public class XpShowGraphicsAction extends BaseAction {

    @Override
    protected String getName() {
        return "XP_SHOW_GRAPHICS";
    }

    /**
     * Action is performed   
     */
    public void actionPerformed(ActionEvent e) {
        try {
        	
        	String[] params = getParams();
            if (params != null) {
                getLogger().log(Level.WARNING, "Invalid parameter passed with command");
                getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
                setParams(null);
                return;
            }
            
        	// Always passes true, so repeating the command leaves graphics shown rather than
        	// toggling them.
        	getXpCPICapable().showGraphics(true);
        	
        } catch (Exception exp) {
            getLogger().log(Level.WARNING, "Exception during hide graphics", exp);
            exp.printStackTrace();
        }
    }
}
