package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.textpage.TextPageManager;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

/**
 * This action is fired when the Text page ROi is fired from context menu in
 * screen
 * 
 * This creates the Text page for the ROI (Actor) that is visible on the screen
 * 
 * 
 */

public class XpTextPageROIAction extends BaseAction {

    @Override
    protected String getName() {
        return "XP_TEXTPAGE_ROI";
    }

    /**
     * The Performed method
     */
    public void actionPerformed(ActionEvent e) {

        try {
            // The shared manager must get this capable first so the ROI text page is built from
            // this action's viewports.
            TextPageManager.getInstance().setCapable(getCapable());
            // If an ROI text page is already showing, it is left as is.
            if (!TextPageManager.getInstance().isTextPageShowing(TextPageManager.TextPageType.ROI))
                TextPageManager.getInstance().launchTextPage(TextPageManager.TextPageType.ROI);
        }

        catch (Exception ex) {
            getLogger().log(Level.WARNING, "Unable to launch Text page ROI", ex);
        }

    }
}
