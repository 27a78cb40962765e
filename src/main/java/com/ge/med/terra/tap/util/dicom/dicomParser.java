/*
 * Parses a DICOM stream one element at a time, keeping a single element header ahead of its value.
 * setFile wraps the stream in a counting, markable buffer, and readPreamble skips the 128-byte
 * preamble and "DICM" when present. It also reads every group 0002 element with its value, so the
 * transfer syntax is known before the data set is decoded. hasMoreTags then sets pending: first
 * from the stored meta elements, then from the header held back in next, then from fresh headers.
 * fill, getTags and readNext each consume pending through readValue or skipValue. The encoding
 * flags, bitsAllocated and charset change as matching values go by, so they affect only the
 * elements read after them.
 */
package com.ge.med.terra.tap.util.dicom;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * Reads a DICOM data set from a file or stream: a Part 10 file (preamble, "DICM", file meta
 * group) or a bare data set, in implicit VR little endian, explicit VR little endian or explicit
 * VR big endian. A bare data set's encoding is guessed from its first element. Use: setFile,
 * then fill (or getTags, or readNext while hasMoreTags), then clearFile. Elements are read in
 * file order, so one pass fills any number of tags; values not asked for are skipped.
 */
public class dicomParser
{
    private static final String TS_ILE = "1.2.840.10008.1.2";
    private static final String TS_ELE = "1.2.840.10008.1.2.1";
    private static final String TS_EBE = "1.2.840.10008.1.2.2";
    /**
     * useTransferSyntax and guessEncoding treat this UID as implicit VR big endian.
     */
    private static final String TS_GEBE = "1.2.840.113619.5.2";
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    /**
     * Text values use Latin-1 until a (0008,0005) value containing "ISO_IR 192" switches readValue
     * to UTF-8; strings already decoded keep their old decoding.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Null between files; readElementHeader then reports the end.
     */
    private CountingStream in;
    /**
     * These two flags describe the data set only; meta group headers are always read as explicit
     * VR little endian (see readElementHeader).
     */
    private boolean littleEndian = true;
    private boolean explicitVR = true;
    /**
     * inMeta is true while headers still belong to group 0002; hasMeta stays set for the whole
     * file, so fill does not answer (0002,0010) from the guessed syntax.
     */
    private boolean inMeta;
    private boolean hasMeta;
    private String transferSyntax;
    /**
     * Read from (0028,0100) as it goes by; it picks OW or OB for implicit VR pixel data and makes
     * 8-bit pixel data decode as bytes.
     */
    private int bitsAllocated = 16;
    private Charset charset = LATIN1;
    /** An element whose header is read and whose value is not (unless it is in meta). */
    private tagValue pending;
    /** The file meta group's elements, read with the preamble, not yet handed out. */
    private ArrayList meta = new ArrayList();
    /**
     * True when pending came from the meta list with its value already read, so readValue and
     * skipValue must not touch the stream for it.
     */
    private boolean pendingRead;
    /** The first element after the meta group, its header read with the preamble. */
    private tagValue next;

    /**
     * The parser owns the opened stream and closes it in clearFile.
     */
    public void setFile(String fileName) throws FileNotFoundException
    { setFile(new FileInputStream(fileName)); }

    /** A stream that is not DICOM throws DicomFormatError (an IllegalArgumentException). */
    public void setFile(InputStream is) throws FileNotFoundException
    {
        // Closes any earlier stream and resets the encoding state, so a reused parser starts from
        // the defaults.
        clearFile();
        in = new CountingStream(new BufferedInputStream(is, 65536));
        // The buffer carries the mark/reset that readPreamble and peek rely on.
        try
        { readPreamble(); }
        catch (IOException ex)
        {
            // The stream is closed before the failure is reported, so a failed setFile leaves no
            // file open.
            clearFile();
            throw new IllegalArgumentException("not a DICOM stream: " + ex);
        }
    }

