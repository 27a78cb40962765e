/*
 * Builds one sample data set with DicomComposite, serializes it in three transfer syntaxes, with
 * and without the Part 10 preamble and meta header, and reads it back with dicomParser. Each use
 * of the parser sits between setFile and clearFile. fill is given the requested tags in sorted
 * order, while readNext and getTags walk every element. Further tests rewrite a changed value in
 * big-endian order, and check that input which is not DICOM, or which ends inside an element
 * header, is refused with IllegalArgumentException.
 */
package com.ge.med.terra.tap.util.dicom;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.junit.Test;

/** The TAP's own reader and writer: encodings, sequences, pixel offsets, lookups. */
public class DicomParserTest
{
    /**
     * These are the standard transfer syntax UIDs for implicit VR little endian, explicit VR
     * little endian and explicit VR big endian.
     */
    static final String ILE = "1.2.840.10008.1.2", ELE = "1.2.840.10008.1.2.1", EBE = "1.2.840.10008.1.2.2";

    /**
     * Builds an element directly, with its VR set, so it can be nested inside a sequence item.
     */
    static tagValue tv(int g, int e, int v, Object value)
    {
        tagValue t = new tagValue(g, e);
        t.vrep = v;
        t.value = value;
        return t;
    }

    /** A data set with text, numbers, a nested private sequence and 16-bit pixels. */
    static byte[] sample(String ts, boolean part10) throws Exception
    {
        DicomComposite d = new DicomComposite();
        d.setValue(0x08, 0x18, "1.2.3.4");
        d.setValue(0x10, 0x10, "Doe^Jane");
        d.setValue(0x20, 0x32, "-10\\-20.5\\30");
        d.setValue(0x28, 0x10, Integer.valueOf(3));
        d.setValue(0x28, 0x11, Integer.valueOf(2));
        d.setValue(0x28, 0x100, Integer.valueOf(16));
        Object[] code = { new Object[] { tv(8, 0x100, vr.SH, "CODE7") } };
        // Two items go into the odd, private group 0051; the first holds a nested code sequence,
        // giving two levels of sequence to parse.
        Object[] items = { new Object[] { tv(8, 0x50, vr.SH, "ACC1"), tv(8, 0x1032, vr.SQ, code) },
            new Object[] { tv(8, 0x50, vr.SH, "ACC2") } };
        d.setValue(0x51, 0x1001, items);
        // Six shorts fill the 3 x 2 image, 12 bytes in all, and 300 is the third short, 4 bytes
        // into the value.
        d.setValue(0x7fe0, 0x10, new short[] { 1, -2, 300, 4, 5, 6 });
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        InputStream is = d.getInputStream(part10, ts);
        is.transferTo(bos);
        return bos.toByteArray();
    }

