package com.ge.med.cse.cvf.j3d.utils;

import static org.junit.Assert.*;

import com.ge.med.cse.cvf.j3d.DynamicVolume;
import com.ge.med.cse.cvf.util.Phantoms;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.dicom.DicomComposite;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The geometry of a volume of DICOM slices in RAS, and the slab and field of view of a view of it. */
public class J3DGeomUtilsTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Three axial slices at z 10, 4 and 7, with 0.5 mm between rows and 0.8 mm between columns. */
    private DMObject[] slices() throws Exception
    {
        final double[] z = { 10, 4, 7 };
        return Phantoms.series(Phantoms.write(tmp.getRoot(), 3, new Phantoms.Edit()
        {
            public void edit(DicomComposite slice, int im)
            {
                slice.setValue(0x28, 0x30, "0.5\\0.8");
                slice.setValue(0x20, 0x32, "-44.8\\-20\\" + z[im - 1]);
            }
        })).getRelated("image");
    }

    @Test
    public void theGeometryStartsAtTheLowestSliceInRasWithColumnThenRowSpacing() throws Exception
    {
        DMObject[] s = slices();
        J3DGeomUtils.sortSlicesByLocation(s);
        double[] ulc = new double[3], dx = new double[3], dy = new double[3], dz = new double[3];
        int[] dims = new int[3];
        J3DGeomUtils.getVolumeGeometry(s, ulc, dx, dy, dz, dims);
        assertArrayEquals(new int[] { 128, 128, 3 }, dims);
        assertArrayEquals(new double[] { 44.8, 20, 4 }, ulc, 1e-9);
        assertArrayEquals(new double[] { -0.8, 0, 0 }, dx, 1e-9);
        assertArrayEquals(new double[] { 0, -0.5, 0 }, dy, 1e-9);
        assertArrayEquals(new double[] { 0, 0, 3 }, dz, 1e-9);
        // a single slice steps its thickness along its normal
        J3DGeomUtils.getVolumeGeometry(new DMObject[] { s[0] }, ulc, dx, dy, dz, dims);
        assertArrayEquals(new double[] { 0, 0, 2.5 }, dz, 1e-9);
    }

    @Test
    public void theSlabAndFieldOfViewFollowTheViewDirection() throws Exception
    {
        double[] o = { 0, 0, 0 }, x = { 100, 0, 0 }, y = { 0, 50, 0 }, z = { 0, 0, 20 };
        double[] look = { 0, 0, 0 }, alongZ = { 0, 0, -1 }, alongX = { -1, 0, 0 }, oblique = { -1, -1, 0 };
        assertEquals(20, J3DGeomUtils.getMaxSliceThickness(o, x, y, z, look, alongZ), 1e-9);
        assertEquals(150 / Math.sqrt(2), J3DGeomUtils.getMaxSliceThickness(o, x, y, z, look, oblique), 1e-9);
        // the field of view holds the box's larger extent across the view
        assertEquals(100, J3DGeomUtils.getDefaultDFOV(o, x, y, z, look, new double[] { 0, 1, 0 }, alongZ), 1e-9);
        assertEquals(50, J3DGeomUtils.getDefaultDFOV(o, x, y, z, look, new double[] { 0, 1, 0 }, alongX), 1e-9);
        // the thinnest slab is a voxel along the nearest axis, or the finest voxel when oblique
        DMObject[] s = slices();
        J3DGeomUtils.sortSlicesByLocation(s);
        double[] ulc = new double[3], dx = new double[3], dy = new double[3], dz = new double[3];
        int[] dims = new int[3];
        J3DGeomUtils.getVolumeGeometry(s, ulc, dx, dy, dz, dims);
        DynamicVolume vol = new DynamicVolume(dims, ulc, dx, dy, dz, s);
        assertEquals(3, J3DGeomUtils.getMinSliceThickness(vol, look, alongZ, false), 1e-9);
        assertEquals(0.8, J3DGeomUtils.getMinSliceThickness(vol, look, alongX, false), 1e-9);
        assertEquals(0.5, J3DGeomUtils.getMinSliceThickness(vol, look, oblique, true), 1e-9);
    }
}
