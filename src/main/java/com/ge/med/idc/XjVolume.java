package com.ge.med.idc;

/** A volume whose slices are stored in files: where each slice's voxels start. */
public interface XjVolume extends XjVolumeInfo
{
    public String getVSlicePath(int slice);
    public long getVSliceOffset(int slice);
    public boolean isVolumeLittleEndian();
}
