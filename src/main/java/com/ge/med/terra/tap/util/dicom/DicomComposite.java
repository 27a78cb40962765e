/*
 * Parses a DICOM stream with dicomParser into a map of tagValue keyed by tag, lets values be
 * changed or added, and serializes the whole object again. Keys put the group in the high 16 bits,
 * so iterating the map yields elements in ascending tag order, as the encoding needs. write picks
 * byte order and VR form from the transfer syntax, writes the file meta group (when part10 is set)
 * always explicit little endian, then every non-group-2 element. encode builds each element's
 * header and value, recursing through encodeItems for sequences. getInputStream buffers the
 * complete output in memory.
 */
package com.ge.med.terra.tap.util.dicom;

import com.ge.med.terra.tap.dm.DMElement;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * A whole DICOM object in memory, to change values and write it out again. Values take the
 * forms tagValue describes; a value set without a VR gets the dictionary's, or one fitting its
 * type. Written in the transfer syntax of its (0002,0010) value, or the one it was read in
 * (implicit VR little endian for a new object); only uncompressed syntaxes are encoded, a
 * compressed one keeps its pixel data as read.
 */
public class DicomComposite
{
    /**
     * In write, TS_ILE gives implicit little endian, TS_EBE explicit big endian, TS_GEBE implicit
     * big endian, and any other syntax explicit little endian.
     */
    private static final String TS_ILE = "1.2.840.10008.1.2";
    private static final String TS_EBE = "1.2.840.10008.1.2.2";
    private static final String TS_GEBE = "1.2.840.113619.5.2";

    /** Elements by tag, in tag order. */
    private TreeMap elements = new TreeMap();
    /**
     * Replaced by the parser's syntax on read; write falls back to it only when no (0002,0010)
     * value is set.
     */
    private String readTransferSyntax = TS_ILE;

    /**
     * Adds to the elements already held; a tag read again replaces the earlier element.
     */
    public void read(InputStream is) throws IOException
    {
        dicomParser p = new dicomParser();
        p.setFile(is);
        while (p.hasMoreTags())
        {
            tagValue t = p.readNext();
            elements.put(key(t.group, t.element), t);
        }
        readTransferSyntax = p.getTransferSyntax();
        p.clearFile();
    }

    /** A null value writes the element empty. */
    public void setValue(int group, int element, Object value)
    {
        // A new element takes the dictionary VR; the VR of pixel data is chosen again from the
        // value on every call.
        tagValue t = (tagValue) elements.get(key(group, element));
        if (t == null)
        {
            t = new tagValue(group, element);
            t.vrep = vr.lookup(group, element);
            elements.put(key(group, element), t);
        }
        if (t.is(0x7fe0, 0x10))
            t.vrep = (value instanceof short[]) ? vr.OW : vr.OB;
        t.value = value;
        // Clears a length of -1 kept from reading, so encode writes the new value with a defined
        // length instead of as a raw undefined-length block.
        t.len = 0;
    }

    public void setValues(DMElement[] e)
    {
        for (int i = 0; i < e.length; i++)
            setValue(e[i].group, e[i].element, e[i].value);
    }

    public Object getValue(int group, int element)
    {
        tagValue t = (tagValue) elements.get(key(group, element));
        return (t == null) ? null : t.value;
    }

    /** The object written with the given transfer syntax (null keeps its own). */
    public InputStream getInputStream(boolean part10, String transferSyntax) throws IOException
    {
        // The syntax is stored in the object and stays after this call.
        if (transferSyntax != null)
            setValue(2, 0x10, transferSyntax);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        write(bos, part10);
        return new ByteArrayInputStream(bos.toByteArray());
    }

