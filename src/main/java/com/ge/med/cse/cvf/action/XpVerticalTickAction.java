/*
 * Shows or hides the vertical tick mark on the capable's tick-mark capable and reports the new
 * state to the display preferences. Frames whose measurements are not valid refuse the command
 * with a user message, and nothing happens without a capable.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.cpanels.XPDisplayPrefsUtils;
import com.ge.med.cse.cvf.idc.XpTickMarkCapable;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.capable.FrameCapable;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

/**
 * Action class for the vertical tickmark
 * 
 */
public class XpVerticalTickAction extends BaseAction {

    boolean isVerticalTickShown = false;

    @Override
    protected String getName() {
        return "XP_VERTICAL_TICK";
    }

    /**
     * Action is performed
     */
    public void actionPerformed(final ActionEvent e) {
        // The measurement check applies only when the capable itself is a FrameCapable; other
        // capables skip straight to the tick logic.
        if (getCapable() != null && getCapable() instanceof FrameCapable) {
            XpImage img = ((FrameCapable) getCapable()).getFrame();
            if (!CvUtils.measurementsValid(img)) {
                getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("CMD_NOT_SUPPORTED"));
                return;
            }
        }
        if (getCapable() == null) {
            return;
        }
        XpTickMarkCapable tickCap = (XpTickMarkCapable) getCapable()
            .getCapable(XpTickMarkCapable.class.getName());
        final String[] params = getParams();
        // The toggle runs before parameters are read, so an "on" or "off" parameter overrides it.
        // For example, this command with "on" flips false to true and then stays true. An invalid
        // parameter leaves the toggled value in place.
        if (e.getActionCommand().equals("tickmark_vertical"))
            isVerticalTickShown = !isVerticalTickShown;

        if (params != null && params.length > 0) {
            setParams(null);
            if (params[0].toLowerCase().equals("on")) {
                isVerticalTickShown = true;

            } else if (params[0].toLowerCase().equals("off")) {
                isVerticalTickShown = false;
            } else {
                getLogger().log(Level.WARNING, "Invalid command argument");
                getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
            }
            setParams(null);

        }
        try {

            // tick mark type 0 is vertical
            if (isVerticalTickShown) {
                tickCap.addTickMark(0);

            } else
                tickCap.removeTickMark(0);

            // Skipped when adding or removing the mark throws, so the preferences only hear of
            // states that were applied.
            XPDisplayPrefsUtils.updateVerticalTicksStatus(isVerticalTickShown);
        } catch (Exception exp) {
            getLogger().log(Level.WARNING, "Exception during vertical tick mark addition , {0}",
                            new Object[] { exp });

        }
    }

}
