/*
 * Runs the pesi session over folders that ImageCreator fills under a temporary root. The tests
 * cover the p/e/s folder layout and the vcount counters beside the root, browsing by level and by
 * query, and pixels. They also cover writing a patient value back into every image file, lookup by
 * SOP instance UID, and deletes that climb up to the patient folder. Event order and folder
 * numbering on later installs are checked, and so is reading series headers through a v_headers
 * index. pesi() builds the shared data set; patients() collects patients through a receiver and
 * sorts them, so index 0 is patient 1.
 */
package com.ge.med.terra.tap.dm.pesi;

import static org.junit.Assert.*;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMObjectReceiver;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMUtils;
import com.ge.med.terra.tap.util.dicom.ImageCreator;
import com.ge.med.terra.tap.util.dicom.dicomParser;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The pesi session on folders it fills itself with CT phantoms (ImageCreator). */
public class PesiSessionTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Two patients, each of one study of two series of three images, installed into root. */
    static DMSession pesi(File root) throws Exception
    {
        DMSession s = new DMSession("pesi", root.getPath(), null);
        // 2 patients × 1 study × 2 series × 3 images give 12 images in all.
        new ImageCreator().install(2, 1, 2, 3, s);
        return s;
    }

    static DMObject[] patients(DMSession s)
    {
        final ArrayList list = new ArrayList();
        s.getRelated("patient", null, new DMObjectReceiver()
            {
                // Returning true for each object lets the receiver collect every patient.
                public boolean gotOne(DMObject o) { list.add(o); return true; }
            });
        DMObject[] pats = (DMObject[]) list.toArray(new DMObject[0]);
        Arrays.sort(pats, DMUtils.patSort);
        return pats;
    }

    /** What PesiEditor does: browse all levels, set a value of a patient, read it back anew. */
    @Test
    public void listsFolderLevelsAndWritesValuesBack() throws Exception
    {
        File root = new File(tmp.getRoot(), "pesi");
        pesi(root);
        // the layout: a p/e/s folder a patient, study, series; the counters beside the root
        for (String s : new String[] { "p1/e1/s1", "p1/e1/s2", "p2/e2/s3", "p2/e2/s4" })
            assertEquals(s, 3, new File(root, s).list().length);
        DataInputStream count = new DataInputStream(new FileInputStream(new File(tmp.getRoot(), "vcount")));
        // vcount holds three ints that match the patient, study and series folders used so far: 2,
        // 2 and 4.
        assertEquals(2, count.readInt());
        assertEquals(2, count.readInt());
        assertEquals(4, count.readInt());
        count.close();

        DMSession s = new DMSession("pesi", root.getPath(), null);
        s.send("RestrictImages=false");
        DMObject[] pats = patients(s);
        assertEquals(2, pats.length);
        assertEquals("PHANTOM^PATIENT1", pats[0].getValue(0x10, 0x10));
        // A patient's ID is the absolute path of its folder.
        assertEquals(new File(root, "p1").getAbsolutePath(), pats[0].getID());
        assertEquals(1, pats[0].getRelated("study").length);
        DMObject[] series = pats[1].getRelated("series");
        assertEquals(2, series.length);
        assertEquals(3, series[0].getRelated("image").length);
        // The group 1 elements match counts: 0x500 on a series gives its 3 images, and 0x600 on a
        // patient gives its 6.
        assertEquals(Integer.valueOf(3), series[0].getValue(new DMTag(1, 0x500)));
        assertEquals(Integer.valueOf(6), pats[1].getValue(new DMTag(1, 0x600)));
        assertEquals(pats[1], series[1].getRelated("patient")[0]);
        assertEquals(12, s.getRelated("image").length);
        assertEquals(12, s.getComposites().length);
        // AND narrows the result to patient 1's images numbered 2, one in each series; the first
        // is taken.
        DMObject img = s.getRelated("image", new DMQuery("(0x0010,0x0020) = PID1 AND (0x0020,0x0013) = 2"))[0];
        DMImage[] frames = img.getImages(null);
        assertEquals(1, frames.length);
        BufferedImage bi = frames[0].getPixelData();
        // The phantom sphere in the centre reads 2024, and the air in the corner reads 24.
        assertEquals(2024, bi.getRaster().getSample(64, 64, 0));
        assertEquals(24, bi.getRaster().getSample(0, 0, 0));
        // A patient's pixel data covers all 6 of its images.
        assertEquals(6, pats[0].getPeer().getPixelData(null).length);

        DMElement name = new DMElement(0x10, 0x10);
        name.value = "EDITED^NAME";
        pats[0].setValues(new DMElement[] { name });
        assertEquals("EDITED^NAME", pats[0].getValue(0x10, 0x10));
        // The update folder beside the root is empty once the write is done.
        assertEquals(0, new File(tmp.getRoot(), "update").list().length);

        // A fresh session reads the files again, so the new name must be in each of the patient's
        // six image files.
        DMObject[] again = patients(new DMSession("pesi", root.getPath(), null));
        DMObject[] images = again[0].getRelated("image");
        assertEquals(6, images.length);
        for (int i = 0; i < images.length; i++)
            assertEquals("EDITED^NAME", images[i].getValue(0x10, 0x10));
        assertEquals("PHANTOM^PATIENT2", again[1].getValue(0x10, 0x10));
        // The patient keeps its folder, and so keeps its ID.
        assertEquals(pats[0].getID(), again[0].getID());
    }

    /** Queries on the SOP instance UID, walking up, deleting, installing after a delete. */
    @Test
    public void findsByUidDeletesUpToTheRootAndPlacesNewFilesAnew() throws Exception
    {
        File root = new File(tmp.getRoot(), "pesi");
        DMSession s = pesi(root);
        final ArrayList events = new ArrayList();
        s.addDMEventListener(DMEvent.GENERAL_EVENT, new DMEventListener()
            {
                public void actionPerformed(DMEvent e) { events.add(e); }
            });
        DMObject[] images = s.getRelated("image", new DMQuery("(0x0010,0x0020) = PID2"));
        assertEquals(6, images.length);
        // a UID read once is found again through the SOP cache, read singly or with others
        String uid = (String) images[0].getValue(8, 0x18);
        DMObject[] found = s.getRelated("image", new DMQuery("(0x0008,0x0018) = " + uid));
        assertEquals(1, found.length);
        assertEquals(images[0], found[0]);
        DMElement[] e = { new DMElement(8, 0x18) };
        // getValues fills the element in place; a UID read this way is found by the query as well.
        images[1].getValues(e);
        assertEquals(images[1], s.getRelated("image", new DMQuery("(0x0008,0x0018) = " + e[0].value))[0]);
        // An unknown UID gives an empty result.
        assertEquals(0, s.getRelated("image", new DMQuery("(0x0008,0x0018) = 1.2.3")).length);
        DMObject study = images[0].getRelated("study")[0];
        // A study's ID is its folder, p2/e2.
        assertEquals(new File(root, "p2/e2").getAbsolutePath(), study.getID());

        // a series goes alone; the last series of a patient takes the patient folder along
        DMObject[] series = study.getRelated("series");
        series[0].delete();
        // The study folder stays after the first delete, since it still holds a series.
        assertTrue(new File(root, "p2/e2").isDirectory());
        series[1].delete();
        // Deleting the last series removes the series, study and patient folders, but not the
        // root.
        assertFalse(new File(root, "p2").exists());
        assertTrue(root.isDirectory());
        // The two deletes raised two general events, and the second is OBJECT_CHANGED.
        assertEquals(2, events.size());
        assertEquals(DMEvent.OBJECT_CHANGED, ((DMEvent) events.get(1)).getID());
        assertEquals(1, s.getChildren().length);

        // the deleted patient comes back in a new folder, a new study of patient 1 beside its first
        new ImageCreator().install(2, 1, 1, 1, s);
        // One event for each installed image, in install order; each event's source is the path of
        // the new image file.
        assertEquals(4, events.size());
        assertEquals(DMEvent.COMPOSITE_ADDED, ((DMEvent) events.get(3)).getID());
        assertTrue(((DMEvent) events.get(2)).getSource().toString().startsWith(new File(root, "p1/e3/s5/i").getAbsolutePath()));
        assertTrue(((DMEvent) events.get(3)).getSource().toString().startsWith(new File(root, "p3/e4/s6/i").getAbsolutePath()));
        assertEquals(2, patients(s).length);
    }

    /**
     * A series folder's v_headers holds the headers of its images (each file up to its pixel
     * data), v_headers.index a line an image: file, header offset and size, pixel data offset and
     * length. Neither is an image; other files are while images are not restricted.
     */
    @Test
    public void seriesHeadersAreReadThroughTheirIndex() throws Exception
    {
        File root = new File(tmp.getRoot(), "pesi");
        pesi(root);
        File dir = new File(root, "p1/e1/s1");
        File[] files = dir.listFiles();
        // Sorted so that file i matches the i-th index line and the i-th image.
        Arrays.sort(files);
        ByteArrayOutputStream headers = new ByteArrayOutputStream();
        StringBuffer index = new StringBuffer();
        long[] pixels = new long[files.length];
        for (int i = 0; i < files.length; i++)
        {
            dicomParser p = new dicomParser();
            p.setFile(files[i].getPath());
            tagValue[] pix = { new tagValue(0x7fe0, 0x10) };
            // Only the pixel element's position and length are needed, not its value.
            pix[0].setFillValue(false);
            p.fill(pix);
            p.clearFile();
            pixels[i] = pix[0].fileOffset;
            byte[] b = Files.readAllBytes(files[i].toPath());
            // The header offset is the buffer size before this file's header is added. The header
            // size and the pixel offset are both pixels[i], because the header is the file's bytes
            // up to its pixel data; for example, the second file's header starts at the first
            // file's pixel offset.
            index.append(files[i].getPath() + " " + headers.size() + " " + pixels[i] + " " + pixels[i] + " " + pix[0].len + "\n");
            headers.write(b, 0, (int) pixels[i]);
        }
        // A line for a file x that does not exist, with zeros; it is not counted below.
        index.append("x y 0 0 0\n");
        Files.write(new File(dir, "v_headers").toPath(), headers.toByteArray());
        Files.writeString(new File(dir, "v_headers.index").toPath(), index.toString());
        // A file that is not an image, counted only while images are not restricted.
        Files.writeString(new File(dir, "notes.txt").toPath(), "not an image");

        DMSession s = new DMSession("pesi", root.getPath(), null);
        DMObject series = s.getDMObject("series", dir.getPath());
        // v_headers, its index and notes.txt are all left out, so the series still has 3 images.
        assertEquals(3, series.getRelated("image").length);
        // The patient's aux object is not a VheadersAuxObject; the v_headers files are in a series
        // folder.
        assertFalse(s.getChildren()[0].getAuxObject("vheader", null) instanceof VheadersAuxObject);
        VheadersAuxObject aux = (VheadersAuxObject) series.getAuxObject("vheader", null);
        // The converter rebuilds the object from its own stream, and the loop checks that the
        // original and the copy give the same answers.
        VheadersAuxObject copy = (VheadersAuxObject) new VheadersAuxObject.VheadersConverter().getObjectFromStream(aux.getInputStream());
        for (VheadersAuxObject v : new VheadersAuxObject[] { aux, copy })
        {
            assertEquals(3, v.getNumberOfImage());
            for (int i = 0; i < 3; i++)
            {
                assertEquals(files[i].getPath(), v.getFilePath(i));
                // getOffset gives the pixel data offset taken from the index.
                assertEquals((int) pixels[i], v.getOffset(i));
                DMElement[] e = { new DMElement(0x10, 0x10), new DMElement(0x20, 0x13), new DMElement(0x7fe0, 0x10) };
                v.getImageTags(i, e);
                assertEquals("PHANTOM^PATIENT1", e[0].value);
                // The image number read through v_headers matches the one read through the
                // composite.
                assertEquals(s.getComposite(files[i].getPath()).getValue(new DMTag(0x20, 0x13)), e[1].value);
                assertEquals(pixels[i], e[2].fileOffset);
                // The pixel element is reported by offset only; its value is not filled.
                assertFalse(e[2].isFillValue());
            }
        }
        s.send("RestrictImages=false");
        // Without the restriction notes.txt counts as an image, 3 + 1 = 4, while v_headers and its
        // index still do not.
        assertEquals(4, series.getRelated("image").length);
        assertEquals(4, series.getComposites().length);
    }
}