    /**
     * part10 writes the preamble, "DICM" and the file meta group (adding its group length,
     * version, SOP class and instance, transfer syntax and implementation ids); without it only
     * the data set is written.
     */
    public void write(OutputStream os, boolean part10) throws IOException
    {
        // trim drops the padding a UI value can carry, so the comparisons below match.
        Object ts = getValue(2, 0x10);
        String syntax = (ts != null) ? ts.toString().trim() : readTransferSyntax;
        boolean le = !syntax.equals(TS_EBE) && !syntax.equals(TS_GEBE);
        boolean explicit = !syntax.equals(TS_ILE) && !syntax.equals(TS_GEBE);
        if (part10)
        {
            setValue(2, 0x10, syntax);
            // Missing meta elements are filled in; when (0008,0016) or (0008,0018) is absent, the
            // copied null makes an empty element.
            if (getValue(2, 1) == null)
                setValue(2, 1, new byte[] { 0, 1 });
            if (getValue(2, 2) == null)
                setValue(2, 2, getValue(8, 0x16));
            if (getValue(2, 3) == null)
                setValue(2, 3, getValue(8, 0x18));
            if (getValue(2, 0x12) == null)
                setValue(2, 0x12, "2.25.1");
            ByteArrayOutputStream meta = new ByteArrayOutputStream();
            for (Iterator i = elements.values().iterator(); i.hasNext(); )
            {
                tagValue t = (tagValue) i.next();
                // The group length is skipped here because it is rebuilt below from the bytes
                // actually encoded.
                if (t.group == 2 && t.element != 0)
                    meta.write(encode(t, true, true));
            }
            tagValue length = new tagValue(2, 0);
            length.vrep = vr.UL;
            // Counts the meta bytes after the group length element itself, as the Long written as
            // a 4 byte UL.
            length.value = Long.valueOf(meta.size());
            // 128 zero bytes of preamble come before the "DICM" prefix.
            os.write(new byte[128]);
            os.write(new byte[] { 'D', 'I', 'C', 'M' });
            os.write(encode(length, true, true));
            meta.writeTo(os);
        }
        for (Iterator i = elements.values().iterator(); i.hasNext(); )
        {
            tagValue t = (tagValue) i.next();
            // Group 2 never goes into the data set, even when part10 is false.
            if (t.group != 2)
                os.write(encode(t, le, explicit));
        }
        os.flush();
    }

    /**
     * Example: (0x0028,0x0010) gives 0x00280010.
     */
    private static Long key(int group, int element)
    { return Long.valueOf(((long) (group & 0xffff) << 16) | (element & 0xffff)); }

    /** One element: header and value, the value padded to even length. */
    private byte[] encode(tagValue t, boolean le, boolean explicit) throws IOException
    {
        // A VR of 0 means unknown, so one is guessed from the value's Java type.
        int v = (t.vrep != 0) ? t.vrep : guessVR(t.value);
        ByteOrder order = le ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
        // A byte[] read with length -1 is written back raw under an undefined length, closed by
        // the delimiter added after the value.
        boolean undefined = (v != vr.SQ) && (t.len == -1) && (t.value instanceof byte[]);
        byte[] value = (v == vr.SQ) ? encodeItems((Object[]) t.value, le, explicit)
            : undefined ? (byte[]) t.value : encodeValue(v, t.value, order);
        // Example: "1.2.3" (5 bytes, UI) becomes 6 bytes ending in 0; other string VRs pad with a
        // space, binary ones with 0.
        if (value.length % 2 == 1)
        {
            byte[] padded = new byte[value.length + 1];
            System.arraycopy(value, 0, padded, 0, value.length);
            padded[value.length] = (byte) ((v == vr.UI || !vr.isString(v)) ? 0 : ' ');
            value = padded;
        }
        // 12 bytes covers the longest header: tag 4, VR 2, reserved 2, length 4; the shorter forms
        // leave bytes unused, cut off when copying out.
        ByteBuffer b = ByteBuffer.allocate(12 + value.length + (undefined ? 8 : 0)).order(order);
        b.putShort((short) t.group).putShort((short) t.element);
        // A VR name that is not two letters is written as UN.
        String name = vr.toString(v).length() == 2 ? vr.toString(v) : "UN";
        if (!explicit)
            b.putInt(undefined ? -1 : value.length);
        else if (vr.hasLongLength(vr.StringVRint(name)))
            b.put((byte) name.charAt(0)).put((byte) name.charAt(1)).putShort((short) 0).putInt(undefined ? -1 : value.length);
        else
            b.put((byte) name.charAt(0)).put((byte) name.charAt(1)).putShort((short) value.length);
        b.put(value);
        if (undefined)
            b.putShort((short) 0xfffe).putShort((short) 0xe0dd).putInt(0);
        byte[] out = new byte[b.position()];
        System.arraycopy(b.array(), 0, out, 0, out.length);
        return out;
    }

