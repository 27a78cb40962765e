package com.ge.med.terra.jami.capable;

/**
 * A viewer part that tells SliceListeners which slice it shows.
 */
public interface SliceSourceCapable
{
    public void addSliceListener(SliceListener sl);

    public void removeSliceListener(SliceListener sl);
}
