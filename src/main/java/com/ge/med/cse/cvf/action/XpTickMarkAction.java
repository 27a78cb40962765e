/*
 * Shows or hides horizontal and vertical tick marks together on the capable's tick-mark capable. A
 * first parameter of "on" or "off", in any case, sets both, and no parameters toggles both. Any
 * other parameter logs an invalid-parameter message and reapplies the current state unchanged.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.idc.XpTickMarkCapable;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

/**
 * Action class for the tickmark to show both vertical and horizontal tickmarks
 * 
 */
public class XpTickMarkAction extends BaseAction {

    /**
     * Both flags start false and are always assigned together, so they stay equal.
     */
    boolean isVerticalTickShown = false, isHorizontalTickShown = false;

    @Override
    protected String getName() {
        return "XP_TICKMARK";
    }

    /**
     * Action is performed
     */
    public void actionPerformed(final ActionEvent e) {

        XpTickMarkCapable tickCap = (XpTickMarkCapable) getCapable().getCapable(XpTickMarkCapable.class.getName());
        final String[] params = getParams();

        if (params != null && params.length > 0) {

            if (params[0].toLowerCase().equals("on")) {
                isVerticalTickShown = true;
                isHorizontalTickShown = true;

            } else if (params[0].toLowerCase().equals("off")) {
                isVerticalTickShown = false;
                isHorizontalTickShown = false;

            } else {
                getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
            }

        } else {
            // Toggling relies on these flags, so state changed elsewhere is not seen: from both
            // false, the first call without parameters adds both marks.
            isHorizontalTickShown = !isHorizontalTickShown;
            isVerticalTickShown = !isVerticalTickShown;
        }

        try {

            // tick mark type 1 is horizontal, 0 is vertical
            if (isHorizontalTickShown) {
                tickCap.addTickMark(1);
            } else {
                tickCap.removeTickMark(1);
            }

            if (isVerticalTickShown) {
                tickCap.addTickMark(0);
            } else {
                tickCap.removeTickMark(0);
            }

            // Parameters are cleared only when the tick calls succeed.
            setParams(null);

        } catch (Exception exp) {
            getLogger().log(Level.WARNING, "Exception during tick mark addition , {0}", new Object[] { exp });

        }
    }
}
