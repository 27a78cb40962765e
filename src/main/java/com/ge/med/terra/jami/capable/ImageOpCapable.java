package com.ge.med.terra.jami.capable;

import com.ge.med.idc.Capable;
import com.ge.med.terra.jami.filter.XpImageOp;

import java.util.List;

/**
 * A viewer part that runs image operations (filters) on its pixels before showing them.
 */
public interface ImageOpCapable extends Capable
{
    /**
     * Appends an operation; operations run in the order added.
     */
    public void addImageOp(XpImageOp imageOp);

    public void clearImageOps();

    /**
     * @return the XpImageOp list in the order they run.
     */
    public List getImageOps();
}
