/*
 * Checks LevelCache's fixed-size record file from end to end. One test runs the class's main twice
 * as a separate process in a temporary working directory, then compares its output and the file
 * length. Another parses a tag string into a tag table, sets it on a cache over a prepared file,
 * writes one record of each field type and reads it back, both through the cache and as raw bytes.
 * The last writes a byte field and reads it back from the record.
 */
package com.ge.med.terra.tap.dm.hyperpesi;

import static org.junit.Assert.*;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** LevelCache's record file: its main, and the rules of its tag table and fields. */
public class LevelCacheTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Each run of the main prints the records there are and adds one. */
    @Test
    public void mainReadsAndAddsRecords() throws Exception
    {
        // Both runs share this directory, so the second run sees the file the first one wrote; the
        // first prints nothing because there is no record yet.
        File cwd = tmp.getRoot();
        String first = HyperPesiTest.run(cwd, "-Djava.awt.headless=true", "com.ge.med.terra.tap.dm.hyperpesi.LevelCache");
        assertEquals("", first);
        String second = HyperPesiTest.run(cwd, "-Djava.awt.headless=true", "com.ge.med.terra.tap.dm.hyperpesi.LevelCache");
        // Each printed line starts with the index 0 and a field value; the regex fixes the float
        // field's first value at 1023.0 and lets the digits of the next two vary.
        assertTrue(second, second.matches("0 bob\n0 \\(1023\\.0,0\\.\\d+,\\d+\\.\\d+\\.\\.\\.\\)\n"));
        // Where the path separator is not a backslash, the main's path is a single relative file
        // name, which is why it is found under cwd.
        assertEquals(160, new File(cwd, "c:\\tmp\\foo.rc").length());
    }

    @Test
    public void fieldsKeepTheirPlacesAndTypes() throws Exception
    {
        // Hex, decimal and octal numbers are accepted with spaces around them, so 020 comes back
        // as 16. Each row holds group, element, byte size and the two-letter type as a number, and
        // the sizes add up to 64 + 16 + 8 + 4 + 4 = 96 bytes a record.
        int[][] tt = LevelCache.parseTagString("(0x10,0x10,64,pn), (16, 020 ,16,FL),(0x20,0x13,8,FD),(0x28,0x10,4,US),(0x28,0x11,4,UL)");
        assertArrayEquals(new int[] { 16, 16, 64, 20558 }, tt[0]);
        assertArrayEquals(new int[] { 16, 16, 16, 17996 }, tt[1]);
        LevelCache lc = new LevelCache();
        lc.setTags(tt);
        File f = new File(tmp.getRoot(), "rc");
        // 146 bytes hold one whole 96-byte record and 50 bytes of a second.
        Files.write(f.toPath(), new byte[96 + 50]);
        lc.setFile(f.getPath());
        // a partial record at the end does not count
        assertEquals(1, lc.getRecCount());
        // The new record takes index 1, after the one already in the file.
        LevelCache.Record r = lc.newRecord();
        r.setValue(0, "bob");
        r.setValue(1, new float[] { 1, 2.5f });
        r.setValue(2, new double[] { -3 });
        // The 4-byte int field holds two values, so 65535 must survive as an unsigned 16-bit
        // value; the 4-byte long field holds one, 4000000000, which is above the int range.
        r.setValue(3, new int[] { 65535, 7 });
        r.setValue(4, new long[] { 4000000000L });
        // the file has the record once it is synced
        assertEquals(0f, ((float[]) lc.getEntry(1).getValue(1))[0], 0);
        r.sync();
        LevelCache.Record back = lc.getEntry(1);
        assertEquals("bob", back.getValue(0));
        // The 16-byte float field holds four floats, so the two that were set come back padded
        // with zeros.
        assertArrayEquals(new float[] { 1, 2.5f, 0, 0 }, (float[]) back.getValue(1), 0);
        assertArrayEquals(new double[] { -3 }, (double[]) back.getValue(2), 0);
        assertArrayEquals(new int[] { 65535, 7 }, (int[]) back.getValue(3));
        assertArrayEquals(new long[] { 4000000000L }, (long[]) back.getValue(4));
        assertEquals("(1.0,2.5,0.0...)", LevelCache.objToString(back.getValue(1)));
        // text is two bytes a character, big endian, padded with NULs
        RandomAccessFile raf = new RandomAccessFile(f, "r");
        // The record starts at byte 96, after record 0. Its text field fills the first 64 bytes,
        // so 'b' is at 0, the fourth character at 6 is NUL, and the float field begins at 64.
        byte[] rec = new byte[96];
        raf.seek(96);
        raf.readFully(rec);
        raf.close();
        assertEquals('b', ByteBuffer.wrap(rec).getChar(0));
        assertEquals(0, ByteBuffer.wrap(rec).getChar(6));
        assertEquals(1f, ByteBuffer.wrap(rec).getFloat(64), 0);
        try
        {
            // The 64-byte text field has room for only 32 two-byte characters.
            r.setValue(0, "a name longer than thirty-two characters");
            fail("no room");
        }
        catch (IllegalArgumentException ex) {}
        try
        {
            // Only records 0 and 1 exist.
            lc.getEntry(2);
            fail("no record 2");
        }
        catch (IllegalArgumentException ex) {}
    }

    /** An OB field gives back all its bytes. */
    @Test
    public void byteFieldsComeBackWhole() throws Exception
    {
        LevelCache lc = new LevelCache();
        lc.setTags("(0x7fe0,0x10,8,OB)");
        lc.setFile(new File(tmp.getRoot(), "ob").getPath());
        LevelCache.Record r = lc.newRecord();
        r.setValue(0, new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 });
        // The bytes are read from the record without any sync.
        assertArrayEquals(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 }, (byte[]) r.getValue(0));
    }
}
