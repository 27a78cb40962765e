package com.ge.med.idc;

/** A volume with several channels of voxels per slice. */
public interface XjMultiChannelVolumeInfo extends XjVolumeInfo
{
    public int getNumChannels();
}
