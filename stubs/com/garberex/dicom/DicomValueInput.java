/*
 * Small replacement of the outside DICOM toolkit, written from its callers in this tree.
 */
package com.garberex.dicom;

import com.garberex.dicom.charset.DicomCharset;

import java.io.EOFException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * Reads the values of data elements, decoding them by type code: strings
 * (split at '\' where the VR allows several values; person names as Person,
 * dates as DDate), numbers as Integer (US, SS, SL, AT), Long (UL), Float and
 * Double, and binary values as one byte[]. Words of OW (and the ambiguous
 * pixel data types) and floats of OF are kept in little endian order.
 */
class DicomValueInput extends DicomInput {

    private int markPos;

    /** Character set of the strings read next, set by the DicomReader. */
    DicomCharset charset = DicomCharset.DEFAULT;

    DicomValueInput(byte[] data) {
        super(data);
    }

    int available() {
        return buf.length - pos;
    }

    void mark(int readLimit) {
        markPos = pos;
    }

    void reset() {
        pos = markPos;
    }

    int read(byte[] b) {
        int n = Math.min(b.length, available());
        System.arraycopy(buf, pos, b, 0, n);
        pos += n;
        return n;
    }

    void readBytes(byte[] b) throws EOFException {
        need(b.length);
        System.arraycopy(buf, pos, b, 0, b.length);
        pos += b.length;
    }

    /**
     * Reads and decodes a value of the given type and length.
     */
    Vector<Object> readValues(int type, int len) throws EOFException, DicomException {
        need(len);
        Vector<Object> v = new Vector<Object>();
        ByteBuffer bb = ByteBuffer.wrap(buf, pos, len).order(isBigEndian() ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        switch (type) {
        case 0:
        case 8:
            v.addElement(bytes(len, 1));
            break;
        case 22:
        case 24:
        case 28:
            v.addElement(bytes(len, 2));
            break;
        case 27:
            v.addElement(bytes(len, 4));
            break;
        case 2:
        case 26:
            while (bb.remaining() >= 2)
                v.addElement(new Integer(bb.getShort() & 0xffff));
            break;
        case 4:
            while (bb.remaining() >= 2)
                v.addElement(new Integer(bb.getShort()));
            break;
        case 1:
            while (bb.remaining() >= 4)
                v.addElement(new Long(bb.getInt() & 0xffffffffL));
            break;
        case 3:
            while (bb.remaining() >= 4)
                v.addElement(new Integer(bb.getInt()));
            break;
        case 5:
            while (bb.remaining() >= 4)
                v.addElement(new Float(bb.getFloat()));
            break;
        case 6:
            while (bb.remaining() >= 8)
                v.addElement(new Double(bb.getDouble()));
            break;
        case 7:
            while (bb.remaining() >= 4) {
                int g = bb.getShort() & 0xffff;
                v.addElement(new Integer((g << 16) | (bb.getShort() & 0xffff)));
            }
            break;
        case 10:
            throw new DicomException("a sequence is not read as a value");
        default:
            String s = isText(type) ? charset.decode(buf, pos, len) : new String(buf, pos, len, StandardCharsets.ISO_8859_1);
            String[] parts = isSingleValued(type) ? new String[] { s } : s.split("\\\\", -1);
            for (int i = 0; i < parts.length; i++)
                v.addElement(DicomValueOutput.toValue(type, strip(type, parts[i])));
        }
        pos += len;
        return v;
    }

    /**
     * Copies len bytes from the current position, swapping each unit of the
     * given size to little endian order when the stream is big endian.
     */
    private byte[] bytes(int len, int unit) {
        byte[] b = new byte[len];
        System.arraycopy(buf, pos, b, 0, len);
        if (isBigEndian() && unit > 1)
            DicomValueOutput.swap(b, unit);
        return b;
    }

    /**
     * Returns whether a type holds numbers: UL, US, SL, SS, FL, FD, AT, US or SS.
     */
    static boolean isNumeric(int type) {
        return type >= 1 && type <= 7 || type == 26;
    }

    /**
     * Returns whether a string type takes the data set's character set.
     */
    static boolean isText(int type) {
        return type == 18 || type == 19 || type == 20 || type == 21 || type == 23 || type == 29;
    }

    /**
     * Returns whether a string type holds a single value (the texts LT, ST, UT).
     */
    static boolean isSingleValued(int type) {
        return type == 19 || type == 23 || type == 29;
    }

    /**
     * Removes the padding of a string: trailing spaces and NULs, and leading
     * spaces except in texts.
     */
    private static String strip(int type, String s) {
        int end = s.length();
        while (end > 0 && (s.charAt(end - 1) == ' ' || s.charAt(end - 1) == 0))
            end--;
        int start = 0;
        if (!isSingleValued(type)) {
            while (start < end && s.charAt(start) == ' ')
                start++;
        }
        return s.substring(start, end);
    }
}
