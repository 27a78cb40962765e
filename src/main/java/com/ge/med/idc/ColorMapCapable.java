package com.ge.med.idc;

/**
 * A colour map applied after windowing: 256 ARGB values, or null for grey.
 */
public interface ColorMapCapable extends Capable
{
    public int[] getColorMap();

    public void setColorMap(int[] cmap);
}