    @Test
    public void fillReadsEveryEncodingAndLocatesPixels() throws Exception
    {
        // The first three are written as Part 10 files and the last two as raw data sets, one
        // little-endian and one big-endian.
        String[] ts = { ILE, ELE, EBE, ILE, EBE };
        for (int i = 0; i < ts.length; i++)
        {
            boolean part10 = i < 3;
            byte[] b = sample(ts[i], part10);
            // (0010,0010) is asked for twice so that both copies must be filled, and (0010,0020)
            // is absent from the sample. The transfer syntax (0002,0010) is expected to read as
            // ts[i] in every case.
            tagValue[] t = { new tagValue(2, 0x10), new tagValue(0x10, 0x10), new tagValue(0x10, 0x10),
                new tagValue(0x10, 0x20), new tagValue(0x20, 0x32), new tagValue(0x28, 0x10),
                new tagValue(0x51, 0x1001), new tagValue(0x7fe0, 0x10) };
            // The pixel element is only located, and its value is left unread.
            t[7].setFillValue(false);
            // The tags are already in ascending order, so sorting leaves each one at the index the
            // assertions below use.
            Arrays.sort(t);
            dicomParser p = new dicomParser();
            p.setFile(new ByteArrayInputStream(b));
            p.fill(t);
            p.clearFile();
            String msg = ts[i] + (part10 ? " part10" : " raw");
            assertEquals(msg, ts[i], t[0].value);
            assertEquals(msg, "Doe^Jane", t[1].value);
            assertEquals(msg, "Doe^Jane", t[2].value);
            assertNull(msg, t[3].value);
            // A tag not in the data set keeps a null value and a file offset of -1.
            assertEquals(msg, -1, t[3].fileOffset);
            assertEquals(msg, "-10\\-20.5\\30", t[4].value);
            assertEquals(msg, Integer.valueOf(3), t[5].value);
            assertEquals(msg, vr.SQ, t[6].vrep);
            Object[] items = (Object[]) t[6].value;
            assertEquals(msg, 2, items.length);
            // Items come back as Object arrays, so the copy gives typed access to the first two
            // elements.
            tagValue[] first = Arrays.copyOf((Object[]) items[0], 2, tagValue[].class);
            assertEquals(msg, "ACC1", first[0].value);
            Object[] code = (Object[]) ((Object[]) first[1].value)[0];
            assertEquals(msg, "CODE7", ((tagValue) code[0]).value);
            // the pixel element: offset only, pointing at its tag; the value follows its header
            assertNull(msg, t[7].value);
            // The length is the 12 bytes of six shorts.
            assertEquals(msg, 12, t[7].len);
            assertEquals(msg, !ts[i].equals(EBE), t[7].isLittleEndian());
            // The byte order is guessed from the bytes alone, by a fresh parser over the same
            // data.
            assertEquals(msg, ts[i].equals(EBE), isBigEndian(b, p));
            ByteBuffer bb = ByteBuffer.wrap(b).order(ts[i].equals(EBE) ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
            int off = (int) t[7].getOffset();
            // The offset points at the element's tag, whose group number is 0x7fe0.
            assertEquals(msg, 0x7fe0, bb.getShort(off) & 0xffff);
            // The value starts 8 bytes after the tag in implicit VR (tag, then a 4-byte length)
            // and 12 bytes after it in explicit VR for OW (tag, VR, 2 reserved bytes, length); 4
            // bytes further on is 300.
            assertEquals(msg, 300, bb.getShort(off + (ts[i].equals(ILE) ? 8 : 12) + 4));
        }
    }

    private static boolean isBigEndian(byte[] b, dicomParser unused) throws Exception
    {
        dicomParser p = new dicomParser();
        p.setFile(new ByteArrayInputStream(b));
        boolean be = p.isGuessBigEndian();
        p.clearFile();
        return be;
    }

    @Test
    public void readNextGetTagsAndRewrite() throws Exception
    {
        byte[] b = sample(ELE, true);
        dicomParser p = new dicomParser();
        p.setFile(new ByteArrayInputStream(b));
        int n = 0;
        tagValue last = null;
        // readNext reads values too, so the last element, the pixel data, arrives as the short
        // array.
        while (p.hasMoreTags())
        {
            last = p.readNext();
            n++;
        }
        p.clearFile();
        assertTrue(last.is(0x7fe0, 0x10));
        assertArrayEquals(new short[] { 1, -2, 300, 4, 5, 6 }, (short[]) last.value);

        p.setFile(new ByteArrayInputStream(b));
        // getTags returns the same number of elements but leaves the pixel value null; the element
        // before it is the private sequence.
        tagValue[] all = p.getTags();
        p.clearFile();
        assertEquals(n, all.length);
        assertNull(all[all.length - 1].value);
        assertEquals("SQ", all[all.length - 2].vrString());

        // a changed value survives a rewrite in another byte order
        DicomComposite d = new DicomComposite();
        d.read(new ByteArrayInputStream(b));
        d.setValue(0x10, 0x10, "Roe^Richard");
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The changed name and the pixel shorts must both survive being rewritten as explicit VR
        // big endian.
        d.getInputStream(true, EBE).transferTo(bos);
        tagValue[] t = { new tagValue(0x10, 0x10), new tagValue(0x7fe0, 0x10) };
        p.setFile(new ByteArrayInputStream(bos.toByteArray()));
        p.fill(t);
        p.clearFile();
        assertEquals("Roe^Richard", t[0].value);
        assertArrayEquals(new short[] { 1, -2, 300, 4, 5, 6 }, (short[]) t[1].value);
    }

    @Test(expected = IllegalArgumentException.class)
    public void notDicomIsRefused() throws Exception
    {
        dicomParser p = new dicomParser();
        // Three bytes cannot be DICOM, and setFile refuses them at once.
        p.setFile(new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
    }

    @Test(expected = IllegalArgumentException.class)
    public void fileEndingInsideAHeaderIsRefused() throws Exception
    {
        byte[] b = sample(ELE, true);
        // 3 bytes of the pixel data's 12-byte header, its 12-byte value missing
        dicomParser p = new dicomParser();
        p.setFile(new ByteArrayInputStream(Arrays.copyOf(b, b.length - 24 + 3)));
        // The cut header makes getTags throw rather than return the elements read before it.
        p.getTags();
    }
}
