package com.ge.med.terra.jami.capable;

import com.ge.med.idc.Capable;

/**
 * A viewer part that tells SliceListeners which slice it shows.
 */
public interface SliceSourceCapable extends Capable
{
    public void addSliceListener(SliceListener sl);

    public void removeSliceListener(SliceListener sl);
}
