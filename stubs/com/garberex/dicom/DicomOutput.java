/*
 * Small replacement of the outside DICOM toolkit, written from its callers in this tree.
 */
package com.garberex.dicom;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes the numbers and strings of a DICOM stream in the byte order of its
 * transfer syntax (big endian for 8195, little endian for all others).
 */
class DicomOutput {

    protected OutputStream out;

    protected int transferSyntax = 8193;

    DicomOutput(OutputStream out) {
        this.out = out;
    }

    int getTransferSyntax() {
        return transferSyntax;
    }

    void setTransferSyntax(int transferSyntax) {
        this.transferSyntax = transferSyntax;
    }

    protected boolean isBigEndian() {
        return transferSyntax == 8195;
    }

    void writeUInt16(int value) throws IOException {
        if (isBigEndian()) {
            out.write(value >> 8);
            out.write(value);
        } else {
            out.write(value);
            out.write(value >> 8);
        }
    }

    void writeInt32(int value) throws IOException {
        if (isBigEndian()) {
            writeUInt16(value >>> 16);
            writeUInt16(value & 0xffff);
        } else {
            writeUInt16(value & 0xffff);
            writeUInt16(value >>> 16);
        }
    }

    void write(byte[] b) throws IOException {
        out.write(b);
    }

    void write(int b) throws IOException {
        out.write(b);
    }

    /**
     * Writes the characters of a string as ISO 8859-1 bytes.
     */
    void writeString(String s) throws IOException {
        out.write(s.getBytes(StandardCharsets.ISO_8859_1));
    }
}