    /** Closes the file; the parser can then take the next one. */
    public void clearFile()
    {
        // Close errors are ignored; the state below is reset either way.
        if (in != null)
        {
            try
            { in.close(); }
            catch (IOException ignore) {}
        }
        in = null;
        pending = null;
        pendingRead = false;
        next = null;
        meta.clear();
        transferSyntax = null;
        hasMeta = inMeta = false;
        littleEndian = explicitVR = true;
        bitsAllocated = 16;
        charset = LATIN1;
    }

    /** The transfer syntax of the data set: from the file meta group, or the one guessed. */
    String getTransferSyntax()
    { return transferSyntax; }

    /** True when the data set (after the file meta group) is big endian. */
    public boolean isGuessBigEndian()
    { return !littleEndian; }

    /**
     * Fills the given elements, which must be sorted (see tagValue.compareTo); the same tag may
     * be asked for several times. An element not in the data set gets a null value and offset
     * -1. A bare data set answers (0002,0010) with the transfer syntax it was read in.
     */
    public void fill(tagValue[] tv)
    {
        // Outputs are reset first, so every request that no element matches keeps a null value and
        // offset -1.
        for (int i = 0; i < tv.length; i++)
        {
            tv[i].value = null;
            tv[i].vrep = 0;
            tv[i].len = 0;
            tv[i].fileOffset = -1;
        }
        try
        {
            // A merge of the sorted requests with the elements in file order. With requests
            // (0010,0010), (0010,0020) and file elements (0010,0010), (0010,0030), the first
            // element fills request 0, and (0010,0030) moves j past request 1, which stays empty.
            int j = 0;
            while (j < tv.length && hasMoreTags())
            {
                tagValue t = pending;
                while (j < tv.length && tv[j].compareTo(t) < 0)
                    j++;
                // Every request lies before this element, so the rest of the file is left unread
                // and a later call resumes here.
                if (j == tv.length)
                    break;
                // Not requested: skipped. skipValue still reads the few values that change the
                // parser state.
                if (tv[j].compareTo(t) != 0)
                {
                    skipValue();
                    continue;
                }
                // The same tag may be requested several times; k ends just past that run.
                int k = j;
                boolean need = false;
                for (; k < tv.length && tv[k].compareTo(t) == 0; k++)
                    need |= tv[k].isFillValue();
                // The value is read only if at least one copy asks for it.
                if (need)
                    readValue();
                else
                    skipValue();
                // Each copy gets the VR, length, offset and byte order; the value goes only to
                // copies whose fillValue is set.
                for (; j < k; j++)
                {
                    Object value = tv[j].isFillValue() ? t.value : null;
                    tagValue.copyFillData(t, tv[j]);
                    tv[j].value = value;
                }
            }
        }
        catch (IOException ex)
        { throw new IllegalArgumentException("bad DICOM data: " + ex); }
        // Without a meta group, (0002,0010) gets the transfer syntax that guessEncoding chose.
        for (int i = 0; i < tv.length; i++)
            if (!hasMeta && tv[i].is(2, 0x10) && tv[i].value == null)
            {
                tv[i].value = transferSyntax;
                tv[i].vrep = vr.UI;
            }
    }

    /** All remaining elements with their values, except the pixel data's (offset only). */
    public tagValue[] getTags()
    {
        ArrayList list = new ArrayList();
        try
        {
            while (hasMoreTags())
            {
                tagValue t = pending;
                // The pixel data keeps its header and offset but no value; an undefined-length
                // value is read and dropped.
                if (t.is(0x7fe0, 0x10))
                    skipValue();
                else
                    readValue();
                list.add(t);
            }
        }
        catch (IOException ex)
        { throw new IllegalArgumentException("bad DICOM data: " + ex); }
        return (tagValue[]) list.toArray(new tagValue[list.size()]);
    }

    public boolean hasMoreTags()
    {
        // A header already read is not read again, so repeated calls return true without consuming
        // bytes.
        if (pending != null)
            return true;
        // Meta elements come first, already holding their values.
        if (!meta.isEmpty())
        {
            pending = (tagValue) meta.remove(0);
            pendingRead = true;
            return true;
        }
        // The first data set header, read while readPreamble looked for the end of the meta group.
        if (next != null)
        {
            pending = next;
            next = null;
            return true;
        }
        try
        {
            // Null means the end of the stream.
            pending = readElementHeader();
            return pending != null;
        }
        catch (IOException ex)
        { throw new IllegalArgumentException("bad DICOM data: " + ex); }
    }

