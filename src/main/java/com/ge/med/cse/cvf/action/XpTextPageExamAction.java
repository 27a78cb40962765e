package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.textpage.TextPageManager;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

/**
 * This action is fired when the Text page exam option fired from context menu
 * in screen or context menu in the selected viewport
 * 
 * This creates the Text page for the Current dicom exam that is visible on the
 * screen or which has more than one visible , the selected viewport.
 * 
 * 
 */

public class XpTextPageExamAction extends BaseAction {

    @Override
    protected String getName() {
        return "XP_TEXTPAGE_EXAM";
    }

    /**
     * Action is performed
     */
    public void actionPerformed(ActionEvent e) {

        try {
            // The manager is a shared instance, so it is pointed at this action's capable before
            // checking or launching.
            TextPageManager.getInstance().setCapable(getCapable());
            // Launching only when no exam text page is showing means repeated presses do not open
            // a second one.
            if (!TextPageManager.getInstance().isTextPageShowing(TextPageManager.TextPageType.EXAM))
                TextPageManager.getInstance().launchTextPage(TextPageManager.TextPageType.EXAM);

        } catch (Exception ex) {
            getLogger().log(Level.WARNING, "Unable to launch Text page exam", ex);
        }

    }

}
