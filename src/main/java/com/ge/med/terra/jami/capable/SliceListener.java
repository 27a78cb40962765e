package com.ge.med.terra.jami.capable;

import com.ge.med.terra.jami.XpSlice;

/**
 * Told when the slice shown by a slice source changes.
 */
public interface SliceListener
{
    /**
     * @param src the slice source.
     * @param slice the slice now shown, or null.
     */
    public void setActiveSlice(Object src, XpSlice slice);
}