    /** The next element with its value; null at the end. */
    public tagValue readNext()
    {
        if (!hasMoreTags())
            return null;
        tagValue t = pending;
        try
        { readValue(); }
        catch (IOException ex)
        { throw new IllegalArgumentException("bad DICOM data: " + ex); }
        return t;
    }

    // ------------------------------------------------------------ header

    private void readPreamble() throws IOException
    {
        // 128 bytes of preamble followed by the four bytes "DICM".
        byte[] b = new byte[132];
        // The mark limit is above 132, so reset can rewind over everything readUpTo took.
        in.mark(200);
        int n = readUpTo(b);
        // Without the magic, parsing starts again at byte 0, as a bare data set or a meta group
        // with no preamble.
        if (!(n == 132 && b[128] == 'D' && b[129] == 'I' && b[130] == 'C' && b[131] == 'M'))
            in.reset();
        // Six bytes: the group, the element, and the two bytes where an explicit VR would sit.
        byte[] h = peek(6);
        if (h.length < 6)
            throw new EOFException("too short");
        // Bytes 02 00 (group 2 read little endian) mean a file meta group.
        inMeta = hasMeta = ((h[0] & 0xff) | ((h[1] & 0xff) << 8)) == 2;
        if (!inMeta)
        {
            guessEncoding();
            return;
        }
        // the meta group is read at once for the transfer syntax; its elements are handed out first
        ArrayList read = new ArrayList();
        // Reading (0002,0010) sets transferSyntax. The first header outside group 2 makes
        // readElementHeader switch to the data set encoding, and that header is then read in it,
        // which ends this loop.
        while ((pending = readElementHeader()) != null && pending.group == 2)
        {
            tagValue t = pending;
            readValue();
            read.add(t);
        }
        // The meta elements are handed out by hasMoreTags, then the held-back header in next.
        meta = read;
        next = pending;
        pending = null;
    }

    /** Reads the encoding of a bare data set from its first element header. */
    private void guessEncoding() throws IOException
    {
        // With fewer than six bytes, the current flags and transfer syntax are kept.
        byte[] h = peek(6);
        if (h.length < 6)
            return;
        // Real group numbers are small, so the byte order that gives the smaller number wins.
        // Bytes 08 00 give 0x0008 little endian against 0x0800 big endian, so little endian is
        // chosen; equal bytes choose little endian.
        int le = (h[0] & 0xff) | ((h[1] & 0xff) << 8);
        int be = ((h[0] & 0xff) << 8) | (h[1] & 0xff);
        littleEndian = le <= be;
        // In explicit VR, bytes 4 and 5 are two VR letters; in implicit VR they are part of the
        // length. If they spell a listed VR, such as 'U','L' = 21836 = UL, explicit VR is assumed.
        int c = ((h[4] & 0xff) << 8) | (h[5] & 0xff);
        explicitVR = vr.isString(c) || vr.hasLongLength(c) || c == vr.AT || c == vr.FD
            || c == vr.FL || c == vr.SL || c == vr.SS || c == vr.UL || c == vr.US;
        transferSyntax = explicitVR ? (littleEndian ? TS_ELE : TS_EBE) : (littleEndian ? TS_ILE : TS_GEBE);
    }

    /** Sets the data set's encoding from its transfer syntax; an unknown one is guessed. */
    private void useTransferSyntax() throws IOException
    {
        // A missing or blank syntax falls back to guessing from the first data set element.
        String ts = (transferSyntax == null) ? "" : transferSyntax.trim();
        if (ts.equals(TS_ILE))
        { explicitVR = false; littleEndian = true; }
        else if (ts.equals(TS_EBE))
        { explicitVR = true; littleEndian = false; }
        else if (ts.equals(TS_GEBE))
        { explicitVR = false; littleEndian = false; }
        else if (ts.length() > 0)
        { explicitVR = true; littleEndian = true; }
        else
            guessEncoding();
    }

