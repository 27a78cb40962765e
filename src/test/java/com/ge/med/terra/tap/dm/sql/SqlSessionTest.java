/*
 * Tests the sql session against a PostgreSQL database. Each test starts from emptied tables.
 * fill() then writes patient, study, series and image rows, together with DICOM files in a
 * temporary folder. The peer's connection is used directly to insert and change rows. Its imageDir
 * points at the temporary folder, so the local_path values in the rows resolve to the written
 * files. The assertions walk the objects through DMSession and the SqlSession peer, covering
 * order, column-to-tag mapping, reads that fall back to the files, frame counts, queries,
 * receivers and refused identifiers.
 */
package com.ge.med.terra.tap.dm.sql;

import static org.junit.Assert.*;

import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.util.dicom.DicomComposite;
import com.ge.med.terra.tap.util.dicom.ImageCreator;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The "sql" session on the PostgreSQL database ctmr_sdc_db at 127.0.0.1 (.ci/run makes it from
 * schema.sql), filled with a few rows that point at CT phantoms made by ImageCreator.
 */
public class SqlSessionTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Session under test; its peer is the SqlSession whose connection and image folder the helpers
     * reach into.
     */
    private DMSession s;
    private SqlSession peer;

    /** Opens the session, empties its tables and takes its images from the temp folder. */
    @Before
    public void open() throws Exception
    {
        // Turns a failed open into a test failure that reports the underlying cause.
        try
        { s = new DMSession("sql", "ctmr_sdc_db", null); }
        catch (DMException ex)
        { throw new AssertionError("needs PostgreSQL with the database ctmr_sdc_db (see .ci/run): " + ex.getCause(), ex); }
        peer = (SqlSession) s.getPeer();
        // Must be set before any image is read: image() writes files under the temp folder root
        // and stores the same relative path in local_path.
        peer.imageDir = tmp.getRoot().getPath();
        // Clears rows an earlier run may have left, since the database outlives each test.
        empty();
    }

    @After
    public void close() throws Exception
    {
        // peer stays null when open() failed, and then there is nothing to empty or close.
        if (peer != null)
        {
            // Leaves the tables empty for the next test before the connection is closed.
            empty();
            peer.close();
        }
    }

    private void empty() throws SQLException
    {
        Statement st = peer.con.createStatement();
        // One TRUNCATE over the folder tables, the counter and every image table named in
        // SqlImageObject.TABLES.
        st.executeUpdate("TRUNCATE patient_folder, examination_folder, series_environment, objects_counter, "
            + String.join(", ", SqlImageObject.TABLES));
        st.close();
    }

    /** One row, its values bound as parameters. */
    private void insert(String table, String columns, Object... values) throws SQLException
    {
        // Builds one placeholder per value: with three values the text is "(?" plus ", ?, ?". At
        // least one value is needed, since repeat with a count of -1 throws. Table and column
        // names go into the SQL text as given.
        PreparedStatement ps = peer.con.prepareStatement("INSERT INTO " + table + " (" + columns
            + ") VALUES (?" + ", ?".repeat(values.length - 1) + ")");
        // JDBC parameters are numbered from 1, hence i + 1.
        for (int i = 0; i < values.length; i++)
            ps.setObject(i + 1, values[i]);
        ps.executeUpdate();
        ps.close();
    }

    /** Writes d at path in the image folder, and its row into table. */
    private void image(String table, String id, String series, int rank, DicomComposite d, String path)
        throws Exception
    {
        // Parent folders such as F1/S1 are made first so the stream can be opened.
        File f = new File(tmp.getRoot(), path);
        f.getParentFile().mkdirs();
        FileOutputStream fos = new FileOutputStream(f);
        d.write(fos, true);
        fos.close();
        // The row's instance UID and object type are copied from the file's (8,0x18) and (8,0x60)
        // values, so row and file agree. The path is stored relative, to be resolved against
        // imageDir.
        insert(table, "object_id, series_id, local_path, d_im_instance_uid, object_type, rank_in_series",
            id, series, path, d.getValue(8, 0x18), d.getValue(8, 0x60), rank);
    }

    /**
     * Patients P2 and P1, inserted in that order. P1's study F1 holds the CT series S2 (number 2,
     * one slice) and S1 (number 1, slices 3, 2, 1); P2's study F2 holds the XA series S3 of one
     * image of three frames, whose pixels are 100, 200 and 300.
     */
    private void fill() throws Exception
    {
        ImageCreator c = new ImageCreator();
        // Counting down inserts P2 before P1, so the P1, P2 order asserted later comes from the
        // session, not from insertion. The date text "1970-01-0" + p is valid only for
        // single-digit p.
        for (int p = 2; p >= 1; p--)
        {
            insert("patient_folder", "patient_id, patient_name, orgl_patient_id, birthdate, sex", "P" + p,
                "PHANTOM^PATIENT" + p, "PID" + p, Timestamp.valueOf("1970-01-0" + p + " 00:00:00"), "F");
            insert("examination_folder", "folder_id, patient_id, original_exam_id, d_study_instance, original_exam_date, exam_desc",
                "F" + p, "P" + p, "E" + p, "1.2.3." + p, Timestamp.valueOf("2024-01-0" + p + " 08:30:00"), "Exam " + p);
        }
        // S2 goes in before S1, and S1's slices from 3 down to 1, again so the tests see the
        // session's own order.
        insert("series_environment", "series_id, folder_id, image_table, modality, d_se_instance_uid, series_number",
            "S2", "F1", "ctimage", "CT", "1.2.3.1.2", 2);
        image("ctimage", "I4", "S2", 1, c.makeImage(1, 1, "1.2.3.1", 2, "1.2.3.1.2", 1, 1), "F1/S2/1.dcm");
        insert("series_environment", "series_id, folder_id, image_table, modality, d_se_instance_uid, series_number",
            "S1", "F1", "ctimage", "CT", "1.2.3.1.1", 1);
        for (int im = 3; im >= 1; im--)
            image("ctimage", "I" + im, "S1", im, c.makeImage(1, 1, "1.2.3.1", 1, "1.2.3.1.1", im, 3), "F1/S1/" + im + ".dcm");

        insert("series_environment", "series_id, folder_id, image_table, modality, d_se_instance_uid, series_number",
            "S3", "F2", "xaimage", "XA", "1.2.3.2.1", 1);
        // Modality and frame count are changed in the file before image() copies the modality into
        // the row.
        DicomComposite xa = c.makeImage(2, 1, "1.2.3.2", 1, "1.2.3.2.1", 1, 1);
        xa.setValue(8, 0x60, "XA");
        xa.setValue(0x28, 8, "3");
        // Three 128 by 128 frames. i / (128 * 128) is the frame index, so frame 0 holds 100, frame
        // 1 holds 200, and frame 2 (e.g. i = 32768) holds 100 * 3 = 300.
        short[] pix = new short[3 * 128 * 128];
        for (int i = 0; i < pix.length; i++)
            pix[i] = (short) (100 * (1 + i / (128 * 128)));
        xa.setValue(0x7fe0, 0x10, pix);
        image("xaimage", "I5", "S3", 1, xa, "F2/S3/1.dcm");
        // image() leaves numberofframes unset, so the row's count of 3 is written afterwards.
        // aMultiframeRowWithoutAFrameCountHasOneFrame shows that without it the image has one
        // frame.
        PreparedStatement ps = peer.con.prepareStatement("UPDATE xaimage SET numberofframes = ? WHERE object_id = ?");
        ps.setInt(1, 3);
        ps.setString(2, "I5");
        ps.executeUpdate();
        ps.close();
    }

    /**
     * IDs in result order, so assertArrayEquals checks the order as well.
     */
    private static String[] ids(DMObject[] o)
    {
        String[] ids = new String[o.length];
        for (int i = 0; i < o.length; i++)
            ids[i] = o[i].getID();
        return ids;
    }

    @Test
    public void listsPatientsStudiesSeriesImagesWithValuesAndPixels() throws Exception
    {
        fill();
        DMObject[] pats = s.getChildren();
        // P1 comes before P2 although P2 was inserted first.
        assertArrayEquals(new String[] { "P1", "P2" }, ids(pats));
        assertEquals("PHANTOM^PATIENT1", pats[0].getValue(0x10, 0x10));
        assertEquals("PID2", pats[1].getValue(0x10, 0x20));

        DMObject[] studies = pats[0].getRelated("study");
        assertArrayEquals(new String[] { "F1" }, ids(studies));
        assertEquals("1.2.3.1", studies[0].getValue(0x20, 0x0d));
        assertEquals("PHANTOM^PATIENT1", studies[0].getValue(0x10, 0x10));
        DMObject[] series = studies[0].getRelated("series");
        assertArrayEquals(new String[] { "S1", "S2" }, ids(series));
        assertEquals("1.2.3.1.1", series[0].getValue(0x20, 0x0e));
        DMObject[] images = series[0].getRelated("image");
        // Image IDs are the image table and the object_id joined by a bar.
        assertArrayEquals(new String[] { "ctimage|I1", "ctimage|I2", "ctimage|I3" }, ids(images));
        // P1 holds four images across S1 and S2; the session holds all five, I5 included.
        assertEquals(4, pats[0].getRelated("image").length);
        assertEquals(5, s.getRelated("image").length);
        // Pins the session-wide image order, in which ctimage|I3 is fourth of the five.
        assertEquals("ctimage|I3", s.getRelated("image")[3].getID());
        assertEquals(5, s.getComposites().length);

        // a tag in no row is read from the image file
        DMObject img = images[1];
        assertEquals("2", img.getValue(0x20, 0x13));
        assertEquals(Integer.valueOf(128), img.getValue(0x28, 0x10));
        assertEquals("2.5", series[0].getValue(0x18, 0x50));
        // Looking an image up by level and ID gives an object equal to the one reached by walking
        // down.
        assertEquals(img, s.getDMObject("image", img.getID()));
        assertEquals(pats[0], img.getRelated("patient")[0]);
        assertEquals(studies[0], img.getRelated("study")[0]);

        // pixels: the sphere is bright in the middle slice, the corner is air
        DMImage[] frames = img.getImages(null);
        assertEquals(1, frames.length);
        BufferedImage bi = frames[0].getPixelData();
        assertEquals(128, bi.getWidth());
        assertEquals(2024, bi.getRaster().getSample(64, 64, 0));
        assertEquals(24, bi.getRaster().getSample(0, 0, 0));
        // The BufferedImage carries the patient name as a property keyed "16,16", with the caret
        // shown as a comma and a space.
        assertEquals("PHANTOM, PATIENT1", bi.getProperty("16,16"));
        // Four single-frame CT images give four frames for P1.
        assertEquals(4, pats[0].getImages(null).length);
    }

    @Test
    public void columnsMapToTagsAndMultiframeRowsGiveTheirFrames() throws Exception
    {
        fill();
        DMObject pat = s.getDMObject("patient", "P1");
        // The birthdate timestamp comes back as eight digits: year, month, day.
        assertEquals("19700101", pat.getValue(0x10, 0x30));
        // Group 1 tags expose row keys, here the patient_id column.
        assertEquals("P1", pat.getValue(1, 0x100));
        DMObject study = pat.getRelated("study")[0];
        assertEquals("20240101", study.getValue(8, 0x20));
        // the row wins over the file (whose description is "Phantom study 1")
        assertEquals("Exam 1", study.getValue(8, 0x1030));
        DMElement[] e = { new DMElement(8, 0x1030), new DMElement(0x20, 0x13) };
        // getValues fills the passed elements in place, and the row value wins here too.
        study.getValues(e);
        assertEquals("Exam 1", e[0].value);
        // The image itself still reads its own file's description.
        assertEquals("Phantom study 1", study.getRelated("image")[0].getValue(8, 0x1030));
        DMObject series = s.getDMObject("series", "S2");
        // (1,0x302) and (1,0x301) give the series row's image_table and folder_id.
        assertEquals("ctimage", series.getValue(1, 0x302));
        assertEquals("F1", series.getValue(1, 0x301));
        // a column left NULL reads null, the file is not asked
        assertNull(series.getValue(8, 0x103e));
        // S2 holds the single slice made with number 1.
        assertEquals("1", series.getRelated("image")[0].getValue(0x20, 0x13));
        assertEquals(study, series.getRelated("study")[0]);

        // The level name is matched regardless of case.
        assertEquals(2, s.getRelated("PATIENT").length);

        // the XA row's frame count gives its one image three frames, whichever way it is reached
        DMObject xa = s.getRelated("series", new DMQuery("(0x0008,0x0060) = XA"))[0];
        DMImage[] frames = xa.getImages(null);
        assertEquals(3, frames.length);
        assertEquals(300, frames[2].getPixelData().getRaster().getSample(5, 5, 0));
        // The peer gives the three frames too when asked directly.
        assertEquals(3, xa.getPeer().getPixelData(null).length);
        assertEquals(3, s.getDMObject("patient", "P2").getImages(null).length);
        assertEquals(3, s.getComposite("xaimage|I5").getImages(null).length);
        assertEquals(3, s.getRelated("image", new DMQuery("(0x0010,0x0020) = PID2"))[0].getImages(null).length);
        // A CT row still gives one frame.
        assertEquals(1, s.getComposite("ctimage|I2").getImages(null).length);
    }

    @Test
    public void aMultiframeRowWithoutAFrameCountHasOneFrame() throws Exception
    {
        fill();
        // S4 has no UID or series number; I6 and I7 are written from the same single-frame
        // composite.
        insert("series_environment", "series_id, folder_id, image_table, modality", "S4", "F2", "xaimage", "XA");
        DicomComposite xa = new ImageCreator().makeImage(2, 1, "1.2.3.2", 2, "1.2.3.2.2", 1, 1);
        image("xaimage", "I6", "S4", 1, xa, "F2/S4/1.dcm");
        image("xaimage", "I7", "S4", 2, xa, "F2/S4/2.dcm");
        // Clears every row's count, I5's 3 included. I5's file still declares three frames, yet
        // the session gives one.
        peer.con.createStatement().executeUpdate("UPDATE xaimage SET numberofframes = NULL");
        // each way in reads a row not read before
        assertEquals(1, s.getDMObject("series", "S3").getImages(null).length);
        assertEquals(1, s.getComposite("xaimage|I6").getImages(null).length);
        // Every composite in the session, CT and XA alike, gives one frame.
        for (DMComposite c : s.getComposites())
            assertEquals(1, c.getImages(null).length);
    }

    @Test
    public void queriesFilterEachLevelAndUnknownEntriesAreRejected() throws Exception
    {
        fill();
        // Patient-level tags filter studies: only F2 belongs to PID2.
        assertArrayEquals(new String[] { "F2" }, ids(s.getRelated("study", new DMQuery("(0x0010,0x0020) = PID2"))));
        assertEquals(2, s.getRelated("series", new DMQuery("(0x0008,0x0060) = CT")).length);
        // A leading * matches any prefix of the patient name.
        assertArrayEquals(new String[] { "xaimage|I5" }, ids(s.getRelated("image", new DMQuery("(0x0010,0x0010) = *PATIENT2"))));
        DMObject pat = s.getChildren()[0];
        // Queries apply within the patient: of P1's four images, only I2 has instance number 2.
        assertArrayEquals(new String[] { "ctimage|I2" }, ids(pat.getRelated("image", new DMQuery("(0x0020,0x0013) = 2"))));
        // The comparison keeps S2 (series number 2) and drops S1 (number 1).
        assertArrayEquals(new String[] { "S2" }, ids(pat.getRelated("series", new DMQuery("(0x0020,0x0011) > 1"))));
        DMiObject p = pat.getPeer();
        assertEquals(4, p.getComposites(null).length);
        // I2 and I3 have instance numbers above 1; I1 and I4 have 1.
        assertEquals(2, p.getComposites(new DMQuery("(0x0020,0x0013) > 1")).length);
        DMiObject img = s.getDMObject("image", "ctimage|I3").getPeer();
        // An image that fails its own query gives null, not an empty array.
        assertNull(img.getComposites(new DMQuery("(0x0020,0x0013) = 1")));

        // An empty table name, an unknown object_id, patient or level give null or an empty array.
        assertNull(s.getComposite("|I1"));
        assertNull(s.getComposite("ctimage|I9"));
        assertNull(s.getDMObject("image", "ctimage|I9"));
        assertNull(s.getDMObject("patient", "P9"));
        assertNull(s.getDMObject("frame", "P1"));
        assertEquals(0, s.getRelated("frame").length);
        // A table outside the image tables is refused with DMException, unlike the unknown IDs
        // above.
        try
        {
            s.getComposite("patient_folder|P1");
            fail("a table that holds no images");
        }
        catch (DMException expected)
        {}
    }

    @Test
    public void aReceiverReturningFalseGetsNoMoreObjects() throws Exception
    {
        fill();
        // An array, so the anonymous receiver can count into it.
        final int[] got = new int[1];
        DMiObjectReceiver first = new DMiObjectReceiver()
        {
            public boolean gotOne(DMiObject o)
            {
                got[0]++;
                return false;
            }
        };
        // Returning false after the first object stops delivery, so each call adds exactly one,
        // from the session and from a patient peer alike.
        peer.getRelated("image", null, first);
        assertEquals(1, got[0]);
        s.getDMObject("patient", "P1").getPeer().getRelated("image", null, first);
        assertEquals(2, got[0]);
    }

    @Test
    public void aSeriesRowNamingNoImageTableRunsNoSql() throws Exception
    {
        fill();
        // image_table holds extra statements after a valid table name, and the session must refuse
        // the value instead of running it.
        insert("series_environment", "series_id, folder_id, image_table, modality", "S4", "F2",
            "ctimage; DELETE FROM patient_folder; SELECT * FROM ctimage", "CT");
        try
        {
            s.getDMObject("series", "S4").getRelated("image");
            fail("an image table that is none of the image tables");
        }
        catch (DMException expected)
        {}
        // Both patients remain, so the DELETE in that value never ran.
        assertEquals(2, s.getChildren().length);
    }
}
