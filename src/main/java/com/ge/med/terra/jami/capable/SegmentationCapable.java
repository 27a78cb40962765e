package com.ge.med.terra.jami.capable;

import com.ge.med.idc.Capable;

/**
 * Shows and edits a segmentation of the rendered volume: a grid of one bit a voxel (voxel
 * index z * dx * dy + y * dx + x, bit i & 7 of byte i >> 3, (dx * dy * dz) >> 3 bytes) or a 16-bit
 * label volume. Cleared, the grid holds every voxel.
 */
public interface SegmentationCapable extends Capable
{
    public void setSegmentationVisible(boolean segVisible);
    public boolean isSegmentationVisible();
    /** 0xAARRGGBB colours; an entry with alpha 0 is not drawn. */
    public void setSegmentationColorMap(int[] cmap);
    public int[] getSegmentationColorMap();
    public boolean applySegmentation(short[] labels, int offset);
    public boolean applySegmentation(byte[] bgrid);
    /** Keeps only the voxels set in both grids. */
    public boolean intersect(byte[] bgrid);
    /** Adds the voxels set in bgrid. */
    public boolean union(byte[] bgrid);
    /** Inverts the grid. */
    public boolean negation();
    /** Sets every voxel again. */
    public void clearSegmentation();
}