    /** Null at the end of the stream. */
    private tagValue readElementHeader() throws IOException
    {
        // Called after clearFile, this reports the end rather than failing.
        if (in == null)
            return null;
        if (inMeta)
        {
            // The group is peeked little endian, because meta headers are always little endian.
            byte[] h = peek(2);
            if (h.length < 2)
                return null;
            if (((h[0] & 0xff) | ((h[1] & 0xff) << 8)) != 2)
            {
                // The first element outside group 2 switches the parser to the data set encoding,
                // once per file.
                inMeta = false;
                useTransferSyntax();
            }
        }
        boolean le = inMeta || littleEndian;
        boolean ex = inMeta || explicitVR;
        // A clean end before a header gives null; a header cut short throws EOFException from
        // readByte.
        if (peek(1).length == 0)
            return null;
        tagValue t = new tagValue();
        // The offset of the tag's first byte, counted by CountingStream.
        t.fileOffset = in.pos;
        t.group = u16(le);
        t.element = u16(le);
        // Each element records its byte order, so readValue decodes it the way it was read.
        t.setLittleEndian(le);
        // Item and delimiter tags carry only a 4-byte length and no VR, in either VR mode.
        if (t.group == 0xfffe)
        {
            t.len = (int) u32(le);
            return t;
        }
        if (ex)
        {
            // The VR letters are read high byte first whatever the byte order, matching the int
            // form used in vr.
            t.vrep = (in.readByte() << 8) | in.readByte();
            if (vr.hasLongLength(t.vrep))
            {
                // Two reserved bytes come before the 4-byte length.
                u16(le);
                // Undefined length (FFFFFFFF) becomes -1 through the cast.
                t.len = (int) u32(le);
            }
            else
                t.len = u16(le);
        }
        else
        {
            t.vrep = vr.lookup(t.group, t.element);
            t.len = (int) u32(le);
            // Implicit pixel data has no VR in the file, so it is taken from bits allocated: OW
            // above 8, else OB.
            if (t.is(0x7fe0, 0x10))
                t.vrep = (bitsAllocated > 8) ? vr.OW : vr.OB;
            else if (t.vrep == 0)
            {
                // An unknown tag is SQ if its length is undefined or its value begins with an item
                // tag (FFFE,E000); otherwise it is UN.
                byte[] h = (t.len == -1) ? null : peek(4);
                boolean item = (h != null) && h.length == 4 && getShort(h, 0, le) == 0xfffe
                    && getShort(h, 2, le) == 0xe000;
                t.vrep = (t.len == -1 || item) ? vr.SQ : vr.UN;
            }
        }
        return t;
    }

    // ------------------------------------------------------------ values

    /** Reads the pending element's value into it. */
    private void readValue() throws IOException
    {
        // The pending header is consumed, so the next hasMoreTags moves on.
        tagValue t = pending;
        pending = null;
        // The value of a meta element was read by readPreamble.
        if (pendingRead)
        {
            pendingRead = false;
            return;
        }
        t.value = readValue(t);
        // A single US value decodes to an Integer; a multi-valued one is an int[] and leaves
        // bitsAllocated unchanged.
        if (t.is(0x28, 0x100) && t.value instanceof Integer)
            bitsAllocated = ((Integer) t.value).intValue();
        else if (t.is(8, 5) && t.value != null && t.value.toString().indexOf("ISO_IR 192") >= 0)
            charset = UTF8;
        else if (t.is(2, 0x10) && t.value != null)
            transferSyntax = t.value.toString().trim();
    }

    private void skipValue() throws IOException
    {
        tagValue t = pending;
        pending = null;
        // An item or delimiter header consumes no value bytes, so an item's contents are read as
        // the next elements.
        if (pendingRead || t.group == 0xfffe)
        {
            pendingRead = false;
            return;
        }
        // These three values change the parser's state, so they are read even when skipped.
        if (t.is(2, 0x10) || t.is(8, 5) || t.is(0x28, 0x100))
        {
            pending = t;
            readValue();
        }
        else if (t.len == -1)
            readValue(t);
        else
            in.skipFully(t.len & 0xffffffffL);
    }

