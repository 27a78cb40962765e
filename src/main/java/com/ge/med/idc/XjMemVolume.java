package com.ge.med.idc;

/** A volume whose voxels are held in memory: the array and offset of each slice. */
public interface XjMemVolume extends XjVolumeInfo
{
    /** The array (short[] or byte[]) holding slice sliceNo. */
    public Object getSliceData(int sliceNo);
    /** Where slice sliceNo starts in its array. */
    public int getSliceOffset(int sliceNo);
    /** True when all slices lie one after another in one array. */
    public boolean isContiguous();
}
