package com.garberex.dicom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Reads files that dcmtk writes, and writes files that dcmtk reads, in each
 * uncompressed transfer syntax.
 */
public class DicomObjectTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final String DUMP =
        "(0008,0005) CS [ISO_IR 100]\n"
        + "(0008,0016) UI [1.2.840.10008.5.1.4.1.1.7]\n"
        + "(0008,0018) UI [1.2.3.4.5]\n"
        + "(0008,0020) DA [20240102]\n"
        + "(0009,0010) LO [TESTPRIV]\n"
        + "(0009,1001) SQ (Sequence)\n"
        + "  (fffe,e000) na (Item)\n"
        + "    (0010,0020) LO [INNER]\n"
        + "  (fffe,e00d) na (ItemDelimitationItem)\n"
        + "(fffe,e0dd) na (SequenceDelimitationItem)\n"
        + "(0010,0010) PN [Doe^John]\n"
        + "(0010,0020) LO [PID42]\n"
        + "(0020,0013) IS [7]\n"
        + "(0028,0010) US 2\n"
        + "(0028,0011) US 3\n"
        + "(0040,0100) SQ (Sequence)\n"
        + "  (fffe,e000) na (Item)\n"
        + "    (0008,0060) CS [MR]\n"
        + "    (0040,0001) AE [STATION1]\n"
        + "  (fffe,e00d) na (ItemDelimitationItem)\n"
        + "  (fffe,e000) na (Item)\n"
        + "    (0008,0060) CS [CT]\n"
        + "  (fffe,e00d) na (ItemDelimitationItem)\n"
        + "(fffe,e0dd) na (SequenceDelimitationItem)\n"
        + "(7fe0,0010) OW 0001\\0002\\0003\\0004\\0005\\0106\n";

    private static final byte[] PIXELS = { 1, 0, 2, 0, 3, 0, 4, 0, 5, 0, 6, 1 };

    @Test
    public void readsAndWritesBackDcmtkFiles() throws Exception {
        File dump = tmp.newFile("a.dump");
        Files.write(dump.toPath(), DUMP.getBytes(StandardCharsets.ISO_8859_1));
        String[] syntaxes = { "+ti", "+te", "+tb" };
        String[] lengths = { "+e", "-e" };
        for (String ts : syntaxes) {
            for (String len : lengths) {
                File f = new File(tmp.getRoot(), "a" + ts + len + ".dcm");
                run("dump2dcm", ts, len, dump.getPath(), f.getPath());
                DicomObject dcm = read(f);
                checkValues(dcm, ts + len, !ts.equals("+ti") || len.equals("-e"));

                // written back, dcmdump sees the same data set
                File back = new File(f.getPath() + ".back");
                FileOutputStream out = new FileOutputStream(back);
                dcm.write(out, true);
                out.close();
                assertEquals(ts + len, dataSetDump(f), dataSetDump(back));
            }
            // a data set without file meta information
            File raw = new File(tmp.getRoot(), "r" + ts + ".raw");
            run("dump2dcm", "-F", ts, "-e", dump.getPath(), raw.getPath());
            DicomObject dcm = read(raw);
            checkValues(dcm, "raw" + ts, true);
            File back = new File(raw.getPath() + ".back");
            FileOutputStream out = new FileOutputStream(back);
            new DicomWriter().write(dcm, out, false);
            out.close();
            checkValues(read(back), "raw back" + ts, true);
        }

        // a stream that ends inside a value
        byte[] whole = Files.readAllBytes(new File(tmp.getRoot(), "a+te+e.dcm").toPath());
        try {
            new DicomObject().read(new ByteArrayInputStream(Arrays.copyOf(whole, whole.length - 5)));
            fail("truncated file read");
        } catch (EOFException e) {
        }
    }

    private static void checkValues(DicomObject dcm, String what, boolean privateSequence) throws Exception {
        assertEquals(what, "Doe^John", ((Person) dcm.get(147)).toDICOMString());
        assertEquals(what, "PID42", dcm.getS(148));
        assertEquals(what, "20240102", ((DDate) dcm.get_ge(8, 0x20)).toDICOMString());
        assertEquals(what, 7, dcm.getI(430));
        assertEquals(what, new Integer(3), dcm.get_ge(0x28, 0x11));
        assertEquals(what, "ISO_IR 100", dcm.dicomCharsets()[0].toString());

        assertEquals(what, 2, dcm.getSize_ge(0x40, 0x100));
        DicomObject item1 = (DicomObject) dcm.get(587);
        DicomObject item2 = (DicomObject) dcm.get_ge(0x40, 0x100, 1);
        assertEquals(what, "MR", item1.get(81));
        assertEquals(what, "STATION1", item1.getS(574));
        assertEquals(what, "CT", item2.get(81));
        assertTrue(what, item2.getParent() == dcm);

        // a private sequence: in implicit VR it is known as one only by its undefined length
        Object priv = dcm.get_ge(9, 0x1001);
        if (privateSequence)
            assertEquals(what, "INNER", ((DicomObject) priv).get(148));
        else
            assertTrue(what, priv instanceof byte[]);

        assertArrayEquals(what, PIXELS, (byte[]) dcm.get(1184));
    }

    @Test
    public void writesFilesThatDcmtkReads() throws Exception {
        byte[] pixels = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };
        String[][] syntaxes = { { "1.2.840.10008.1.2", "Little Endian Implicit" },
            { "1.2.840.10008.1.2.1", "Little Endian Explicit" }, { "1.2.840.10008.1.2.2", "Big Endian Explicit" } };
        for (String[] ts : syntaxes) {
            DicomObject dcm = new DicomObject();
            dcm.set(57, "ISO_IR 100");
            dcm.set_ge(16, 16, "Fern\u00e1ndez^Jos\u00e9");
            dcm.set(148, "987346890");
            dcm.set_ge(16, 48, "19711022");
            dcm.set_ge(8, 0x16, "1.2.840.10008.5.1.4.1.1.7");
            dcm.set(63, "1.2.3.4.9");
            dcm.set_ge(0x28, 0x10, new Integer(2));
            dcm.set_ge(0x28, 0x11, "3");
            DicomObject sps = new DicomObject();
            sps.set(81, "MR");
            sps.set(574, "STATION1");
            dcm.set(587, sps);
            dcm.set(78, null);
            dcm.set_ge(0x7fe0, 0x10, pixels);
            DicomObject meta = new DicomObject();
            meta.set(28, new byte[] { 0x00, 0x01 });
            meta.set(29, "1.2.840.10008.5.1.4.1.1.7");
            meta.set(30, "1.2.3.4.9");
            meta.set(31, ts[0]);
            meta.set(33, "GSP_TAP");
            dcm.setFileMetaInformation(meta);

            File f = tmp.newFile();
            FileOutputStream out = new FileOutputStream(f);
            dcm.write(out, true);
            out.close();

            assertTrue(ts[1], run("dcmftest", f.getPath()).startsWith("yes"));
            String dump = run("dcmdump", f.getPath());
            assertTrue(ts[1], dump.contains("# Used TransferSyntax: " + ts[1]));
            for (String line : dump.split("\n"))
                assertFalse(ts[1] + ": " + line, line.startsWith("W:") || line.startsWith("E:"));
            for (String expected : new String[] { "(0002,0000) UL ", "(0008,0005) CS [ISO_IR 100]",
                "(0010,0010) PN [Fern\u00e1ndez^Jos\u00e9]", "(0010,0030) DA [19711022]", "(0008,0052) CS (no value available)",
                "(0028,0010) US 2 ", "(0028,0011) US 3 ", "(0040,0100) SQ (Sequence with undefined length #=1)",
                "    (0008,0060) CS [MR]", "    (0040,0001) AE [STATION1]", "(7fe0,0010) OW 0201\\0403\\0605\\0807\\0a09\\0c0b" })
                assertTrue(ts[1] + " lacks " + expected + " in\n" + dump, dump.contains(expected));

            DicomObject back = read(f);
            assertEquals(ts[1], "Fern\u00e1ndez^Jos\u00e9", back.getS(147));
            assertEquals(ts[1], "MR", ((DicomObject) back.get(587)).get(81));
            assertArrayEquals(ts[1], pixels, (byte[]) back.get(1184));
        }
    }

    @Test
    public void dictionaryIndicesMeanWhatCallersUse() {
        int[][] pins = { { 1, 0x00000002 }, { 3, 0x00000100 }, { 4, 0x00000110 }, { 5, 0x00000120 }, { 8, 0x00000800 },
            { 9, 0x00000900 }, { 13, 0x00001000 }, { 27, 0x00020000 }, { 28, 0x00020001 }, { 29, 0x00020002 },
            { 30, 0x00020003 }, { 31, 0x00020010 }, { 33, 0x00020013 }, { 57, 0x00080005 }, { 63, 0x00080018 },
            { 77, 0x00080050 }, { 78, 0x00080052 }, { 81, 0x00080060 }, { 88, 0x00080090 }, { 107, 0x00081110 },
            { 147, 0x00100010 }, { 148, 0x00100020 }, { 150, 0x00100030 }, { 152, 0x00100040 }, { 165, 0x00101020 },
            { 166, 0x00101030 }, { 173, 0x00102000 }, { 174, 0x00102110 }, { 425, 0x0020000d }, { 426, 0x0020000e },
            { 430, 0x00200013 }, { 547, 0x00321060 }, { 548, 0x00321064 }, { 568, 0x00380300 }, { 571, 0x00380500 },
            { 574, 0x00400001 }, { 575, 0x00400002 }, { 576, 0x00400003 }, { 579, 0x00400006 }, { 580, 0x00400007 },
            { 581, 0x00400008 }, { 582, 0x00400009 }, { 587, 0x00400100 }, { 589, 0x00401001 }, { 1184, 0x7fe00010 } };
        for (int[] pin : pins) {
            assertEquals("index " + pin[0], Integer.toHexString(pin[1]), Integer.toHexString(DDict.getTag(pin[0])));
            assertEquals("tag " + Integer.toHexString(pin[1]), pin[0], DDict.lookupDDict(pin[1] >>> 16, pin[1] & 0xffff));
        }
        assertEquals(10, DDict.getTypeCode(587));
        assertEquals(11, DDict.getTypeCode(0x10, 0x30));
        assertEquals(22, DDict.getTypeCode(1184));
        assertEquals(Integer.MAX_VALUE, DDict.lookupDDict(0x0009, 0x1001));
        assertEquals(DDict.lookupDDict(0x6000, 0x3000), DDict.lookupDDict(0x6002, 0x3000));
    }

    private static DicomObject read(File f) throws IOException, DicomException {
        DicomObject dcm = new DicomObject();
        InputStream in = new FileInputStream(f);
        dcm.read(in);
        in.close();
        return dcm;
    }

    private static String dataSetDump(File f) throws Exception {
        String dump = run("dcmdump", f.getPath());
        return dump.substring(dump.indexOf("# Dicom-Data-Set"));
    }

    static String run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        byte[] out = p.getInputStream().readAllBytes();
        String text = new String(out, StandardCharsets.ISO_8859_1);
        assertEquals(Arrays.toString(command) + ": " + text, 0, p.waitFor());
        return text;
    }
}