    private Object readValue(tagValue t) throws IOException
    {
        boolean le = t.isLittleEndian();
        if (t.vrep == vr.SQ)
            return readSequence(t.len, le);
        // A non-sequence value of undefined length is read as encapsulated fragments.
        if (t.len == -1)
            return readEncapsulated(le);
        byte[] b = new byte[t.len];
        in.readFully(b);
        // Pixel data with 8 or fewer bits allocated decodes as bytes even when its VR is OW.
        return decode((t.is(0x7fe0, 0x10) && bitsAllocated <= 8) ? vr.OB : t.vrep, b, le);
    }

    /** The items of a sequence, each an Object[] of tagValue. */
    private Object[] readSequence(int len, boolean le) throws IOException
    {
        ArrayList items = new ArrayList();
        // An undefined length reads until the sequence delimiter (FFFE,E0DD).
        long end = (len == -1) ? Long.MAX_VALUE : in.pos + (len & 0xffffffffL);
        while (in.pos < end)
        {
            tagValue item = readElementHeader();
            if (item == null || item.is(0xfffe, 0xe0dd))
                break;
            ArrayList tags = new ArrayList();
            long itemEnd = (item.len == -1) ? Long.MAX_VALUE : in.pos + (item.len & 0xffffffffL);
            while (in.pos < itemEnd)
            {
                tagValue t = readElementHeader();
                if (t == null || t.is(0xfffe, 0xe00d))
                    break;
                // Nested values are read directly, so elements inside a sequence never change
                // bitsAllocated, charset or the transfer syntax.
                t.value = readValue(t);
                tags.add(t);
            }
            // Each item becomes an Object[] of tagValue, as tagValue documents.
            items.add(tags.toArray());
        }
        return items.toArray();
    }

    /** Compressed pixel data: the bytes of its items, up to the sequence delimiter. */
    private byte[] readEncapsulated(boolean le) throws IOException
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        for (;;)
        {
            // Each item's tag and length are read raw; the delimiter's length is read, but it has
            // no value to read.
            int g = u16(le), e = u16(le);
            int len = (int) u32(le);
            if (g == 0xfffe && e == 0xe0dd)
                return bos.toByteArray();
            byte[] b = new byte[len];
            in.readFully(b);
            // Each fragment's 8-byte header is written back in the stream's byte order, so the
            // result holds the items as stored, without the delimiter.
            ByteBuffer h = ByteBuffer.allocate(8).order(le ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
            h.putShort((short) g).putShort((short) e).putInt(len);
            bos.write(h.array());
            bos.write(b);
        }
    }

