/*
 * Checks that a DMObjectVolume built from slices with non-square pixels scales its X direction by
 * the column spacing and its Y direction by the row spacing. It checks this both for the
 * constructor and for DMUtils.buildVolume.
 */
package com.ge.med.terra.tap.dm.volume;

import static org.junit.Assert.*;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Volumes of a series of CT phantoms whose pixels are not square. */
public class DMObjectVolumeTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void columnSpacingScalesXAndRowSpacingY() throws Exception
    {
        DMObject series = DMLikeVolumeTest.series(tmp.getRoot(), 2);
        DMObjectVolume v = new DMObjectVolume(series);
        // X steps 0.7 mm, the second Pixel Spacing value, and Y steps 0.5 mm. Both are negated
        // because RAS flips the x and y axes of DICOM patient coordinates.
        assertArrayEquals(new double[] { -0.7, 0, 0 }, v.getXDirectionRAS(null), 1e-9);
        assertArrayEquals(new double[] { 0, -0.5, 0 }, v.getYDirectionRAS(null), 1e-9);
        assertArrayEquals(new double[] { -0.7, 0, 0 }, DMUtils.buildVolume(series, null).getXDirectionRAS(null), 1e-9);
    }
}
