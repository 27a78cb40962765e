package com.ge.med.idc;

/** A volume's geometry, voxel format and tag values. */
public interface XjVolumeInfo extends XjDicomObject, XjVolumeGeometry
{
    public int getBitsPerVoxel();
    /** 0 unknown, 1 monochrome, 2 RGB, 3 palette color. */
    public int getPixelType();
    /** A file of the volume, for its common tag values. */
    public String getRelatedComposite();
    public Object getVSliceValue(int slice, int group, int element);
}
