package com.ge.med.idc;

/**
 * Where a volume lies: its voxel dimensions, the RAS position of its first voxel and the RAS steps
 * of one voxel along x, y and z. Each getter fills the given array, or a new one when it is null.
 */
public interface XjVolumeGeometry
{
    public int[] getVolumeDimensions(int[] dims);
    public double[] getRASOfOrigin(double[] ras);
    public double[] getXDirectionRAS(double[] ras);
    public double[] getYDirectionRAS(double[] ras);
    public double[] getZDirectionRAS(double[] ras);
}
