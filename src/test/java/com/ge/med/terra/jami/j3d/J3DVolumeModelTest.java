/*
 * Checks that DummyBodyVolume stores slice z at getSliceOffset(z) within the array returned by
 * getSliceData(0), and that J3DVolumeModel.getVolumeValue(x, y, z) reads the same voxel as
 * makeSlice(z) at index y * 16 + x.
 */
package com.ge.med.terra.jami.j3d;

import static org.junit.Assert.*;

import org.junit.Test;

/** Where the voxels of a memory volume lie, as the model reads them. */
public class J3DVolumeModelTest
{
    @Test
    public void phantomSlicesAndVolumeValuesFollowThePadding()
    {
        MemVolume.DummyBodyVolume body = new MemVolume.DummyBodyVolume(16, 16, 8);
        short[] data = (short[]) body.getSliceData(0);
        for (int z = 0; z < 8; z++)
        {
            short[] slice = body.makeSlice(z, null);
            for (int i = 0; i < slice.length; i++)
                assertEquals(slice[i], data[body.getSliceOffset(z) + i]);
        }
        J3DVolumeModel vm = new J3DVolumeModel(body);
        // Voxel (3, 4, 6) is index 4 * 16 + 3 = 67 of slice 6.
        assertEquals(body.makeSlice(6, null)[4 * 16 + 3], vm.getVolumeValue(3, 4, 6));
        assertEquals(body.makeSlice(2, null)[9 * 16 + 8], vm.getVolumeValue(8, 9, 2));
    }
}