    /** Items with explicit lengths; each item is an Object[] of tagValue. */
    private byte[] encodeItems(Object[] items, boolean le, boolean explicit) throws IOException
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ByteOrder order = le ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
        // A null sequence value gives no items; every item gets an (FFFE,E000) header with its
        // explicit length and no item delimiter.
        for (int i = 0; items != null && i < items.length; i++)
        {
            ByteArrayOutputStream item = new ByteArrayOutputStream();
            Object[] tags = (Object[]) items[i];
            for (int j = 0; j < tags.length; j++)
                item.write(encode((tagValue) tags[j], le, explicit));
            bos.write(ByteBuffer.allocate(8).order(order).putShort((short) 0xfffe)
                .putShort((short) 0xe000).putInt(item.size()).array());
            item.writeTo(bos);
        }
        return bos.toByteArray();
    }

    private static int guessVR(Object value)
    {
        if (value instanceof byte[])
            return vr.OB;
        if (value instanceof short[])
            return vr.OW;
        if (value instanceof Object[])
            return vr.SQ;
        if (value instanceof Integer || value instanceof int[])
            return vr.SL;
        if (value instanceof Long || value instanceof long[])
            return vr.UL;
        if (value instanceof Float || value instanceof float[])
            return vr.FL;
        if (value instanceof Double || value instanceof double[])
            return vr.FD;
        // Strings and any other type fall back to LO.
        return vr.LO;
    }

    private byte[] encodeValue(int v, Object value, ByteOrder order)
    {
        if (value == null)
            return new byte[0];
        if (vr.isString(v))
        {
            // A missing (0008,0005) becomes the string "null" here, which selects ISO-8859-1.
            String charset = String.valueOf(getValue(8, 5)).indexOf("ISO_IR 192") >= 0 ? "UTF-8" : "ISO-8859-1";
            return value.toString().getBytes(Charset.forName(charset));
        }
        // A byte[] under a non-string VR is written unchanged.
        if (value instanceof byte[])
            return (byte[]) value;
        if (value instanceof String)
            value = parseNumbers(v, (String) value);
        int n = value.getClass().isArray() ? Array.getLength(value) : 1;
        // Example: "1\2" under US becomes double[]{1,2} and encodes as two 2 byte shorts, 4 bytes
        // in all.
        int size = (v == vr.US || v == vr.SS || v == vr.OW) ? 2 : (v == vr.FD || v == vr.OD) ? 8 : 4;
        ByteBuffer b = ByteBuffer.allocate(n * size).order(order);
        for (int i = 0; i < n; i++)
        {
            Number x = (Number) (value.getClass().isArray() ? Array.get(value, i) : value);
            if (size == 2)
                b.putShort(x.shortValue());
            else if (v == vr.FD || v == vr.OD)
                b.putDouble(x.doubleValue());
            else if (v == vr.FL || v == vr.OF)
                b.putFloat(x.floatValue());
            else if (v == vr.AT)
                b.putShort((short) (x.intValue() >> 16)).putShort((short) x.intValue());
            else
                b.putInt(x.intValue());
        }
        return b.array();
    }

    /** "1\2\3" for a numeric VR. */
    private static Object parseNumbers(int v, String s)
    {
        // Splits on backslashes; a part that is not a number makes parseDouble throw
        // NumberFormatException.
        String[] p = s.trim().split("\\\\");
        double[] d = new double[p.length];
        for (int i = 0; i < p.length; i++)
            d[i] = Double.parseDouble(p[i].trim());
        return d;
    }
}
