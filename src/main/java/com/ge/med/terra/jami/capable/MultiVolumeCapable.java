package com.ge.med.terra.jami.capable;

import com.ge.med.idc.Capable;
import com.ge.med.terra.jami.j3d.VoxelCombiner;

/** Renders several volumes of one model as one, their voxels joined by a VoxelCombiner. */
public interface MultiVolumeCapable extends Capable
{
    public void setVoxelCombiner(VoxelCombiner combiner);
    public VoxelCombiner getVoxelCombiner();
    public void setVoxelCombinerData(Object data);
    public Object getVoxelCombinerData();
}
