/*
 * Round-trips pixel buffers through the pass-through and lossy codecs, checking the header fields
 * and then the pixels. Encoding starts five bytes into the stream, so the codecs must honour a
 * start offset and report the encoded length that decode is given. The last test runs the lossy
 * codec's main and checks the float round trips it prints.
 */
package com.ge.med.terra.jami.remote.codec;

import static org.junit.Assert.*;

import com.ge.med.terra.jami.remote.RmPixelBuffer;
import com.ge.med.terra.jami.remote.RmPixelBufferCodec;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** The pixel buffer codecs: the lossless default and the lossy one. */
public class PixelBufferCodecTest
{
    /**
     * Sets fixed header values that roundTrip checks; there are 3 channels for int pixels and 1
     * otherwise.
     */
    private static RmPixelBuffer buffer(Object pixels, int offset, int w, int h, int bpp)
    {
        RmPixelBuffer pb = new RmPixelBuffer();
        pb.x0 = 3;
        pb.y0 = 1;
        pb.xstep = 8;
        pb.ystep = 4;
        pb.nchannels = (pixels instanceof int[]) ? 3 : 1;
        pb.remainingPasses = 30;
        pb.mpAlgorithmId = 1;
        pb.pixBuffer = pixels;
        pb.pixBufferOffset = offset;
        pb.pixBufferWidth = w;
        pb.pixBufferHeight = h;
        pb.bpp = bpp;
        return pb;
    }

    private static RmPixelBuffer roundTrip(RmPixelBufferCodec codec, RmPixelBuffer pb)
    {
        byte[] stream = new byte[5 + 37 + 4 * pb.pixBufferWidth * pb.pixBufferHeight];
        // encode writes from offset 5 and returns the length to decode.
        int len = codec.encode(pb, stream, 5);
        RmPixelBuffer out = codec.decode(stream, 5, len);
        assertEquals(3, out.x0);
        assertEquals(1, out.y0);
        assertEquals(8, out.xstep);
        assertEquals(4, out.ystep);
        assertEquals(pb.nchannels, out.nchannels);
        assertEquals(30, out.remainingPasses);
        assertEquals(1, out.mpAlgorithmId);
        assertEquals(pb.pixBufferWidth, out.pixBufferWidth);
        assertEquals(pb.pixBufferHeight, out.pixBufferHeight);
        return out;
    }

    @Test
    public void passThruGivesBackEveryPixelFromTheBuffersOffset()
    {
        PassThruPBCodec codec = new PassThruPBCodec();
        assertEquals("com.ge.med.terra.jami.remote.codec.PassThruPBCodec", codec.getName());

        // The values include both short extremes, and an offset of 1 skips the leading 7.
        short[] lum = { 7, -1024, 2024, 32767, -32768, 0, 1 };
        RmPixelBuffer out = roundTrip(codec, buffer(lum, 1, 3, 2, 16));
        for (int i = 0; i < 6; i++)
            assertEquals(lum[i + 1], ((short[]) out.pixBuffer)[out.pixBufferOffset + i]);

        // The alpha values vary, including 0x00 and 0x80.
        int[] rgb = { 0x80ff0000, 0xff00ff00, 0x000000ff, 0x12345678 };
        out = roundTrip(codec, buffer(rgb, 0, 2, 2, 8));
        for (int i = 0; i < 4; i++)
            assertEquals(rgb[i], ((int[]) out.pixBuffer)[out.pixBufferOffset + i]);
    }

    @Test
    public void lossyKeepsTheHighBitsOfGrayAndTheColourOfRgb()
    {
        SimpleLossyPBCodec codec = new SimpleLossyPBCodec();
        // At 12 bits only the top 8 bits survive, a mask of 0xff0: 15 becomes 0, 1000 = 0x3e8
        // becomes 0x3e0 = 992, and 4095 becomes 0xff0 = 4080.
        short[] ct = { 0, 15, 16, 1000, 2024, 4095 };
        short[] out = (short[]) roundTrip(codec, buffer(ct, 0, 6, 1, 12)).pixBuffer;
        assertArrayEquals(new short[] { 0, 0, 16, 992, 2016, 4080 }, java.util.Arrays.copyOf(out, 6));

        // At 16 bits the mask is 0xff00: 0x1234 becomes 0x1200, and 0x00ff becomes 0.
        short[] mr = { 0x1234, 0x00ff, 0x7fff, 0x0100 };
        out = (short[]) roundTrip(codec, buffer(mr, 0, 2, 2, 16)).pixBuffer;
        assertArrayEquals(new short[] { 0x1200, 0, 0x7f00, 0x0100 }, java.util.Arrays.copyOf(out, 4));

        int[] rgb = { 0xffff0000, 0xff00ff00, 0xff0000ff, 0xff808080, 0xffffffff, 0xff000000 };
        int[] back = (int[]) roundTrip(codec, buffer(rgb, 0, 3, 2, 8)).pixBuffer;
        // Shifts 0, 8 and 16 check blue, green and red, each within 48; alpha is not checked.
        for (int i = 0; i < rgb.length; i++)
            for (int shift = 0; shift <= 16; shift += 8)
                assertEquals(Integer.toHexString(rgb[i]), (rgb[i] >> shift) & 0xff, (back[i] >> shift) & 0xff, 48);
    }

    @Test
    public void mainPrintsTheFloatRoundTripOfItsFourColours()
    {
        PrintStream err = System.err;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Captures System.err, and the finally block restores the original stream.
        System.setErr(new PrintStream(bytes, true));
        try {
            SimpleLossyPBCodec.main(new String[0]);
        } finally {
            System.setErr(err);
        }
        int n = 0;
        for (String line : bytes.toString().split("\n")) {
            if (!line.startsWith(">>>>> float: "))
                continue;
            // The prefix ">>>>> float: " is 13 characters long; the input and output colours are
            // separated by " | ".
            String[] v = line.substring(13).split(" \\| ");
            String[] in = v[0].split(" ");
            String[] out = v[1].trim().split(" ");
            for (int c = 0; c < 3; c++)
                assertEquals(line, Double.parseDouble(in[c]), Double.parseDouble(out[c]), 0.5);
            n++;
        }
        // Exactly four such lines are expected, one for each colour.
        assertEquals(4, n);
    }
}
