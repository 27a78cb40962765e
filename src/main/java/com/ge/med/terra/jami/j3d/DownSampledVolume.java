package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.XjVolume;

/**
 * A file volume read at a reduced resolution: each voxel averages downSampleXY x downSampleXY
 * x downSampleZ voxels of the files (powers of two), and the dimensions are those of the
 * reduced grid.
 */
public interface DownSampledVolume extends XjVolume
{
    /** The dimensions of the volume in the files; fills dims, or a new array when it is null. */
    public int[] getOriginalDimensions(int[] dims);
    public int getDownSampleXY();
    public int getDownSampleZ();
}
