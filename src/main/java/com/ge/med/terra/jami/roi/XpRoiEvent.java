package com.ge.med.terra.jami.roi;

import java.util.EventObject;

/**
 * A mouse action on a ROI, with hints (a bit mask the ROI chooses) on what was hit.
 */
public class XpRoiEvent extends EventObject
{
    private int hintMask = 0;

    /**
     * @param source the ROI.
     */
    public XpRoiEvent(Object source) {
        super(source);
    }

    public final void setHintMask(int hintMask) {
        this.hintMask = hintMask;
    }
}
