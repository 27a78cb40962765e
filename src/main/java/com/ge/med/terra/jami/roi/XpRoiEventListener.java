package com.ge.med.terra.jami.roi;

import java.util.EventListener;

/**
 * Told when a ROI is pressed.
 */
public interface XpRoiEventListener extends EventListener
{
    public void roiPressed(XpRoiEvent e);
}
