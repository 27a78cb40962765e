/*
 * Keeps one toolbar action that toggles cine between pause and resume; its action command, icon
 * and tooltip show what the next click will do. configure sets the starting state to pause and
 * loads both icons into static fields, so all instances share the icons from the most recent
 * configure. setCapable adds a listener on the "Cine" property that switches the action back to
 * pause when cine is on and not paused. actionPerformed reads the command from the event, calls
 * pauseCine or resumeCine on the cine capable, then flips the UI so the next click does the
 * opposite.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.idc.XpCineCapable;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;

/**
 * Toggles cine between play and pause.
 */
public class XpCinePlayPauseAction extends BaseAction {

    private final static Logger logger = Logger.getLogger(XpCinePlayPauseAction.class.getName());
    /**
     * Selector values for updateUI: pause shows the pause command, icon and tooltip, and resume
     * shows the play ones.
     */
    private static final int pause = 0;
    private static final int resume = 1;

    @Override
    public void setCapable(Capable cap) {
        super.setCapable(cap);

        // show the pause state whenever cine is running
        getCapable().addPropertyChangeListener("Cine", new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                // The capable is looked up on each event, so a null result or cine being off
                // leaves the UI as it is.
                XpCineCapable cc = (XpCineCapable) getCapable().getCapable(XpCineCapable.class.getName());
                if (cc != null && cc.getCine()) {
                    if (!cc.isPaused()) {
                        updateUI(pause);
                    }
                }
            }
        });
    }
    private static Icon pauseIcon = null;
    private static Icon resumeIcon = null;

    /**
     * Sets the command, icon and tooltip for the given state. A null icon keeps whatever icon was
     * shown before, and a value other than the two constants changes nothing.
     */
    private void updateUI(final int state) {
        switch (state) {
            case pause:
                this.setActionCommand("pause");
                if (pauseIcon != null) {
                    this.putValue(SMALL_ICON, pauseIcon);
                }
                if (CvUtils.getResourceBundle().getString("PAUSE_TOOLTIP") != null) {
                    setToolTip(CvUtils.getResourceBundle().getString("PAUSE_TOOLTIP"));
                }
                break;
            case resume:
                this.setActionCommand("resume");
                if (resumeIcon != null) {
                    this.putValue(SMALL_ICON, resumeIcon);
                }
                if (CvUtils.getResourceBundle().getString("PLAY_TOOLTIP") != null) {
                    setToolTip(CvUtils.getResourceBundle().getString("PLAY_TOOLTIP"));
                }
                break;
        }
    }

    /**
     * Pauses or resumes cine depending on the action command.
     */
    public void actionPerformed(ActionEvent e) {
        logger.log(Level.INFO, "XpCinePlayPauseAction.actionPerformed()");
        final XpCineCapable ccap = (XpCineCapable) getCapable().getCapable(XpCineCapable.class.getName());
        if ((ccap != null) && ccap.getCine()) {
            // The event's command chooses the step, so the button must carry the command that
            // updateUI last set. When the capable is missing or cine is off, nothing is called and
            // the UI is not changed.
            if (e.getActionCommand().equals("pause")) {
                pauseCine(ccap);
            } else if (e.getActionCommand().equals("resume")) {
                resumeCine(ccap);
            }
        }
    }

    private void resumeCine(final XpCineCapable ccap) {
        logger.log(Level.INFO, "XpCinePlayPauseAction.resumeCine()");
        ccap.resumeCine();
        updateUI(pause);
    }

    private void pauseCine(final XpCineCapable ccap) {
        logger.log(Level.INFO, "XpCinePlayPauseAction.pauseCine()");
        ccap.pauseCine();
        // After pausing, the button offers resume next; resumeCine does the reverse.
        updateUI(resume);
    }

    @Override
    protected String getName() {
        return "XP_CINE_PLAY_PAUSE";
    }

    /**
     * Override to set additional properties.
     */
    @Override
    protected void configure() {
        super.configure();

        pauseIcon = CvUtils.getIcon("XP_CINE_PAUSE_ICON");

        resumeIcon = CvUtils.getIcon("XP_CINE_PLY_FW_ICON");

        this.setActionCommand("pause");

        if (pauseIcon != null) {
            this.putValue(SMALL_ICON, pauseIcon);
        }
        if (CvUtils.getResourceBundle().getString("PAUSE_TOOLTIP") != null) {
            setToolTip(CvUtils.getResourceBundle().getString("PAUSE_TOOLTIP"));
        }
    }
}
