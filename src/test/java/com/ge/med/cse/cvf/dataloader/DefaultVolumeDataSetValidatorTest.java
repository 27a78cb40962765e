/*
 * Checks the result codes of DefaultVolumeDataSetValidator.validateImages for a valid three-slice
 * phantom series, and for series spoiled one way each. These are: too few slices; an unsupported
 * modality, image type or photometric value; a bad position, orientation or image size on slice 3;
 * and a size over the configured maximum. Two helpers write a series into its own folder, editing
 * either only the third slice or every slice.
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

/** The checks a series passes before a volume is built from it. */
public class DefaultVolumeDataSetValidatorTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private int folders = 0;

    /** The images of a 3-slice series whose slice 3 gets the value. */
    private DMObject[] images(final int group, final int element, final Object third) throws Exception
    {
        DMObject s = Phantoms.series(Phantoms.write(new File(tmp.getRoot(), "s" + (++folders)), 3, new Phantoms.Edit()
        {
            public void edit(DicomComposite slice, int im)
            {
                // Only slice 3 changes, so it alone differs from the other two.
                if (im == 3 && third != null)
                    slice.setValue(group, element, third);
            }
        }));
        return s.getRelated("image");
    }

    /** The images of a 3-slice series with the value on every slice. */
    private DMObject[] all(final int group, final int element, final Object value) throws Exception
    {
        DMObject s = Phantoms.series(Phantoms.write(new File(tmp.getRoot(), "s" + (++folders)), 3, new Phantoms.Edit()
        {
            public void edit(DicomComposite slice, int im)
            {
                slice.setValue(group, element, value);
            }
        }));
        return s.getRelated("image");
    }

    @Test
    public void aVolumeNeedsSupportedEvenlySpacedMonochromeSlicesWithinTheSizeLimit() throws Exception
    {
        DefaultVolumeDataSetValidator v = new DefaultVolumeDataSetValidator();
        DMObject[] good = images(0x08, 0x60, null);
        assertEquals("DATA_VALID", v.validateImages(good));
        // A single image is refused with the same code DatasetLoaderUtils uses for a series unfit
        // for a volume.
        assertEquals(DatasetLoaderUtils.INVALID_FOR_VOLUME, v.validateImages(new DMObject[] { good[0] }));
        assertEquals(DefaultVolumeDataSetValidator.UNSUPPORTED_MODALITY, v.validateImages(all(0x08, 0x60, "CR")));
        assertEquals(DefaultVolumeDataSetValidator.UNSUPPORTED_MODALITY_IMAGETYPE,
            v.validateImages(all(0x08, 0x08, "ORIGINAL\\PRIMARY\\LOCALIZER")));
        assertEquals(DefaultVolumeDataSetValidator.UNSUPPORTED_PHOTOMETRIC_PRESENTATION,
            v.validateImages(all(0x28, 0x04, "MONOCHROME1")));
        // Moving slice 3 to z 6 breaks even spacing, while moving it to 2.5 makes it duplicate
        // another slice's position.
        assertEquals("INVALID_VOLUME_SPACING", v.validateImages(images(0x20, 0x32, "-44.8\\-44.8\\6")));
        assertEquals("INVALID_VOLUME_DUPLICATE_SLICE", v.validateImages(images(0x20, 0x32, "-44.8\\-44.8\\2.5")));
        // Slices 1 and 2 keep the phantom's values, so a different value on slice 3 alone is
        // enough to fail each check.
        assertEquals("INVALID_VOLUME_ORIENTATION", v.validateImages(images(0x20, 0x37, "1\\0\\0\\0\\0\\-1")));
        assertEquals("INVALID_VOLUME_IMAGE_SIZE", v.validateImages(images(0x28, 0x10, Integer.valueOf(64))));
        // The current limit is saved and put back in finally, so other tests see it.
        String max = CvPropertiesManager.getProperty("cvf.j3d.maxdatasize");
        // 98303 is one byte under what the series needs.
        CvPropertiesManager.getProperties().setProperty("cvf.j3d.maxdatasize", "98303");
        try
        {
            // 128 x 128 pixels x 3 slices x 2 bytes = 98304
            assertEquals(DefaultVolumeDataSetValidator.UNSUPPORTED_SIZE, v.validateImages(good));
        }
        finally
        {
            CvPropertiesManager.getProperties().setProperty("cvf.j3d.maxdatasize", max);
        }
    }
}
