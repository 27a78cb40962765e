package com.ge.med.terra.jami.j3d.vr;

import java.io.Serializable;

/**
 * A colour table of stored voxel values: entry i holds the 0xAARRGGBB colour of the value
 * offset + i, alpha being the opacity of one ray step. Values beyond the table take its end
 * entries.
 */
public class VrColorLut implements Serializable
{
    private int offset;
    private int[] argb;

    /**
     * @param offset the stored value of entry 0
     * @param argb   the colours; the array is kept
     */
    public VrColorLut(int offset, int[] argb)
    {
        this.offset = offset;
        this.argb = argb;
    }

    /** The colour of a stored value. */
    public final int lookup(int value)
    {
        int i = value - offset;
        if (i < 0)
            i = 0;
        else if (i >= argb.length)
            i = argb.length - 1;
        return argb[i];
    }
}
