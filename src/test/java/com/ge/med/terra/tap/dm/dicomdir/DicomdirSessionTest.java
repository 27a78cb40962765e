package com.ge.med.terra.tap.dm.dicomdir;

import static org.junit.Assert.*;

import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMUtils;
import com.ge.med.terra.tap.util.dicom.DicomComposite;
import com.ge.med.terra.tap.util.dicom.ImageCreator;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The DICOMDIR session on file-sets made by dcmtk and by its own writer, the CD it makes, and
 * the record links it follows and writes. The files are CT phantoms made by ImageCreator.
 */
public class DicomdirSessionTest
{
    static final String EXPLICIT_LE = "1.2.840.10008.1.2.1";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes patients first..last, each one study of the given number of series of n slices, as
     * files IMAGES/IMppssii in the transfer syntax ts; returns the files.
     */
    static List<File> images(File dir, int first, int last, int series, int n, String ts) throws Exception
    {
        List<File> files = new ArrayList<File>();
        new File(dir, "IMAGES").mkdirs();
        ImageCreator c = new ImageCreator();
        for (int p = first; p <= last; p++)
            for (int se = 1; se <= series; se++)
                for (int im = 1; im <= n; im++)
                {
                    DicomComposite d = c.makeImage(p, 1, "1.2.826.0.1." + p, se, "1.2.826.0.1." + p + "." + se, im, n);
                    File f = new File(dir, String.format("IMAGES/IM%02d%02d%02d", p, se, im));
                    InputStream in = d.getInputStream(true, ts);
                    Files.copy(in, f.toPath());
                    files.add(f);
                }
        return files;
    }

    /** Runs a command in dir; returns what it printed, failing when it exits with an error. */
    static String exec(File dir, String... cmd) throws Exception
    {
        Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(Arrays.toString(cmd) + ": " + out, 0, p.waitFor());
        return out;
    }

    /**
     * A line for each series, in name and number order: patient name and ID, study description,
     * series number and modality, then each image's number and its middle and corner pixels.
     */
    static String listing(DMSession s)
    {
        StringBuilder b = new StringBuilder();
        DMObject[] pats = s.getRelated("patient");
        Arrays.sort(pats, DMUtils.patSort);
        for (DMObject pat : pats)
            for (DMObject study : pat.getRelated("study"))
            {
                DMObject[] series = study.getRelated("series");
                Arrays.sort(series, DMUtils.serSort);
                for (DMObject se : series)
                {
                    b.append(pat.getValue(0x10, 0x10) + " " + pat.getValue(0x10, 0x20) + " / "
                        + study.getValue(8, 0x1030) + " / " + se.getValue(0x20, 0x11) + " " + se.getValue(8, 0x60) + ":");
                    DMObject[] imgs = se.getRelated("image");
                    Arrays.sort(imgs, DMUtils.imgSort);
                    for (DMObject im : imgs)
                    {
                        BufferedImage bi = im.getImages(null)[0].getPixelData();
                        b.append(" " + im.getValue(0x20, 0x13) + "=" + bi.getRaster().getSample(64, 64, 0)
                            + "/" + bi.getRaster().getSample(0, 0, 0));
                        assertEquals(pat, im.getRelated("patient")[0]);
                    }
                    b.append("\n");
                }
            }
        return b.toString();
    }

    /** The listing of patients first..last, each of a study of series of three slices. */
    static String expected(int first, int last, int series)
    {
        StringBuilder b = new StringBuilder();
        for (int p = first; p <= last; p++)
            for (int se = 1; se <= series; se++)
                b.append("PHANTOM^PATIENT" + p + " PID" + p + " / Phantom study 1 / " + se + " CT:"
                    + " 1=2024/24 2=2024/24 3=2024/24\n");
        return b.toString();
    }

