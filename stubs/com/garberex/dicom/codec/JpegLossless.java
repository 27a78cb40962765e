/*
 * Small replacement of the outside DICOM toolkit, written from its callers in this tree.
 */
package com.garberex.dicom.codec;

import com.garberex.dicom.DicomException;

import java.io.ByteArrayOutputStream;

/**
 * Lossless JPEG (ITU-T T.81 process 14, Huffman coded, SOF3), which
 * javax.imageio does not read or write. Encodes with predictor 1 (first-order
 * prediction) and a Huffman table made for the image; decodes predictors 1
 * to 7, point transform, restart intervals and one or more components.
 */
final class JpegLossless {

    /** Samples (pixel-interleaved), size and precision of a decoded image. */
    int width;
    int height;
    int components;
    int precision;
    int[] samples;

    private JpegLossless() { }

    /**
     * Encodes pixel-interleaved samples of the given precision (2 to 16 bits).
     */
    static byte[] encode(int[] s, int width, int height, int components, int precision) {
        int[] diff = new int[s.length];
        int[] freq = new int[18];
        int line = width * components;
        for (int i = 0; i < s.length; i++) {
            int pred;
            if (i < components)
                pred = 1 << (precision - 1);
            else if (i % line < components)
                pred = s[i - line];
            else
                pred = s[i - components];
            int d = (s[i] - pred) & 0xffff;
            diff[i] = d >= 0x8000 ? d - 0x10000 : d;
            freq[category(diff[i])]++;
        }
        int[] size = codeSizes(freq);
        int[] code = new int[17];
        byte[] bits = new byte[17];
        ByteArrayOutputStream vals = new ByteArrayOutputStream();
        int c = 0;
        for (int len = 1; len <= 16; len++) {
            for (int v = 0; v <= 16; v++) {
                if (size[v] == len) {
                    code[v] = c++;
                    bits[len]++;
                    vals.write(v);
                }
            }
            c <<= 1;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(s.length);
        int[] sof = { 0xff, 0xd8, 0xff, 0xc3, 0, 8 + 3 * components, precision, height >> 8, height & 0xff,
            width >> 8, width & 0xff, components };
        for (int i = 0; i < sof.length; i++)
            out.write(sof[i]);
        for (int i = 1; i <= components; i++) {
            out.write(i);
            out.write(0x11);
            out.write(0);
        }
        int dhtLength = 19 + vals.size();
        out.write(0xff);
        out.write(0xc4);
        out.write(dhtLength >> 8);
        out.write(dhtLength & 0xff);
        out.write(0);
        out.write(bits, 1, 16);
        out.write(vals.toByteArray(), 0, vals.size());
        int[] sos = { 0xff, 0xda, 0, 6 + 2 * components, components };
        for (int i = 0; i < sos.length; i++)
            out.write(sos[i]);
        for (int i = 1; i <= components; i++) {
            out.write(i);
            out.write(0);
        }
        out.write(1);
        out.write(0);
        out.write(0);
        BitWriter w = new BitWriter(out);
        for (int i = 0; i < diff.length; i++) {
            int cat = category(diff[i]);
            w.write(code[cat], size[cat]);
            if (cat > 0 && cat < 16)
                w.write(diff[i] > 0 ? diff[i] : diff[i] - 1, cat);
        }
        w.flush();
        out.write(0xff);
        out.write(0xd9);
        return out.toByteArray();
    }

    private static int category(int d) {
        if (d == -0x8000)
            return 16;
        return 32 - Integer.numberOfLeadingZeros(Math.abs(d));
    }

    /**
     * Returns the Huffman code size of each of the symbols 0 to 16 (T.81
     * K.2), no code longer than 16 bits and none all ones.
     */
    private static int[] codeSizes(int[] f) {
        int[] freq = f.clone();
        freq[17] = 1;
        int[] size = new int[18];
        int[] others = new int[18];
        java.util.Arrays.fill(others, -1);
        while (true) {
            int v1 = -1;
            int v2 = -1;
            for (int i = 0; i < 18; i++) {
                if (freq[i] > 0 && (v1 < 0 || freq[i] <= freq[v1]))
                    v1 = i;
            }
            for (int i = 0; i < 18; i++) {
                if (i != v1 && freq[i] > 0 && (v2 < 0 || freq[i] <= freq[v2]))
                    v2 = i;
            }
            if (v2 < 0)
                break;
            freq[v1] += freq[v2];
            freq[v2] = 0;
            size[v1]++;
            while (others[v1] >= 0) {
                v1 = others[v1];
                size[v1]++;
            }
            others[v1] = v2;
            size[v2]++;
            while (others[v2] >= 0) {
                v2 = others[v2];
                size[v2]++;
            }
        }
        int[] bits = new int[33];
        for (int i = 0; i < 18; i++)
            bits[size[i]]++;
        bits[0] = 0;
        for (int i = 32; i > 16; i--) {
            while (bits[i] > 0) {
                int j = i - 2;
                while (bits[j] == 0)
                    j--;
                bits[i] -= 2;
                bits[i - 1]++;
                bits[j + 1] += 2;
                bits[j]--;
            }
        }
        int last = 16;
        while (bits[last] == 0)
            last--;
        bits[last]--;
        //give the symbols, most frequent first, the sizes counted in bits
        int[] result = new int[17];
        boolean[] done = new boolean[17];
        int len = 1;
        for (int k = 0; k < 17; k++) {
            int best = -1;
            for (int v = 0; v < 17; v++) {
                if (!done[v] && f[v] > 0 && (best < 0 || size[v] < size[best]))
                    best = v;
            }
            if (best < 0)
                break;
            while (bits[len] == 0)
                len++;
            bits[len]--;
            result[best] = len;
            done[best] = true;
        }
        return result;
    }

    private static class BitWriter {
        private ByteArrayOutputStream out;
        private int acc;
        private int count;

        BitWriter(ByteArrayOutputStream out) {
            this.out = out;
        }

        void write(int value, int n) {
            for (int i = n - 1; i >= 0; i--) {
                acc = (acc << 1) | ((value >> i) & 1);
                if (++count == 8)
                    emit();
            }
        }

        private void emit() {
            out.write(acc);
            if (acc == 0xff)
                out.write(0);
            acc = 0;
            count = 0;
        }

        void flush() {
            while (count > 0)
                write(1, 1);
        }
    }

    /**
     * Decodes a lossless JPEG image.
     */
    static JpegLossless decode(byte[] b) throws DicomException {
        if (b.length < 4 || (b[0] & 0xff) != 0xff || (b[1] & 0xff) != 0xd8)
            throw new DicomException("not a JPEG image");
        JpegLossless img = new JpegLossless();
        Huffman[] tables = new Huffman[4];
        int[] ids = null;
        int restart = 0;
        int pos = 2;
        while (pos + 4 <= b.length) {
            if ((b[pos] & 0xff) != 0xff) {
                pos++;
                continue;
            }
            int marker = b[pos + 1] & 0xff;
            if (marker == 0xff || marker == 0xd8 || marker >= 0xd0 && marker <= 0xd7) {
                pos++;
                continue;
            }
            if (marker == 0xd9)
                break;
            int len = ((b[pos + 2] & 0xff) << 8) | (b[pos + 3] & 0xff);
            int seg = pos + 4;
            switch (marker) {
            case 0xc3:
                img.precision = b[seg] & 0xff;
                img.height = ((b[seg + 1] & 0xff) << 8) | (b[seg + 2] & 0xff);
                img.width = ((b[seg + 3] & 0xff) << 8) | (b[seg + 4] & 0xff);
                img.components = b[seg + 5] & 0xff;
                ids = new int[img.components];
                for (int i = 0; i < ids.length; i++)
                    ids[i] = b[seg + 6 + 3 * i] & 0xff;
                img.samples = new int[img.width * img.height * img.components];
                break;
            case 0xc4:
                for (int p = seg; p < pos + 2 + len;) {
                    int n = 0;
                    for (int i = 1; i <= 16; i++)
                        n += b[p + i] & 0xff;
                    tables[b[p] & 3] = new Huffman(b, p + 1, p + 17);
                    p += 17 + n;
                }
                break;
            case 0xdd:
                restart = ((b[seg] & 0xff) << 8) | (b[seg + 1] & 0xff);
                break;
            case 0xda:
                if (ids == null)
                    throw new DicomException("lossless JPEG scan before its frame header");
                int ns = b[seg] & 0xff;
                int[] comps = new int[ns];
                Huffman[] huff = new Huffman[ns];
                for (int i = 0; i < ns; i++) {
                    int id = b[seg + 1 + 2 * i] & 0xff;
                    for (int c = 0; c < ids.length; c++) {
                        if (ids[c] == id)
                            comps[i] = c;
                    }
                    huff[i] = tables[(b[seg + 2 + 2 * i] >> 4) & 3];
                }
                int predictor = b[seg + 1 + 2 * ns] & 0xff;
                int pt = b[seg + 3 + 2 * ns] & 0x0f;
                pos = img.scan(b, pos + 2 + len, comps, huff, predictor, pt, restart);
                continue;
            default:
                if (marker >= 0xc0 && marker <= 0xcf && marker != 0xc4 && marker != 0xc8 && marker != 0xcc)
                    throw new DicomException("not a lossless JPEG image (SOF marker " + Integer.toHexString(marker) + ")");
            }
            pos += 2 + len;
        }
        if (img.samples == null)
            throw new DicomException("no lossless JPEG frame found");
        return img;
    }

    /**
     * Decodes one scan; returns the position after its entropy-coded data.
     */
    private int scan(byte[] b, int pos, int[] comps, Huffman[] huff, int predictor, int pt, int restart)
            throws DicomException {
        BitReader in = new BitReader(b, pos);
        int nc = components;
        int line = width * nc;
        int mcus = 0;
        int restartRow = 0;
        boolean restartStart = true;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (restart > 0 && mcus > 0 && mcus % restart == 0) {
                    in.restart();
                    restartRow = y;
                    restartStart = true;
                }
                mcus++;
                for (int k = 0; k < comps.length; k++) {
                    int i = (y * width + x) * nc + comps[k];
                    int pred;
                    if (restartStart)
                        pred = 1 << (precision - pt - 1);
                    else if (y == restartRow)
                        pred = samples[i - nc];
                    else if (x == 0)
                        pred = samples[i - line];
                    else {
                        int ra = samples[i - nc];
                        int rb = samples[i - line];
                        int rc = samples[i - line - nc];
                        switch (predictor) {
                        case 2: pred = rb; break;
                        case 3: pred = rc; break;
                        case 4: pred = ra + rb - rc; break;
                        case 5: pred = ra + ((rb - rc) >> 1); break;
                        case 6: pred = rb + ((ra - rc) >> 1); break;
                        case 7: pred = (ra + rb) >> 1; break;
                        default: pred = ra;
                        }
                    }
                    int cat = huff[k].decode(in);
                    int d;
                    if (cat == 0)
                        d = 0;
                    else if (cat == 16)
                        d = 0x8000;
                    else {
                        d = in.bits(cat);
                        if (d < (1 << (cat - 1)))
                            d -= (1 << cat) - 1;
                    }
                    samples[i] = (pred + d) & 0xffff;
                }
                restartStart = false;
            }
        }
        if (pt > 0) {
            for (int i = 0; i < samples.length; i++)
                samples[i] <<= pt;
        }
        return in.end();
    }

    private static class Huffman {
        private int[] maxCode = new int[18];
        private int[] valPtr = new int[17];
        private int[] minCode = new int[17];
        private byte[] vals;
        private int valStart;

        Huffman(byte[] b, int bitsAt, int valsAt) {
            vals = b;
            valStart = valsAt;
            int code = 0;
            int k = 0;
            for (int l = 1; l <= 16; l++) {
                int n = b[bitsAt + l - 1] & 0xff;
                valPtr[l] = k;
                minCode[l] = code;
                code += n;
                k += n;
                maxCode[l] = n == 0 ? -1 : code - 1;
                code <<= 1;
            }
            maxCode[17] = Integer.MAX_VALUE;
        }

        int decode(BitReader in) throws DicomException {
            int code = in.bits(1);
            int l = 1;
            while (l <= 16 && code > maxCode[l]) {
                code = (code << 1) | in.bits(1);
                l++;
            }
            if (l > 16)
                throw new DicomException("bad Huffman code in lossless JPEG data");
            return vals[valStart + valPtr[l] + code - minCode[l]] & 0xff;
        }
    }

    private static class BitReader {
        private byte[] b;
        private int pos;
        private int acc;
        private int count;

        BitReader(byte[] b, int pos) {
            this.b = b;
            this.pos = pos;
        }

        int bits(int n) {
            int v = 0;
            for (int i = 0; i < n; i++) {
                if (count == 0) {
                    acc = 0xff;
                    if (pos < b.length && !((b[pos] & 0xff) == 0xff && pos + 1 < b.length && b[pos + 1] != 0)) {
                        acc = b[pos++] & 0xff;
                        if (acc == 0xff)
                            pos++;
                    }
                    count = 8;
                }
                v = (v << 1) | ((acc >> --count) & 1);
            }
            return v;
        }

        void restart() {
            count = 0;
            while (pos + 1 < b.length && !((b[pos] & 0xff) == 0xff && (b[pos + 1] & 0xf8) == 0xd0))
                pos++;
            pos += 2;
        }

        int end() {
            return pos;
        }
    }
}
