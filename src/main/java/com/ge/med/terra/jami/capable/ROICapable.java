package com.ge.med.terra.jami.capable;

import com.ge.med.idc.ComponentCapable;
import com.ge.med.idc.ComponentCreator;
import com.ge.med.terra.jami.RoiActor;

import java.util.List;

/**
 * A viewer part holding regions of interest on its current frame.
 */
public interface ROICapable extends ComponentCapable
{
    public void add(RoiActor ra);

    /**
     * @return true if the ROI was found and removed.
     */
    public boolean remove(RoiActor ra);

    /**
     * @return the RoiActor list of the current frame, or null.
     */
    public List getRois();

    /**
     * @return the ROI added last, or null.
     */
    public RoiActor getRoi();

    /**
     * @param cc makes the next ROI from the mouse, or null to go back to the mouse controller.
     */
    public void setComponentCreator(ComponentCreator cc);

    public ComponentCreator getComponentCreator();
}
