/*
 * Small replacement of the outside DICOM toolkit, written from its callers in this tree.
 */
package com.garberex.dicom.codec;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.imageio.ImageIO;

/**
 * Compresses the pixel data of a DicomObject and decompresses frames.
 * Lossless JPEG (transfer syntax 8197) is coded here, RLE (8198) is decoded
 * here; other compressed frames (e.g. JPEG baseline, 8196) are handed to
 * javax.imageio.
 */
public class Compression {

    private DicomObject dcm;

    public Compression(DicomObject dcm) {
        this.dcm = dcm;
    }

    public DicomObject getDicomObject() {
        return dcm;
    }

    /**
     * Replaces native pixel data by its frames compressed in a transfer
     * syntax, and names that syntax in the file meta information. Only
     * lossless JPEG (8197) is written.
     *
     * @exception DicomException  For another transfer syntax, pixel data that is
     *                            not native, or pixel attributes that do not fit.
     */
    public void compress(int transferSyntax) throws DicomException {
        if (transferSyntax != 8197)
            throw new DicomException("compression to transfer syntax " + transferSyntax + " is not supported");
        Object pixels = dcm.get_ge(0x7fe0, 0x10);
        if (!(pixels instanceof byte[]) || dcm.getSize_ge(0x7fe0, 0x10) != 1)
            throw new DicomException("no native pixel data to compress");
        byte[] p = (byte[]) pixels;
        int rows = number(0x10);
        int columns = number(0x11);
        int bits = number(0x100);
        int spp = number(0x2);
        Object planar = dcm.get_ge(0x28, 0x6);
        Object frames = dcm.get_ge(0x28, 0x8);
        int nFrames = frames == null ? 1 : Integer.parseInt(frames.toString().trim());
        if (bits != 8 && bits != 16 || spp != 1 && spp != 3 || planar != null && ((Number) planar).intValue() != 0)
            throw new DicomException("pixel data of " + spp + " sample(s) of " + bits + " bits (planar " + planar
                + ") is not compressed");
        int bytes = bits / 8;
        int frameSamples = rows * columns * spp;
        if (p.length < nFrames * frameSamples * bytes)
            throw new DicomException("pixel data shorter than " + nFrames + " frame(s)");
        Object[] fragments = new Object[nFrames + 1];
        fragments[0] = new byte[0];
        int[] s = new int[frameSamples];
        for (int f = 0; f < nFrames; f++) {
            int base = f * frameSamples * bytes;
            for (int i = 0; i < frameSamples; i++)
                s[i] = bytes == 1 ? p[base + i] & 0xff : (p[base + 2 * i] & 0xff) | (p[base + 2 * i + 1] & 0xff) << 8;
            fragments[f + 1] = JpegLossless.encode(s, columns, rows, spp, bits);
        }
        dcm.set_ge(0x7fe0, 0x10, fragments);
        DicomObject meta = dcm.getFileMetaInformation();
        if (meta == null) {
            meta = new DicomObject();
            dcm.setFileMetaInformation(meta);
        }
        meta.set_ge(2, 0x10, "1.2.840.10008.1.2.4.70");
    }

    private int number(int element) throws DicomException {
        Object v = dcm.get_ge(0x28, element);
        if (!(v instanceof Number))
            throw new DicomException("pixel attribute (0028," + Integer.toHexString(element) + ") missing");
        return ((Number) v).intValue();
    }

    /**
     * Decompresses one frame: samples pixel-interleaved, one byte each up to
     * 8 bits, else two bytes little endian.
     */
    public static byte[] decompressFrame(int transferSyntax, byte[] frame, int width, int height)
            throws DicomException, IOException {
        if (transferSyntax == 8197 || transferSyntax == 8212) {
            JpegLossless img = JpegLossless.decode(frame);
            return toBytes(img.samples, img.precision);
        }
        if (transferSyntax == 8198)
            return decodeRLE(frame, width * height);
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(frame));
        if (img == null)
            throw new DicomException("no javax.imageio reader for a frame of transfer syntax " + transferSyntax);
        Raster r = img.getRaster();
        int[] s = r.getPixels(0, 0, r.getWidth(), r.getHeight(), (int[]) null);
        return toBytes(s, r.getSampleModel().getSampleSize(0));
    }

    private static byte[] toBytes(int[] s, int bits) {
        if (bits <= 8) {
            byte[] b = new byte[s.length];
            for (int i = 0; i < s.length; i++)
                b[i] = (byte) s[i];
            return b;
        }
        byte[] b = new byte[2 * s.length];
        for (int i = 0; i < s.length; i++) {
            b[2 * i] = (byte) s[i];
            b[2 * i + 1] = (byte) (s[i] >> 8);
        }
        return b;
    }

    /**
     * Decodes a DICOM RLE frame (PS3.5 annex G): a header of 16 numbers
     * (segment count and offsets), then one PackBits segment per byte of each
     * sample, most significant byte first. 3 segments are RGB bytes, 6 RGB
     * words, else one sample of as many bytes as segments.
     */
    private static byte[] decodeRLE(byte[] b, int pixels) throws DicomException {
        int n = le32(b, 0);
        if (n < 1 || n > 15)
            throw new DicomException("bad RLE segment count " + n);
        int samples = (n == 3 || n == 6) ? 3 : 1;
        int bytes = n / samples;
        byte[] out = new byte[pixels * n];
        for (int seg = 0; seg < n; seg++) {
            int pos = le32(b, 4 + 4 * seg);
            int end = seg + 1 < n ? le32(b, 8 + 4 * seg) : b.length;
            int sample = seg / bytes;
            int at = (bytes - 1 - seg % bytes) + sample * bytes;
            int p = 0;
            while (p < pixels && pos < end) {
                int c = b[pos++];
                if (c >= 0) {
                    for (int i = 0; i <= c && p < pixels; i++)
                        out[(p++) * n + at] = b[pos + i];
                    pos += c + 1;
                } else if (c != -128) {
                    for (int i = 0; i <= -c && p < pixels; i++)
                        out[(p++) * n + at] = b[pos];
                    pos++;
                }
            }
            if (p < pixels)
                throw new DicomException("RLE segment " + seg + " too short");
        }
        return out;
    }

    private static int le32(byte[] b, int pos) {
        return (b[pos] & 0xff) | (b[pos + 1] & 0xff) << 8 | (b[pos + 2] & 0xff) << 16 | (b[pos + 3] & 0xff) << 24;
    }
}