    @Test
    public void readsADicomdirOfDcmtk() throws Exception
    {
        File cd = tmp.newFolder("cd");
        images(cd, 1, 2, 2, 3, EXPLICIT_LE);
        exec(cd, "dcmgpdir", "+r", "IMAGES");
        // opened on the folder, as DataSelector does with REPOSITORY_PATH
        DMSession s = new DMSession("dicomdir", cd.getPath(), null);
        assertEquals(expected(1, 2, 2), listing(s));
        assertEquals(4, s.getRelated("SERIES").length);
        assertEquals(12, s.getComposites().length);
        DMObject pat = s.getRelated("patient", new DMQuery("(0x0010,0x0020) = PID2"))[0];
        assertEquals("PHANTOM^PATIENT2", pat.getValue(0x10, 0x10));
        assertEquals(6, pat.getComposites().length);
        assertEquals(pat, s.getDMObject("patient", pat.getID()));
        assertNull(s.getDMObject("study", pat.getID()));
        // the series description is not in the DICOMDIR: it comes from the series' first file
        assertEquals("Phantom series 2", s.getRelated("series", new DMQuery("(0x0020,0x0011) = 2"))[0].getValue(8, 0x103e));
    }

    @Test
    public void writerMakesADicomdirAndACd() throws Exception
    {
        File set = tmp.newFolder("set");
        DMSession s = new DMSession("dicomdir", set.getPath(), null);
        final List<String> added = new ArrayList<String>();
        s.addDMEventListener(DMEvent.COMPOSITE_ADDED, new DMEventListener()
            {
                public void actionPerformed(DMEvent e) { added.add(e.getMessage()); }
            });
        new ImageCreator().install(2, 1, 2, 3, s);
        assertEquals(12, added.size());
        assertTrue(added.get(11), added.get(11).endsWith("DICOM/PAT00002/STU00001/SER00002/IMG00003: DICOM file successfully added to File-set"));
        // the same instance again adds nothing
        String path = s.getComposites()[0].getFilePath();
        s.install(new FileInputStream(path));
        assertTrue(added.get(12), added.get(12).endsWith(": DICOM file already in File-set."));
        assertEquals(12, s.getComposites().length);
        s.send("endWrite");
        assertFalse(new File(set, "NEW").exists());

        String dump = exec(set, "dcmdump", "DICOMDIR");
        assertTrue(dump, dump.contains("[DICOM\\PAT00002\\STU00001\\SER00002\\IMG00003]"));
        String check = exec(set, "dciodvfy", "DICOMDIR");
        assertFalse(check, check.contains("Error"));
        assertEquals(expected(1, 2, 2), listing(new DMSession("dicomdir", set.getPath(), null)));
        // dcmtk follows its links to add a patient, and the session reads what it added
        images(set, 3, 3, 2, 3, EXPLICIT_LE);
        exec(set, "dcmgpdir", "+A", "+r", "IMAGES");
        assertEquals(expected(1, 3, 2), listing(new DMSession("dicomdir", set.getPath(), null)));

        // makeCD runs mkisofs and the cdrecord stand-in, found on PATH, in the working folder
        File burn = tmp.newFolder("burn");
        String out = makeCd(set, burn, BIN + File.pathSeparator + System.getenv("PATH"), 0);
        assertTrue(out, out.endsWith("18 images\n"));
        String log = Files.readString(new File(burn, "cdrecord.log").toPath());
        assertTrue(log, log.startsWith("cdrecord stand-in: dev=1,0,0 archive.iso "));
        String files = exec(burn, "isoinfo", "-R", "-f", "-i", "archive.iso");
        assertTrue(files, files.contains("/DICOM/PAT00001/STU00001/SER00002/IMG00003\n"));
        File copy = new File(burn, "DICOMDIR");
        new ProcessBuilder("isoinfo", "-R", "-i", "archive.iso", "-x", "/DICOMDIR").directory(burn)
            .redirectOutput(copy).start().waitFor();
        assertArrayEquals(Files.readAllBytes(new File(set, "DICOMDIR").toPath()), Files.readAllBytes(copy.toPath()));
    }

