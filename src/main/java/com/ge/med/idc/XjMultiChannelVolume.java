package com.ge.med.idc;

/** A volume with several channels of voxels per slice. */
public interface XjMultiChannelVolume extends XjVolume, XjMultiChannelVolumeInfo
{
    public int getNumChannels();
    public String getMultiChannelType();
    public String getChannelName(int channel);
    public String getVSlicePath(int channel, int slice);
    public long getVSliceOffset(int channel, int slice);
    public Object getVSliceValue(int channel, int slice, int group, int element);
}