    private Object decode(int v, byte[] b, boolean le)
    {
        if (vr.isString(v))
        {
            int n = b.length;
            // Trailing spaces and NULs are padding, so a value stored as "CT " comes back as "CT".
            while (n > 0 && (b[n - 1] == ' ' || b[n - 1] == 0))
                n--;
            return new String(b, 0, n, charset);
        }
        ByteBuffer bb = ByteBuffer.wrap(b).order(le ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
        switch (v)
        {
            case vr.US:
            case vr.SS:
            case vr.SL:
            case vr.AT:
            case vr.OL:
            {
                int size = (v == vr.US || v == vr.SS) ? 2 : 4;
                int[] a = new int[b.length / size];
                for (int i = 0; i < a.length; i++)
                    a[i] = (v == vr.US) ? (bb.getShort() & 0xffff) : (v == vr.SS) ? bb.getShort()
                        : (v == vr.AT) ? ((bb.getShort() & 0xffff) << 16) | (bb.getShort() & 0xffff)
                        : bb.getInt();
                // One value gives a boxed Integer, except for OL, which always stays an array. US
                // bytes 10 00 little endian give Integer 16.
                return (a.length == 1 && v != vr.OL) ? (Object) Integer.valueOf(a[0]) : a;
            }
            case vr.UL:
            {
                long[] a = new long[b.length / 4];
                for (int i = 0; i < a.length; i++)
                    a[i] = bb.getInt() & 0xffffffffL;
                return (a.length == 1) ? (Object) Long.valueOf(a[0]) : a;
            }
            case vr.FL:
            case vr.OF:
            {
                float[] a = new float[b.length / 4];
                // The view buffer takes the byte order set on bb, and trailing bytes short of a
                // whole value are dropped.
                bb.asFloatBuffer().get(a);
                return (a.length == 1 && v == vr.FL) ? (Object) Float.valueOf(a[0]) : a;
            }
            case vr.FD:
            case vr.OD:
            {
                double[] a = new double[b.length / 8];
                bb.asDoubleBuffer().get(a);
                return (a.length == 1 && v == vr.FD) ? (Object) Double.valueOf(a[0]) : a;
            }
            case vr.OW:
            {
                short[] a = new short[b.length / 2];
                bb.asShortBuffer().get(a);
                return a;
            }
            default:
                // OB, UN and every VR not listed above, including 0, come back as raw bytes.
                return b;
        }
    }

    // ------------------------------------------------------------ bytes

    private int u16(boolean le) throws IOException
    {
        // readByte throws EOFException at the end, so a truncated header never yields a short
        // number.
        int a = in.readByte(), b = in.readByte();
        return le ? (a | (b << 8)) : ((a << 8) | b);
    }

    private long u32(boolean le) throws IOException
    {
        // Bytes 04 00 00 00 little endian give 4.
        long a = u16(le), b = u16(le);
        return le ? (a | (b << 16)) : ((a << 16) | b);
    }

    private static int getShort(byte[] h, int off, boolean le)
    {
        int a = h[off] & 0xff, b = h[off + 1] & 0xff;
        return le ? (a | (b << 8)) : ((a << 8) | b);
    }

    private byte[] peek(int n) throws IOException
    {
        byte[] b = new byte[n];
        // The mark and reset keep the peeked bytes unread; near the end, fewer than n bytes come
        // back.
        in.mark(n);
        int got = readUpTo(b);
        in.reset();
        if (got == n)
            return b;
        byte[] s = new byte[got];
        System.arraycopy(b, 0, s, 0, got);
        return s;
    }

    private int readUpTo(byte[] b) throws IOException
    {
        int off = 0;
        while (off < b.length)
        {
            int r = in.read(b, off, b.length - off);
            if (r < 0)
                break;
            off += r;
        }
        return off;
    }

    /** Counts the bytes read, so elements know their offsets. */
    private static class CountingStream extends InputStream
    {
        InputStream is;
        /**
         * pos is the number of bytes taken from the wrapped stream; markPos lets reset move pos
         * back with it.
         */
        long pos, markPos;

        CountingStream(InputStream is)
        { this.is = is; }

        public int read() throws IOException
        {
            int b = is.read();
            if (b >= 0)
                pos++;
            return b;
        }

        public int read(byte[] b, int off, int len) throws IOException
        {
            int n = is.read(b, off, len);
            if (n > 0)
                pos += n;
            return n;
        }

        int readByte() throws IOException
        {
            int b = read();
            if (b < 0)
                throw new EOFException();
            return b;
        }

        void readFully(byte[] b) throws IOException
        {
            int off = 0;
            while (off < b.length)
            {
                int r = read(b, off, b.length - off);
                if (r < 0)
                    throw new EOFException();
                off += r;
            }
        }

        void skipFully(long n) throws IOException
        {
            while (n > 0)
            {
                long s = is.skip(n);
                // skip may return 0 before the end, so one byte is read to tell the end of the
                // stream from a pause.
                if (s <= 0)
                {
                    if (is.read() < 0)
                        throw new EOFException();
                    s = 1;
                }
                pos += s;
                n -= s;
            }
        }

        public void mark(int limit)
        {
            is.mark(limit);
            // The position is saved with the mark, so element offsets stay right after a peek.
            markPos = pos;
        }

        public void reset() throws IOException
        {
            is.reset();
            pos = markPos;
        }

        public void close() throws IOException
        { is.close(); }
    }
}
