/*
 * Writes six CT phantom files, two patients with three images each, into a temporary pool and
 * checks what main prints when Loopback.run runs it with ROOT_IMAGE_DIR and IMPORT_IMAGE_DIR set
 * to the pool and to an empty import folder. main lists the patients, expects setValues and delete
 * on the first one to throw DMException, and saves patient 2's series through the session peer.
 * The test then checks that the import folder holds byte-for-byte copies of patient 2's three
 * files.
 */
package com.ge.med.terra.tap.dm.aw;

import static org.junit.Assert.*;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMUtils;
import com.ge.med.terra.tap.dm.selection.Loopback;
import com.ge.med.terra.tap.util.dicom.ImageCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The AW session browses the image pool named by ROOT_IMAGE_DIR read-only and saves into the
 * import folder named by IMPORT_IMAGE_DIR. Its file session joins a multicast group, so it runs
 * on loopback alone.
 */
public class AWSessionTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void browsesThePoolReadOnlyAndSavesIntoTheImportFolder() throws Exception
    {
        File pool = tmp.newFolder("pool"), imports = tmp.newFolder("import");
        ImageCreator c = new ImageCreator();
        Set<String> patient2 = new HashSet<String>();
        for (int p = 1; p <= 2; p++)
            for (int im = 1; im <= 3; im++)
            {
                File f = new File(pool, "p" + p + "i" + im + ".dcm");
                FileOutputStream fos = new FileOutputStream(f);
                // Patient p, study 1, series 1 with UIDs built from p, and image im of 3.
                c.makeImage(p, 1, "1.2.826.0.2." + p, 1, "1.2.826.0.2." + p + ".1", im, 3).write(fos, true);
                fos.close();
                if (p == 2)
                    patient2.add(new String(Files.readAllBytes(f.toPath()), "ISO-8859-1"));
            }
        Map<String, String> env = new HashMap<String, String>();
        env.put("ROOT_IMAGE_DIR", pool.getPath());
        env.put("IMPORT_IMAGE_DIR", imports.getPath());
        // out holds everything main printed, checked line by line below.
        String out = Loopback.run(tmp.getRoot(), env, AWSessionTest.class);
        assertEquals("PHANTOM^PATIENT1: 1 series, 3 images\nPHANTOM^PATIENT2: 1 series, 3 images\n"
            + "setValues: read-only object\ndelete: read-only object\n", out);

        // the series of patient 2 copied into tap*.dcm.sdcopen files
        File[] saved = imports.listFiles();
        // Only the one series of patient 2 was saved, so exactly its three images are expected.
        assertEquals(3, saved.length);
        Set<String> copies = new HashSet<String>();
        for (File f : saved)
        {
            // The file name is the failure message, so a bad name shows up in the report.
            assertTrue(f.getName(), f.getName().matches("tap.*\\.dcm\\.sdcopen"));
            copies.add(new String(Files.readAllBytes(f.toPath()), "ISO-8859-1"));
        }
        // As sets, the copies must equal patient 2's files regardless of order.
        assertEquals(patient2, copies);
    }

    /** Run with the environment: lists the pool, tries a change and saves patient 2's series. */
    public static void main(String[] args)
    {
        DMSession s = new DMSession("aw", null, null);
        DMObject[] pats = s.getChildren();
        // patSort puts patient 1 first, so pats[1] is patient 2 and the printed order matches the
        // expected text.
        Arrays.sort(pats, DMUtils.patSort);
        for (DMObject pat : pats)
            System.out.println(pat.getValue(0x10, 0x10) + ": " + pat.getRelated("series").length + " series, "
                + pat.getRelated("image").length + " images");
        // An empty element array is enough, since the read-only check is expected to fail it with
        // "read-only object".
        try
        { pats[0].setValues(new DMElement[0]); }
        catch (DMException ex)
        { System.out.println("setValues: " + ex.getMessage()); }
        try
        { pats[0].delete(); }
        catch (DMException ex)
        { System.out.println("delete: " + ex.getMessage()); }
        // The series' own peer is what gets saved, with null as the second argument, and the peer
        // is closed afterwards.
        s.getPeer().save(pats[1].getRelated("series")[0].getPeer(), null);
        s.getPeer().close();
    }
}
