package com.ge.med.terra.jami.capable;

import com.ge.med.terra.jami.XpSlice;

/**
 * A slice source whose shown slice another part can set (a reference image's slice marker moves
 * it): the slices it pages through, the one shown and its index.
 */
public interface SliceControlledCapable extends SliceSourceCapable
{
    public int getNumSlices();

    public XpSlice getSlice(int idx);

    public XpSlice[] getSlices();

    public XpSlice getActiveSlice();

    /**
     * Shows the slice nearest to slice.
     */
    public void setActiveSlice(XpSlice slice);

    public int getActiveSliceIndex();

    public void setActiveSliceIndex(int sliceIndex);
}
