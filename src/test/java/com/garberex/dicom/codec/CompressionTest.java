package com.garberex.dicom.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garberex.dicom.DicomObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Frames compressed by dcmtk are decompressed, and pixel data compressed
 * here is decompressed by dcmtk, to the same samples.
 */
public class CompressionTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static DicomObject image(int width, int height, int samples, int bits) throws Exception {
        DicomObject dcm = new DicomObject();
        dcm.set_ge(8, 0x16, "1.2.840.10008.5.1.4.1.1.7");
        dcm.set(63, "1.2.3." + samples + "." + bits);
        dcm.set_ge(0x28, 2, new Integer(samples));
        dcm.set_ge(0x28, 4, samples == 3 ? "RGB" : "MONOCHROME2");
        if (samples == 3)
            dcm.set_ge(0x28, 6, new Integer(0));
        dcm.set_ge(0x28, 0x10, new Integer(height));
        dcm.set_ge(0x28, 0x11, new Integer(width));
        dcm.set_ge(0x28, 0x100, new Integer(bits));
        dcm.set_ge(0x28, 0x101, new Integer(bits));
        dcm.set_ge(0x28, 0x102, new Integer(bits - 1));
        dcm.set_ge(0x28, 0x103, new Integer(0));
        Random r = new Random(bits);
        byte[] p = new byte[width * height * samples * bits / 8];
        for (int i = 0; i < p.length; i++) {
            if (bits == 8)
                p[i] = (byte) (i * 7 / 5 + r.nextInt(9));
            else
                p[i] = (byte) (i % 2 == 0 ? r.nextInt(256) : (i / 97) & 0x0f | (r.nextInt(50) == 0 ? 0xf0 : 0));
        }
        dcm.set_ge(0x7fe0, 0x10, p);
        return dcm;
    }

    private File file(DicomObject dcm, String name) throws Exception {
        File f = new File(tmp.getRoot(), name);
        FileOutputStream out = new FileOutputStream(f);
        dcm.write(out, true);
        out.close();
        return f;
    }

    private static DicomObject read(File f) throws Exception {
        DicomObject dcm = new DicomObject();
        InputStream in = new FileInputStream(f);
        dcm.read(in);
        in.close();
        return dcm;
    }

    @Test
    public void agreesWithDcmtk() throws Exception {
        DicomObject[] images = { image(64, 48, 1, 16), image(33, 17, 3, 8) };
        for (int k = 0; k < images.length; k++) {
            byte[] pixels = (byte[]) images[k].get_ge(0x7fe0, 0x10);
            File plain = file(images[k], "i" + k + ".dcm");

            // lossless JPEG and RLE frames written by dcmtk
            String[][] codecs = { { "dcmcjpeg", "8197" }, { "dcmcrle", "8198" } };
            for (String[] codec : codecs) {
                File f = new File(tmp.getRoot(), "i" + k + "." + codec[0]);
                run(codec[0], plain.getPath(), f.getPath());
                DicomObject dcm = read(f);
                assertEquals(codec[0], 2, dcm.getSize_ge(0x7fe0, 0x10));
                byte[] frame = (byte[]) dcm.get_ge(0x7fe0, 0x10, 1);
                assertArrayEquals(codec[0] + " image " + k, pixels,
                    Compression.decompressFrame(Integer.parseInt(codec[1]), frame, k == 0 ? 64 : 33, k == 0 ? 48 : 17));
            }

            // lossless JPEG written here, as the DICOMDIR writer asks for it
            DicomObject dcm = read(plain);
            Compression c = new Compression(dcm);
            c.compress(8197);
            File ours = file(c.getDicomObject(), "i" + k + ".ours");
            assertTrue(run("dcmdump", ours.getPath()).contains("(0002,0010) UI =JPEGLossless:Non-hierarchical-1stOrderPrediction"));
            File back = new File(tmp.getRoot(), "i" + k + ".back");
            run("dcmdjpeg", ours.getPath(), back.getPath());
            // (pixel data of odd length comes back padded to an even length)
            byte[] decompressed = (byte[]) read(back).get_ge(0x7fe0, 0x10);
            assertArrayEquals("dcmdjpeg image " + k, pixels, Arrays.copyOf(decompressed, pixels.length));
        }

        // JPEG baseline is read by javax.imageio, to within the rounding of the two decoders
        File gray = file(image(40, 30, 1, 8), "gray.dcm");
        File lossy = new File(tmp.getRoot(), "gray.jpg.dcm");
        File lossyBack = new File(tmp.getRoot(), "gray.dec.dcm");
        run("dcmcjpeg", "+eb", gray.getPath(), lossy.getPath());
        run("dcmdjpeg", lossy.getPath(), lossyBack.getPath());
        byte[] expected = (byte[]) read(lossyBack).get_ge(0x7fe0, 0x10);
        byte[] decoded = Compression.decompressFrame(8196, (byte[]) read(lossy).get_ge(0x7fe0, 0x10, 1), 40, 30);
        assertEquals(expected.length, decoded.length);
        for (int i = 0; i < expected.length; i++)
            assertTrue("sample " + i, Math.abs((expected[i] & 0xff) - (decoded[i] & 0xff)) <= 2);
    }

    private static String run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String text = new String(p.getInputStream().readAllBytes(), "ISO-8859-1");
        assertEquals(Arrays.toString(command) + ": " + text, 0, p.waitFor());
        return text;
    }
}
