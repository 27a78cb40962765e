/*
 * Small replacement of the outside DICOM toolkit, written from its callers in this tree.
 */
package com.garberex.dicom;

import java.io.EOFException;
import java.nio.charset.StandardCharsets;

/**
 * Reads the numbers and strings of a DICOM stream held in memory, in the
 * byte order of its transfer syntax (big endian for 8195, little endian for
 * all others). Bytes read can be pushed back.
 */
class DicomInput {

    protected byte[] buf;

    protected int pos;

    /** Offset in the stream of buf[0]; below 0 once bytes are pushed back before the start. */
    protected long base;

    protected int syntax = 8193;

    DicomInput(byte[] data) {
        buf = data;
    }

    long getOffset() {
        return base + pos;
    }

    int getSyntax() {
        return syntax;
    }

    void setSyntax(int syntax) {
        this.syntax = syntax;
    }

    protected boolean isBigEndian() {
        return syntax == 8195;
    }

    protected void need(int n) throws EOFException {
        if (n < 0 || buf.length - pos < n)
            throw new EOFException("end of DICOM data at offset " + getOffset());
    }

    int readUInt16() throws EOFException {
        need(2);
        int b0 = buf[pos++] & 0xff;
        int b1 = buf[pos++] & 0xff;
        return isBigEndian() ? (b0 << 8) | b1 : (b1 << 8) | b0;
    }

    int readInt32() throws EOFException {
        int w0 = readUInt16();
        int w1 = readUInt16();
        return isBigEndian() ? (w0 << 16) | w1 : (w1 << 16) | w0;
    }

    /**
     * Reads n bytes as an ISO 8859-1 string.
     */
    String readString(int n) throws EOFException {
        need(n);
        String s = new String(buf, pos, n, StandardCharsets.ISO_8859_1);
        pos += n;
        return s;
    }

    void skipAhead(int n) throws EOFException {
        need(n);
        pos += n;
    }

    /**
     * Pushes bytes back, so that they are read next.
     */
    void unread(byte[] b) {
        if (pos < b.length) {
            int grow = b.length - pos;
            byte[] nb = new byte[buf.length + grow];
            System.arraycopy(buf, 0, nb, grow, buf.length);
            buf = nb;
            pos += grow;
            base -= grow;
        }
        pos -= b.length;
        System.arraycopy(b, 0, buf, pos, b.length);
    }

    /**
     * Pushes a 16 bit number back, in the byte order of the transfer syntax.
     */
    void unreadShort(int value) {
        byte hi = (byte) (value >> 8);
        byte lo = (byte) value;
        unread(isBigEndian() ? new byte[] { hi, lo } : new byte[] { lo, hi });
    }
}
