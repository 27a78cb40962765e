/*
 * Tests ChangeDicom on two phantom files of one series, one of them in a subfolder. A series-level
 * pass and then a patient-level pass rewrite the files in place. The test reads the files back to
 * see which identifiers were replaced and which were kept.
 */
package com.ge.med.terra.tap.dm.tools;

import static org.junit.Assert.*;

import com.ge.med.terra.tap.util.dicom.DicomComposite;
import com.ge.med.terra.tap.util.dicom.ImageCreator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** What ChangeDicom replaces in the files of a copied object, level by level. */
public class ChangeDicomTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Reads a whole DICOM file into a new DicomComposite.
     */
    static DicomComposite read(String path) throws Exception
    {
        DicomComposite d = new DicomComposite();
        InputStream in = new FileInputStream(path);
        d.read(in);
        in.close();
        return d;
    }

    @Test
    public void newIdentifiersAtTheLevelAndBelow() throws Exception
    {
        File dir = tmp.newFolder("s1");
        new File(dir, "sub").mkdir();
        ImageCreator ic = new ImageCreator();
        String[] names = {"i1", "sub/i2"};
        for (int i = 0; i < 2; i++)
        {
            FileOutputStream out = new FileOutputStream(new File(dir, names[i]));
            ic.makeImage(1, 1, "1.2.3", 1, "1.2.3.4", i + 1, 2).write(out, true);
            out.close();
        }
        // Listing recurses into sub, so both files are found.
        String[] files = ChangeDicom.listAllFiles(dir.getPath());
        assertEquals(2, files.length);
        String sop0 = read(files[0]).getValue(8, 0x18).toString();

        ChangeDicom series = new ChangeDicom();
        // Level 2 replaces series and instance identifiers but keeps the study UID and patient ID,
        // as the assertions below show.
        series.setLevel((byte) 2);
        for (int i = 0; i < files.length; i++)
            series.processFile(files[i]);
        DicomComposite a = read(files[0]), b = read(files[1]);
        assertEquals("1.2.3", a.getValue(0x20, 0x0d).toString().trim());
        assertEquals("PID1", a.getValue(0x10, 0x20).toString().trim());
        assertNotEquals("1.2.3.4", a.getValue(0x20, 0x0e).toString().trim());
        // Both files go through one instance and still share one new series UID.
        assertEquals(a.getValue(0x20, 0x0e), b.getValue(0x20, 0x0e));
        assertNotEquals(sop0, a.getValue(8, 0x18).toString().trim());
        assertNotEquals(a.getValue(8, 0x18), b.getValue(8, 0x18));
        // (2,3) is rewritten to match the new (8,0x18).
        assertEquals(a.getValue(8, 0x18), a.getValue(2, 3));
        // New UIDs take the form 2.25. followed by 1 to 39 digits.
        assertTrue(a.getValue(8, 0x18).toString().trim().matches("2\\.25\\.[0-9]{1,39}"));
        // Pixel data keeps its short[] type after the rewrite.
        assertEquals(a.getValue(0x7fe0, 0x10).getClass(), short[].class);

        ChangeDicom patient = new ChangeDicom();
        // Level 0 also replaces the study UID and extends the patient ID after PID1- with a
        // suffix.
        patient.setLevel((byte) 0);
        patient.processFile(files[0]);
        DicomComposite p = read(files[0]);
        assertNotEquals("1.2.3", p.getValue(0x20, 0x0d).toString().trim());
        assertTrue(p.getValue(0x10, 0x20).toString().trim().startsWith("PID1-"));
    }
}
