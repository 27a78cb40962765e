package com.ge.med.terra.jami.seg;

/**
 * A segmentation grid over a volume of dx * dy * dz voxels. The volume data is a flat array in
 * which voxel (x, y, z) is at vol_offset + (z * dy + y) * dx + x.
 */
public abstract class SegGrid
{
    /** the volume segmented (an array of its voxels) */
    public Object voldata = null;
    /** index of the first voxel in voldata */
    public int vol_offset = 0;
    public int dx = 0;
    public int dy = 0;
    public int dz = 0;

    public SegGrid(Object voldata, int vol_offset, int dx, int dy, int dz)
    {
        this.voldata = voldata;
        this.vol_offset = vol_offset;
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }
}
