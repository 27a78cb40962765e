/*
 * Writes phantom series into numbered folders under a temporary root and checks three
 * DatasetLoaderUtils decisions: whether a series may build a volume, whether a PT series may fuse
 * onto a CT one, and which slices of the two pair up. One helper sets a value on every slice, and
 * the other places slices along z with a given modality and frame of reference. The folder counter
 * keeps each series in its own directory.
 */
package com.ge.med.cse.cvf.dataloader;

import static org.junit.Assert.*;

import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.Phantoms;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.dicom.DicomComposite;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Which series make a volume, which CT/PT pairs fuse and which of their slices pair up. */
public class DatasetLoaderUtilsTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Incremented before use, so the folders are s1, s2 and so on and no two series share one.
     */
    private int folders = 0;

    /** A series of n slices with the given value set on each. */
    private DMObject series(int n, final int group, final int element, final Object value) throws Exception
    {
        return Phantoms.series(Phantoms.write(new File(tmp.getRoot(), "s" + (++folders)), n, new Phantoms.Edit()
        {
            public void edit(DicomComposite slice, int im)
            {
                // A null value leaves each slice as the phantom writer made it.
                if (value != null)
                    slice.setValue(group, element, value);
            }
        }));
    }

    /** A series of n slices of the modality and frame of reference, the first at z0, dz apart. */
    private DMObject placed(int n, final String modality, final String frame, final double z0, final double dz) throws Exception
    {
        return Phantoms.series(Phantoms.write(new File(tmp.getRoot(), "s" + (++folders)), n, new Phantoms.Edit()
        {
            public void edit(DicomComposite slice, int im)
            {
                slice.setValue(0x08, 0x60, modality);
                slice.setValue(0x20, 0x52, frame);
                // Slice im is at z0 + (im - 1) * dz, so placed(5, "CT", ..., 0, 2.5) gives z
                // values of 0, 2.5, 5, 7.5 and 10.
                slice.setValue(0x20, 0x32, "-44.8\\-44.8\\" + (z0 + (im - 1) * dz));
            }
        }));
    }

    @Test
    public void volumeBuildNeedsASizeWithinTheLimitANonScoutCtAndAVolumeModality() throws Exception
    {
        DMObject axial = series(3, 0x08, 0x08, null);
        // An unedited phantom series is a valid volume source.
        assertEquals(DatasetLoaderUtils.VALID_MODALITY, DatasetLoaderUtils.checkModalityForVolumeBuild(axial));
        assertEquals(DatasetLoaderUtils.INVALID_FOR_VOLUME,
            DatasetLoaderUtils.checkModalityForVolumeBuild(series(3, 0x08, 0x08, "ORIGINAL\\PRIMARY\\LOCALIZER")));
        assertEquals(DatasetLoaderUtils.INVALID_MODALITY,
            DatasetLoaderUtils.checkModalityForVolumeBuild(series(3, 0x08, 0x60, "CR")));
        // Lowering MV.volume.size to 2, below the three slices, makes the same series exceed the
        // limit, and the finally removes the key so later tests see the default.
        CvPropertiesManager.getProperties().setProperty("MV.volume.size", "2");
        try
        {
            assertEquals(DatasetLoaderUtils.EXCEEEDS_SIZE, DatasetLoaderUtils.checkModalityForVolumeBuild(axial));
        }
        finally
        {
            CvPropertiesManager.getProperties().remove("MV.volume.size");
        }
    }

    @Test
    public void ptFusesOntoCtOfTheSameFrameWhereTheyOverlap() throws Exception
    {
        DMObject ct = placed(5, "CT", "1.2.3.1", 0, 2.5);
        // PT at z 5, 10 and 15 overlaps CT 0 to 10 in the same frame of reference. Another frame
        // value fails, and so does PT from 20 to 30, which does not overlap.
        assertTrue(DatasetLoaderUtils.isFusionValid(ct, placed(3, "PT", "1.2.3.1", 5, 5)));
        assertFalse(DatasetLoaderUtils.isFusionValid(ct, placed(3, "PT", "1.2.3.2", 5, 5)));
        assertFalse(DatasetLoaderUtils.isFusionValid(ct, placed(3, "PT", "1.2.3.1", 20, 5)));
        DMObject pt = placed(3, "PT", "1.2.3.1", 0, 5);
        // Argument order matters: CT comes first and PT second.
        assertFalse(DatasetLoaderUtils.isFusionValid(pt, ct));
        assertTrue(DatasetLoaderUtils.isFusionValid(ct, pt));
    }

    @Test
    public void eachCtSliceGetsTheNearestPtSliceWithinHalfItsSpacing() throws Exception
    {
        DMObject ct = placed(5, "CT", "1.2.3.1", 0, 2.5);
        DMObject[][] pairs = DatasetLoaderUtils.filterMatchingSlieces(ct, placed(3, "PT", "1.2.3.1", 5, 5));
        // CT 0 is 5 from the nearest PT slice and is dropped. CT 2.5 is exactly half the PT
        // spacing of 5 from PT 5 and is kept, so the bound is inclusive. CT 7.5 ties between PT 5
        // and 10 and gets 5.
        double[] ctZ = { 2.5, 5, 7.5, 10 };
        double[] ptZ = { 5, 5, 5, 10 };
        assertEquals(ctZ.length, pairs[0].length);
        assertEquals(ctZ.length, pairs[1].length);
        for (int i = 0; i < ctZ.length; i++)
        {
            assertEquals(ctZ[i], z(pairs[0][i]), 1e-6);
            assertEquals(ptZ[i], z(pairs[1][i]), 1e-6);
        }
        // PT from 30 to 40 pairs with no CT slice, and the result is null rather than empty
        // arrays.
        assertNull(DatasetLoaderUtils.filterMatchingSlieces(ct, placed(3, "PT", "1.2.3.1", 30, 5)));
    }

    private static double z(DMObject image)
    {
        // z is the third backslash-separated part of the position.
        String[] p = image.getValue(0x20, 0x32).toString().split("\\\\");
        return Double.parseDouble(p[2]);
    }
}
