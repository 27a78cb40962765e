/*
 * Writes a small series of synthetic 128 x 128 slices into a folder, opens the folder as a
 * DMSession and takes its series, then wraps that series in a short-voxel DMLikeVolume. The tests
 * check that neighbouring slice buffers occupy separate bytes, and that closing the last buffer
 * closes the channel of v.raf while the buffer itself stays readable. The series helper is static
 * so DMObjectVolumeTest can build the same data.
 */
package com.ge.med.terra.tap.dm.volume;

import static org.junit.Assert.*;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.dicom.DicomComposite;
import com.ge.med.terra.tap.util.dicom.ImageCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A volume of short voxels shaped like a series of CT phantoms made by ImageCreator. */
public class DMLikeVolumeTest
{
    /**
     * TemporaryFolder gives each test an empty directory and deletes it afterwards, so the files
     * f1..fn of one test never mix with another's series.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A series of n 128 x 128 slices written into dir, its rows 0.5 mm apart and its columns 0.7 mm. */
    static DMObject series(File dir, int n) throws Exception
    {
        ImageCreator c = new ImageCreator();
        for (int i = 1; i <= n; i++)
        {
            // Only the slice number i changes from file to file; every other argument is the same
            // for each slice of the series.
            DicomComposite d = c.makeImage(1, 1, "1.2.3", 1, "1.2.3.1", i, n);
            // Pixel Spacing (0028,0030) lists the row spacing first and the column spacing second,
            // as the DICOM standard orders them, so rows are 0.5 mm apart and columns 0.7 mm.
            d.setValue(0x28, 0x30, "0.5\\0.7");
            FileOutputStream fos = new FileOutputStream(new File(dir, "f" + i));
            d.write(fos, true);
            fos.close();
        }
        // The session is opened over the folder, and the first related series is the one these
        // files make up.
        return new DMSession(new String[] { "file", dir.getPath() }).getRelated("series")[0];
    }

    @Test
    public void shortSlicesDoNotOverlap() throws Exception
    {
        DMLikeVolume v = new DMLikeVolume(new DMObjectVolume(series(tmp.getRoot(), 2)), DMLikeVolume.ShortVoxel);
        // A short slice of 128 x 128 voxels takes 32768 bytes, so slice 1 must begin 32768 bytes
        // after slice 0.
        v.getSliceBuffer(1).putShort(0, (short) 7);
        // getShort takes a byte index, so this reads byte 16384, the middle of slice 0. If the
        // slice size were counted in voxels instead of bytes, slice 1 would start here and the 7
        // would show up.
        assertEquals(0, v.getSliceBuffer(0).getShort(128 * 128));
    }

    @Test
    public void closingTheVolumeClosesItsFile() throws Exception
    {
        DMLikeVolume v = new DMLikeVolume(new DMObjectVolume(series(tmp.getRoot(), 2)), DMLikeVolume.ShortVoxel);
        ByteBuffer b = v.getSliceBuffer(1);
        b.putShort(0, (short) 7);
        v.closeLastBuffer();
        assertFalse(v.raf.getChannel().isOpen());
        // The value written before closing still reads back from b after the channel has been
        // closed.
        assertEquals(7, b.getShort(0));
    }
}
