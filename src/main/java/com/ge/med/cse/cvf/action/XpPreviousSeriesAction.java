package com.ge.med.cse.cvf.action;

/**
 * Loads the previous series in the browser in a background thread.
 */
public class XpPreviousSeriesAction extends XpNextSeriesAction {

    @Override
    protected String getName() {
            return "XP_PREVIOUS_SERIES";
    }

    @Override
    protected boolean isPrevious() {
            return true;
    }
}