    /** makeCD of a file-set in a folder whose name has a space puts the file-set on the image. */
    @Test
    public void makeCdOfAFolderWithASpace() throws Exception
    {
        File set = tmp.newFolder("my set");
        images(set, 1, 1, 1, 2, EXPLICIT_LE);
        exec(set, "dcmgpdir", "+r", "IMAGES");
        File burn = tmp.newFolder("burn");
        makeCd(set, burn, BIN + File.pathSeparator + System.getenv("PATH"), 0);
        String files = exec(burn, "isoinfo", "-R", "-f", "-i", "archive.iso");
        assertTrue(files, files.contains("/IMAGES/IM010102\n"));
    }

    /** The classes of the project and of its tests. */
    static String classPath() throws Exception
    {
        return new File(DMSession.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath()
            + File.pathSeparator + new File(DicomdirSessionTest.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }

    /**
     * makeCD without mkisofs on PATH, then with an mkisofs that fails (a folder has the image's
     * name): the caller gets the failure, and the session still reads its file-set.
     */
    @Test
    public void aFailedMakeCdReachesTheCallerAndLeavesTheSessionOpen() throws Exception
    {
        File set = tmp.newFolder("set");
        images(set, 1, 1, 1, 2, EXPLICIT_LE);
        exec(set, "dcmgpdir", "+r", "IMAGES");
        File burn = tmp.newFolder("burn");
        new File(burn, "archive.iso/x").mkdirs();
        for (String path : new String[] { BIN, BIN + File.pathSeparator + System.getenv("PATH") })
        {
            String out = makeCd(set, burn, path, 1);
            assertTrue(out, out.contains("2 images\n"));
        }
    }

    /** The folder of the cdrecord stand-in. */
    static final String BIN = new File("bin").getAbsolutePath();

    /** main on set in a JVM of its own, working in burn with the PATH given: its output, once it has ended with exit. */
    static String makeCd(File set, File burn, String path, int exit) throws Exception
    {
        ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
            classPath(), DicomdirSessionTest.class.getName(), set.getPath());
        pb.environment().put("PATH", path);
        Process p = pb.directory(burn).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(out, exit, p.waitFor());
        return out;
    }

    /** makeCD in a JVM of its own, with the PATH it is given: the file-set's images after, whether it fails or not. */
    public static void main(String[] args)
    {
        DMSession s = new DMSession("dicomdir", args[0], null);
        try
        {
            s.send("makeCD");
        }
        finally
        {
            System.out.println(s.getRelated("image").length + " images");
        }
    }

    @Test
    public void recordLinksAndOffsetsFollowAppendsAndDeletes() throws Exception
    {
        // dcmtk writes the sequence and its items with undefined lengths; the writer adds
        // patient 2 before the sequence delimiter
        File set = tmp.newFolder("set");
        images(set, 1, 1, 1, 3, EXPLICIT_LE);
        exec(set, "dcmgpdir", "-e", "+r", "IMAGES");
        List<File> more = images(tmp.newFolder("more"), 2, 2, 1, 3, EXPLICIT_LE);
        DMSession s = new DMSession("dicomdir", set.getPath(), null);
        s.installFiles(more.toArray(new File[0]), false);
        s.send("endWrite");
        String check = exec(set, "dciodvfy", "DICOMDIR");
        assertFalse(check, check.contains("Error"));
        s = new DMSession("dicomdir", new File(set, "DICOMDIR").getPath(), null);
        assertEquals(expected(1, 2, 1), listing(s));

        // the middle image (its predecessor's link), the first one (its series' link), then the
        // last one, which takes its series, study and patient (a root link) with it
        DMObject series = s.getRelated("series", new DMQuery("(0x0010,0x0020) = PID1"))[0];
        DMObject[] imgs = series.getRelated("image");
        Arrays.sort(imgs, DMUtils.imgSort);
        String[] paths = new String[3];
        for (int i = 0; i < 3; i++)
            paths[i] = imgs[i].getComposites()[0].getFilePath();
        imgs[1].delete();
        assertFalse(new File(paths[1]).exists());
        assertEquals(2, series.getRelated("image").length);
        imgs[0].delete();
        imgs[2].delete();
        assertFalse(new File(paths[2]).exists());
        s.send("endWrite");
        s = new DMSession("dicomdir", set.getPath(), null);
        assertEquals(expected(2, 2, 1), listing(s));
        assertEquals(3, s.getRelated("image").length);
        check = exec(set, "dciodvfy", "DICOMDIR");
        assertFalse(check, check.contains("Error"));

        // deleting the only patient leaves the root empty; a new patient starts it again
        s.getRelated("patient")[0].delete();
        assertEquals(0, s.getRelated("series").length);
        s.installFiles(more.toArray(new File[0]), false);
        assertEquals(1, s.getRelated("patient").length);
        s.send("endWrite");
        assertEquals(expected(2, 2, 1), listing(new DMSession("dicomdir", set.getPath(), null)));
        check = exec(set, "dciodvfy", "DICOMDIR");
        assertFalse(check, check.contains("Error"));
    }

    @Test
    public void entityLevelsInUseFlagAndEncoding() throws Exception
    {
        assertEquals(0, DirectoryEntityLevel.getIndex("patient"));
        assertEquals(1, DirectoryEntityLevel.getIndex("Study"));
        assertEquals(2, DirectoryEntityLevel.getIndex(" SERIES "));
        assertEquals(3, DirectoryEntityLevel.getIndex("IMAGE"));
        assertEquals(3, DirectoryEntityLevel.getIndex("SR DOCUMENT"));
        assertEquals(-1, DirectoryEntityLevel.getIndex(null));

        // a record whose in-use flag is 0 is passed over, with all below it
        File cd = tmp.newFolder("cd");
        images(cd, 1, 2, 1, 3, EXPLICIT_LE);
        exec(cd, "dcmgpdir", "+r", "IMAGES");
        Dicomdir d = new Dicomdir(cd.getPath(), new java.util.Properties());
        DirectoryRecord first = d.getDirectoryRecords("PATIENT").get(0);
        if (!"PID1".equals(first.getValue(0x10, 0x20)))
            first = d.getDirectoryRecords("PATIENT").get(1);
        long flag = -1;
        for (tagValue tv : first.tvs)
            if (tv.is(4, 0x1410))
                flag = tv.fileOffset + 8;
        d.close();
        RandomAccessFile raf = new RandomAccessFile(new File(cd, "DICOMDIR"), "rw");
        raf.seek(flag);
        raf.writeShort(0);
        raf.close();
        DMSession s = new DMSession("dicomdir", cd.getPath(), null);
        assertEquals(expected(2, 2, 1), listing(s));

        // Encoding=JPEGLossless installs the files compressed, their pixels unchanged
        File set = tmp.newFolder("set");
        s = new DMSession("dicomdir", set.getPath(), new String[] { "Encoding=JPEGLossless" });
        new ImageCreator().install(1, 1, 1, 3, s);
        DMComposite c = s.getComposites()[1];
        assertEquals("1.2.840.10008.1.2.4.70", c.getValue(2, 0x10));
        assertEquals(expected(1, 1, 1), listing(s));
        d = ((DicomdirSession) s.getPeer()).getDicomdir();
        assertEquals("1.2.840.10008.1.2.4.70", d.getDirectoryRecords("image").get(2).getValue(4, 0x1512));
        // and dcmtk's dcmdjpeg decompresses them to the same pixels
        File plain = tmp.newFolder("plain");
        for (Object f : Files.walk(new File(set, "DICOM").toPath()).filter(Files::isRegularFile).toArray())
            exec(set, "dcmdjpeg", f.toString(), new File(plain, "IM" + f.hashCode()).getPath());
        assertEquals(expected(1, 1, 1), listing(new DMSession("file", plain.getPath(), null)));
    }
}
