/*
 * Exercises the file session on synthetic CT phantoms: browsing the four levels, values and
 * pixels, compressed files, volumes, tag paths into sequences, DicomFileWriter installs, and
 * failing saves and installs. phantoms writes the data through one session, closes it, and opens a
 * new session on the folder. run starts a main class in a new JVM with a chosen working directory
 * and fails unless the class exits with 0. tv and seq build elements for the sequence test.
 */
package com.ge.med.terra.tap.dm.sessionFile;

import static org.junit.Assert.*;

import com.ge.med.idc.XjVolume;
import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMUtils;
import com.ge.med.terra.tap.dm.peerutils.Util;
import com.ge.med.terra.tap.dm.volume.DMObjectVolume;
import com.ge.med.terra.tap.util.dicom.DicomComposite;
import com.ge.med.terra.tap.util.dicom.ImageCreator;
import com.ge.med.terra.tap.util.dicom.tagValue;
import com.ge.med.terra.tap.util.dicom.vr;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The file session and the programs over it, on CT phantoms made by ImageCreator. */
public class FileSessionTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Two patients of one series of n slices each, written into folder. */
    static DMSession phantoms(File folder, int n) throws Exception
    {
        // Some callers pass a folder that does not exist yet.
        folder.mkdirs();
        DMSession s = new DMSession("file", folder.getPath(), null);
        new ImageCreator().install(2, 1, 1, n, s);
        // The returned session is a new one, reading the folder as it was written.
        s.getPeer().close();
        return new DMSession("file", folder.getPath(), null);
    }

    /** Runs a main in a new JVM in the folder, as a user would; returns what it printed. */
    static String run(File cwd, String main, String... args) throws Exception
    {
        // The class path is only the location of the code holding DMSession, so main must be found
        // there.
        String cp = new File(DMSession.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        String[] cmd = new String[4 + args.length];
        cmd[0] = System.getProperty("java.home") + "/bin/java";
        cmd[1] = "-cp";
        cmd[2] = cp;
        cmd[3] = main;
        System.arraycopy(args, 0, cmd, 4, args.length);
        // Standard error is merged into the output, so a failed run shows its messages in the
        // assertion.
        Process p = new ProcessBuilder(cmd).directory(cwd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        // On a nonzero exit code, the printed output becomes the assertion message.
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    @Test
    public void listsPatientsStudiesSeriesImagesWithValuesAndPixels() throws Exception
    {
        DMSession s = phantoms(tmp.getRoot(), 4);
        DMObject[] pats = s.getChildren();
        Arrays.sort(pats, DMUtils.patSort);
        assertEquals(2, pats.length);
        assertEquals("PHANTOM^PATIENT1", pats[0].getValue(0x10, 0x10));
        // toString of a patient gives the patient name.
        assertEquals("PHANTOM^PATIENT2", pats[1].toString());
        for (int i = 0; i < 2; i++)
        {
            assertEquals(1, pats[i].getRelated("study").length);
            DMObject[] series = pats[i].getRelated("series");
            assertEquals(1, series.length);
            assertEquals("CT", series[0].getValue(8, 0x60));
            assertEquals(4, series[0].getRelated("image").length);
            // Walking up from series to patient returns an object equal to the patient started
            // from.
            assertEquals(pats[i], series[0].getRelated("patient")[0]);
        }
        assertEquals(8, s.getRelated("image").length);
        // The leading * in the query value matches any prefix.
        assertEquals(4, s.getRelated("image", new DMQuery("(0x0010,0x0010) = *PATIENT2")).length);
        DMObject img = s.getRelated("image", new DMQuery("(0x0010,0x0020) = PID1 AND (0x0020,0x0013) = 2"))[0];
        // The id from getID fetches an equal object back.
        assertEquals(img, s.getDMObject("image", img.getID()));
        // pixels: the sphere is bright in the middle slices, the corner is air
        DMImage[] frames = img.getImages(null);
        assertEquals(1, frames.length);
        BufferedImage bi = frames[0].getPixelData();
        assertEquals(128, bi.getWidth());
        assertEquals(2024, bi.getRaster().getSample(64, 64, 0));
        assertEquals(24, bi.getRaster().getSample(0, 0, 0));
        // A property keyed by group and element in decimal holds the name, with ", " in place of
        // "^".
        assertEquals("PHANTOM, PATIENT1", bi.getProperty("16,16"));
        assertTrue(frames[0].getPixelOffset() > 0);
    }

    /**
     * A deadlock between the two threads fails on the timeout instead of hanging.
     */
    @Test(timeout = 20000)
    public void twoThreadsLoadingPastTheMemoryLimitBothGoOn() throws Exception
    {
        DMObject[] imgs = phantoms(tmp.getRoot(), 1).getRelated("image");
        final DMImage a = imgs[0].getImages(null)[0], b = imgs[1].getImages(null)[0];
        // A limit of 0 puts every pixel load past the memory limit, and both loops must still run
        // to the end.
        System.setProperty("tap.dm.ImageMemory", "0");
        try
        {
            Thread t = new Thread()
                {
                    public void run()
                    {
                        for (int i = 0; i < 5000; i++)
                            a.getPixelData();
                    }
                };
            // A daemon thread does not keep the JVM alive if the main loop fails.
            t.setDaemon(true);
            t.start();
            for (int i = 0; i < 5000; i++)
                b.getPixelData();
            t.join();
        }
        finally
        {
            System.clearProperty("tap.dm.ImageMemory");
        }
    }

    @Test
    public void aFailedSaveStillCompletesItsJob() throws Exception
    {
        DMSession s = phantoms(tmp.getRoot(), 1);
        fileSession fs = (fileSession) s.getPeer();
        fileComposite c = (fileComposite) fs.getComposites()[0];
        // Deleting the composite's file makes save fail.
        new File(c.getFileName()).delete();
        final int[] done = new int[1];
        s.addDMEventListener(com.ge.med.terra.tap.dm.DMEvent.JOB_COMPLETED, new com.ge.med.terra.tap.dm.DMEventListener()
            {
                public void actionPerformed(com.ge.med.terra.tap.dm.DMEvent e) { done[0]++; }
            });
        try
        {
            fs.save(c, null);
            fail("the file is gone");
        }
        catch (com.ge.med.terra.tap.dm.DMException ex)
        {
        }
        // JOB_COMPLETED fires exactly once even though save threw.
        assertEquals(1, done[0]);
    }

    @Test
    public void compressedFilesShowTheirPixels() throws Exception
    {
        // dcmtk's lossless JPEG and RLE copies of a phantom slice give its pixels back
        File dir = tmp.newFolder("c");
        FileOutputStream fos = new FileOutputStream(new File(dir, "plain"));
        new ImageCreator().makeImage(1, 1, "1.2", 1, "1.2.1", 3, 5).write(fos, true);
        fos.close();
        // Each tool writes a converted copy of the plain file. Both tools must be on the path and
        // exit with 0.
        for (String[] tool : new String[][] { { "dcmcjpeg", "jpeg" }, { "dcmcrle", "rle" } })
        {
            File out = new File(dir, tool[1]);
            Process p = new ProcessBuilder(tool[0], new File(dir, "plain").getPath(), out.getPath()).start();
            assertEquals(tool[0], 0, p.waitFor());
            // A single file, opened as a session by its own path.
            DMImage img = new DMSession("file", out.getPath(), null).getChildren()[0].getRelated("image")[0].getImages(null)[0];
            assertEquals(tool[1], 2024, img.getPixelData().getRaster().getSample(64, 64, 0));
            assertEquals(tool[1], 24, img.getPixelData().getRaster().getSample(0, 0, 0));
        }
    }

    @Test
    public void volumeOfASeriesIsSortedAlongItsSlices() throws Exception
    {
        // The DMUtils main run below, with the temporary root as its working directory, must
        // report this series, so the data goes under this exact name.
        File dir = new File(tmp.getRoot(), "D:\\dev\\dicom\\direct3d");
        DMSession s = phantoms(dir, 5);
        DMObject series = s.getRelated("series", new DMQuery("(0x0010,0x0020) = PID2"))[0];
        XjVolume v = DMUtils.buildVolume(series, null);
        assertArrayEquals(new int[] { 128, 128, 5 }, v.getVolumeDimensions(null));
        // Steps of 0.7 mm along the negative R and A directions in-plane, and 2.5 mm per slice
        // along z.
        assertArrayEquals(new double[] { -0.7, 0, 0 }, v.getXDirectionRAS(null), 1e-9);
        assertArrayEquals(new double[] { 0, -0.7, 0 }, v.getYDirectionRAS(null), 1e-9);
        assertArrayEquals(new double[] { 0, 0, 2.5 }, v.getZDirectionRAS(null), 1e-9);
        assertEquals(16, v.getBitsPerVoxel());
        DMObjectVolume ov = new DMObjectVolume(series);
        // The origin lies at 64 × 0.7 = 44.8 in both x and y.
        assertArrayEquals(new double[] { 44.8, 44.8, 0 }, ov.getRASOfOrigin(null), 1e-9);
        // The slices come back in instance order 1 to 5.
        for (int i = 0; i < 5; i++)
            assertEquals("" + (i + 1), ov.getVSliceValue(i, 0x20, 0x13));
        // the slice offset points at the pixels: the middle slice's centre is in the sphere
        java.nio.ByteBuffer b = ov.getSliceBuffer(2);
        // Byte offset of pixel (64,64) in a 128-wide slice of 16-bit samples: 2 × (64·128 + 64) =
        // 16512.
        assertEquals(2024, b.getShort(2 * (64 * 128 + 64)));
        // Releases the buffer taken with getSliceBuffer.
        ov.closeLastBuffer();

        // The DMUtils main must print the same dimensions, pixel type and z step for the folder
        // above.
        String out = run(tmp.getRoot(), "com.ge.med.terra.tap.dm.DMUtils");
        assertTrue(out, out.contains("dim=128,128,5"));
        assertTrue(out, out.contains("xjv.getPixelType()=1"));
        assertTrue(out, out.contains("xjv.getZDirectionRAS()=0.0,0.0,2.5"));
    }

    @Test
    public void volumeOfAMultiFrameImageHasASlicePerFrame() throws Exception
    {
        // one composite of 3 frames 2.5 mm thick, frame k filled with 100 + k
        DicomComposite d = new ImageCreator().makeImage(1, 1, "1.2", 1, "1.2.1", 1, 1);
        d.setValue(0x28, 0x08, "3");
        short[] pix = new short[3 * 128 * 128];
        // Frame k occupies indices from k·16384 on, so i / 16384 gives k, and every sample of
        // frame k is 100 + k.
        for (int i = 0; i < pix.length; i++)
            pix[i] = (short) (100 + i / (128 * 128));
        d.setValue(0x7fe0, 0x10, pix);
        File dir = tmp.newFolder("multi");
        FileOutputStream fos = new FileOutputStream(new File(dir, "mf.dcm"));
        d.write(fos, true);
        fos.close();
        XjVolume v = DMUtils.buildVolume(new DMSession("file", dir.getPath(), null).getRelated("series")[0], null);
        assertArrayEquals(new int[] { 128, 128, 3 }, v.getVolumeDimensions(null));
        assertArrayEquals(new double[] { 0, 0, 2.5 }, v.getZDirectionRAS(null), 1e-9);
        byte[] file = Files.readAllBytes(new File(dir, "mf.dcm").toPath());
        for (int k = 0; k < 3; k++)
        {
            // Reads the 16-bit sample at each slice offset in the raw file, low byte first; frame
            // 2, for example, must read 102.
            assertEquals(100 + k, (file[(int) v.getVSliceOffset(k)] & 0xff) | file[(int) v.getVSliceOffset(k) + 1] << 8);
            // The same value, read through the decoded image of each slice.
            assertEquals(100 + k, ((DMUtils.DMVolume) v).getImage(k).getImageData().getData().getSample(0, 0, 0));
        }
    }

    @Test
    public void volumeOfASingleImage() throws Exception
    {
        // The folder name the DMUtils main run below reads from the temporary root.
        File dir = new File(tmp.getRoot(), "D:\\dev\\dicom\\direct3d");
        XjVolume v = DMUtils.buildVolume(phantoms(dir, 1).getRelated("series")[0], null);
        assertArrayEquals(new int[] { 128, 128, 1 }, v.getVolumeDimensions(null));
        assertArrayEquals(new double[] { 0, 0, 2.5 }, v.getZDirectionRAS(null), 1e-9);
        String out = run(tmp.getRoot(), "com.ge.med.terra.tap.dm.DMUtils");
        assertTrue(out, out.contains("dim=128,128,1"));
    }

    @Test
    public void filesSortIntoSeriesAndOthersArePassedOver() throws Exception
    {
        // two series of one study, their files interleaved, plus a text file
        ImageCreator c = new ImageCreator();
        File dir = tmp.newFolder("mixed");
        String study = "1.2.3", a = "1.2.3.1", b = "1.2.3.2";
        // Odd i goes to series b and even i to series a, so each series gets three files and their
        // files alternate.
        for (int i = 1; i <= 6; i++)
        {
            DicomComposite d = c.makeImage(1, 1, study, (i % 2) + 1, (i % 2 == 0) ? a : b, i, 6);
            FileOutputStream fos = new FileOutputStream(new File(dir, "f" + i));
            // Files 3 and 6, one in each series, are written with false, so each series mixes both
            // ways of writing.
            d.write(fos, i % 3 != 0);
            fos.close();
        }
        Files.writeString(new File(dir, "readme.txt").toPath(), "not DICOM");
        // The text file is passed over, so the counts below include only the six DICOM files.
        DMSession s = new DMSession(new String[] { "file", dir.getPath() });
        assertEquals(1, s.getChildren().length);
        DMObject[] series = s.getRelated("series");
        // serSort puts series a first.
        Arrays.sort(series, DMUtils.serSort);
        assertEquals(2, series.length);
        assertEquals(a, series[0].getValue(0x20, 0x0e));
        assertEquals(3, series[0].getRelated("image").length);
        assertEquals(3, series[1].getComposites().length);
        assertEquals(6, s.getComposites().length);
    }

    @Test
    public void tagPathsReadIntoSequences() throws Exception
    {
        // The file name the Util main run below expects under its working directory, the temporary
        // root.
        File f = new File(tmp.getRoot(), "D:\\dev\\dicom\\ves\\i105209.CTDC.10");
        DicomComposite d = new ImageCreator().makeImage(1, 1, "1.2", 1, "1.2.1", 1, 1);
        // A nested sequence: item 0 of (0x8,0x1032) holds (0x8,0x100).
        Object[] code = { new Object[] { tv(8, 0x100, "P-0001") } };
        Object[] items = { new Object[] { tv(8, 0x50, "ACC-17"), seq(8, 0x1032, code) } };
        d.setValue(0x51, 0x1001, items);
        FileOutputStream fos = new FileOutputStream(f);
        d.write(fos, true);
        fos.close();

        DMSession s = new DMSession("file", f.getPath(), null);
        DMComposite dmc = s.getComposites()[0];
        // A path alternates (group,element) with [item index], and each index descends into an
        // item of the sequence before it.
        assertEquals("ACC-17", Util.getValue(dmc, "(0x51,0x1001)[0](0x8,0x50)"));
        assertEquals("P-0001", Util.getValue(dmc, "(0x51,0x1001)[0](0x8,0x1032)[0](0x8,0x100)"));
        // A sequence tag that is absent gives null rather than an exception.
        assertNull(Util.getValue(dmc, "(0x51,0x1002)[0](0x8,0x50)"));
        // The same path also resolves from the patient object.
        assertEquals("P-0001", Util.getValue(s.getChildren()[0], "(0x51,0x1001)[0](0x8,0x1032)[0](0x8,0x100)"));

        String out = run(tmp.getRoot(), "com.ge.med.terra.tap.dm.peerutils.Util");
        // The first four lines the Util main must print.
        assertTrue(out, out.startsWith("0=ACC-17\n0=P-0001\n0=null\n0=null"));
    }

    /**
     * Builds an SH element holding a string.
     */
    static tagValue tv(int g, int e, String v)
    {
        tagValue t = new tagValue(g, e);
        t.vrep = vr.SH;
        t.value = v;
        return t;
    }

    /**
     * Builds an SQ element whose value is an array of items, each item an Object[] of tagValues.
     */
    static tagValue seq(int g, int e, Object[] items)
    {
        tagValue t = new tagValue(g, e);
        t.vrep = vr.SQ;
        t.value = items;
        return t;
    }

    @Test
    public void dicomFileWriterAndIconsWork() throws Exception
    {
        File src = tmp.newFolder("src");
        phantoms(src, 2);
        // The files phantoms wrote under newFiles: 2 patients × 2 slices = 4.
        File[] files = new File(src, "newFiles").listFiles();
        File target = tmp.newFolder("target");
        DMSession s = new DMSession("file", target.getPath(), null);
        final int[] events = new int[1];
        s.addDMEventListener(com.ge.med.terra.tap.dm.DMEvent.COMPOSITE_ADDED, new com.ge.med.terra.tap.dm.DMEventListener()
            {
                public void actionPerformed(com.ge.med.terra.tap.dm.DMEvent e) { events[0]++; }
            });
        DicomFileWriter w = new DicomFileWriter(s);
        w.setFiles(files);
        // Runs the install action directly, with no event.
        w.install_actionPerformed(null);
        assertEquals(4, s.getComposites().length);
        assertEquals(4, events[0]);
        // The installed copies land in the target's newFiles folder.
        assertEquals(4, new File(target, "newFiles").list().length);
        // A new session on the target finds both patients on disk.
        assertEquals(2, new DMSession("file", target.getPath(), null).getChildren().length);
        assertTrue(w.status.getText().startsWith("Installed 4"));

        // the series icon is painted offscreen by the XPort
        DMObject series = s.getRelated("series")[0];
        BufferedImage icon = (BufferedImage) series.getAuxObject("icon32x32", new Properties()).getObject();
        assertEquals(32, icon.getWidth());
        // Low byte of the centre pixel, which lies in the bright sphere and must be above 100.
        int rgb = icon.getRGB(16, 16) & 0xff;
        assertTrue("centre " + rgb, rgb > 100);

        // dicomImageGen's main path: a parser over one file
        com.ge.med.terra.tap.util.dicom.dicomParser p = new com.ge.med.terra.tap.util.dicom.dicomParser();
        p.setFile(files[0].getPath());
        // Pixels are read through the parser, and the file is released afterwards.
        BufferedImage[] imgs = dicomImageGen.getImages(p, null);
        p.clearFile();
        assertEquals(1, imgs.length);
        assertEquals(Integer.valueOf(1), imgs[0].getProperty("0,1"));
    }

    @Test
    public void eightBitPixelsInWordsComeBackInOrder() throws Exception
    {
        // 3 x 3 pixels of 8 bits in OW words, low byte first (as img2dcm writes a grey BMP)
        DicomComposite d = new ImageCreator().makeImage(1, 1, "1.2", 1, "1.2.1", 1, 1);
        d.setValue(2, 0x10, "1.2.840.10008.1.2.1");
        d.setValue(0x28, 0x10, Integer.valueOf(3));
        d.setValue(0x28, 0x11, Integer.valueOf(3));
        d.setValue(0x28, 0x100, Integer.valueOf(8));
        // Five words carry the samples 0, 10, …, 80 low byte first: 0x0a00 gives 0 and then 10,
        // 0x1e14 gives 20 and then 30, and the high byte of the last word is padding.
        d.setValue(0x7fe0, 0x10, new short[] { 0x0a00, 0x1e14, 0x3228, 0x463c, 0x0050 });
        File f = tmp.newFile("grey.dcm");
        FileOutputStream fos = new FileOutputStream(f);
        d.write(fos, true);
        fos.close();
        DMImage img = new DMSession("file", f.getPath(), null).getRelated("image")[0].getImages(null)[0];
        for (int i = 0; i < 9; i++)
            assertEquals(10 * i, img.getPixelData().getRaster().getSample(i % 3, i / 3, 0));
    }

    @Test
    public void aFailedInstallLeavesNoFile() throws Exception
    {
        File dir = tmp.newFolder("FOLDER");
        DicomFileWriter w = new DicomFileWriter(new DMSession("file", dir.getPath(), null));
        // A file that does not exist.
        w.setFiles(new File[] { new File(dir, "nosuch.dcm") });
        w.install_actionPerformed(null);
        assertTrue(w.status.getText().startsWith("Install failed"));
        // newFiles exists after the failed install but holds no file.
        assertEquals(0, new File(dir, "newFiles").list().length);
    }
}
