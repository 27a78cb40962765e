/*
 * Launches the series text page through the shared TextPageManager. It keeps the action and the
 * manager's series entry disabled while the current series has more frames than the configured
 * large-series limit. setCapable moves three property listeners from the old capable to the new
 * one, and each content, selection or reference-viewport change re-evaluates the limit.
 * actionPerformed checks the limit again before launching, and launches only when no series text
 * page is already showing.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.textpage.TextPageManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.terra.jami.capable.FrameCapable;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;

/**
 * This action is fired when the Text page series option fired from context menu
 * in screen (or) context menu in selected viewport
 * 
 * This creates the Text page for the entire visible series
 * 
 * 
 */

public class XpTextPageSeriesAction extends BaseAction {

    @Override
    protected String getName() {
        return "XP_TEXTPAGE_SERIES";
    }

    @Override
    public void setCapable(Capable cap) {
        // Detaching from the previous capable first keeps an older viewer from driving this
        // action's enabled state after a switch.
        if (getCapable() != null) {
            getCapable().removePropertyChangeListener("CONTENT_CHANGED", dataLsnr);
            getCapable().removePropertyChangeListener("ComponentSelection", dataLsnr);
            getCapable().removePropertyChangeListener("reference_vp_selection", dataLsnr);
        }
        super.setCapable(cap);
        getCapable().addPropertyChangeListener("CONTENT_CHANGED", dataLsnr);
        getCapable().addPropertyChangeListener("ComponentSelection", dataLsnr);
        getCapable().addPropertyChangeListener("reference_vp_selection", dataLsnr);
        updateState();
    }

    private PropertyChangeListener dataLsnr = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            updateState();
        }
    };

    /**
     * The update state method
     * 
     * 
     */
    private void updateState() {
        final FrameCapable fc = getFrameCapable();
        // A null frame capable counts as within the limit, so the action stays enabled. The
        // comparison is strict: with a limit of 500, a 500-frame series is allowed and 501 frames
        // disable it.
        if (fc != null && fc.getNumFrames() > CvUtils.getLargeSeriesSize()) {
            setEnabled(false);
        } else {
            setEnabled(true);
        }

        TextPageManager.getInstance().setTextPageEnabled(TextPageManager.TextPageType.SERIES, isEnabled());
    }

    /**
     * The Performed method
     */
    public void actionPerformed(ActionEvent e) {
        final FrameCapable fc = getFrameCapable();
        // Repeated here because the enabled state is refreshed only on the listened events. An
        // oversized series is refused with a user message instead of launching.
        if (fc != null && fc.getNumFrames() > CvUtils.getLargeSeriesSize()) {
            TextPageManager.getInstance().setTextPageEnabled(TextPageManager.TextPageType.SERIES, false);
            getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("XP_SERIES_TOO_LAREG_FOR_CMD"));
            getLogger().log(Level.WARNING,
                            "Series Text page not supported for series size > " + CvUtils.getLargeSeriesSize());
            return;
        }

        try {
            TextPageManager.getInstance().setCapable(getCapable());
            if (!TextPageManager.getInstance().isTextPageShowing(TextPageManager.TextPageType.SERIES))
                TextPageManager.getInstance().launchTextPage(TextPageManager.TextPageType.SERIES);

        } catch (Exception ex) {
            getLogger().log(Level.WARNING, "Unable to launch Text page series", ex);
        }
    }
}
