package com.ge.med.terra.jami.j3d.mprender;

/**
 * Fillers of the 8x4 multipass grid: after a pass they copy each cast pixel over the block of
 * pixels below and to its right that have not been cast yet. Worker k of n fills the block rows
 * k, k + n, k + 2n, ... The cast pixels at each filler are those of the pass schedule of
 * Grid8x4MultipassAlgorithm:
 * after pass 0 (x, y) = (0, 0) mod (8, 4); after pass 1 also (4, 0); after pass 5 every
 * (0, 0) mod (4, 2) and also (2, 0) mod (4, 4); after pass 7 every (0, 0) mod (2, 2).
 */
public class MPFillerStrategy {

    /** After pass 0: fills 8x4 blocks. */
    public static void fill8x4_0(int k, int workers, int[] buff, int w, int h) {
        fill(k, workers, buff, w, h, 8, 4, false);
    }

    public static void fill8x4_0s(int k, int workers, short[] buff, int w, int h) {
        fill(k, workers, buff, w, h, 8, 4, false);
    }

    /** After pass 1: fills 4x4 blocks. */
    public static void fill4x4_0(int k, int workers, int[] buff, int w, int h) {
        fill(k, workers, buff, w, h, 4, 4, false);
    }

    public static void fill4x4_0s(int k, int workers, short[] buff, int w, int h) {
        fill(k, workers, buff, w, h, 4, 4, false);
    }

    /** After pass 5: fills 4x2 blocks, keeping the pixels (2, 0) mod (4, 4) cast before. */
    public static void fill4x4_2(int k, int workers, int[] buff, int w, int h) {
        fill(k, workers, buff, w, h, 4, 2, true);
    }

    public static void fill4x4_2s(int k, int workers, short[] buff, int w, int h) {
        fill(k, workers, buff, w, h, 4, 2, true);
    }

    /** After pass 7: fills 2x2 blocks. */
    public static void fill2x2(int k, int workers, int[] buff, int w, int h) {
        fill(k, workers, buff, w, h, 2, 2, false);
    }

    public static void fill2x2s(int k, int workers, short[] buff, int w, int h) {
        fill(k, workers, buff, w, h, 2, 2, false);
    }

    /**
     * Copies the upper left pixel of each bw x bh block over the rest of the block; with
     * keepEvenColumns the pixels of even columns in rows (0 mod 4) are kept.
     */
    private static void fill(int k, int workers, int[] buff, int w, int h, int bw, int bh,
            boolean keepEvenColumns) {
        for (int by = k * bh; by < h; by += workers * bh) {
            int ymax = Math.min(by + bh, h);
            for (int bx = 0; bx < w; bx += bw) {
                int xmax = Math.min(bx + bw, w);
                int v = buff[by * w + bx];
                for (int y = by; y < ymax; y++) {
                    for (int x = bx; x < xmax; x++) {
                        if (!keepEvenColumns || (y & 3) != 0 || (x & 1) != 0) {
                            buff[y * w + x] = v;
                        }
                    }
                }
            }
        }
    }

    private static void fill(int k, int workers, short[] buff, int w, int h, int bw, int bh,
            boolean keepEvenColumns) {
        for (int by = k * bh; by < h; by += workers * bh) {
            int ymax = Math.min(by + bh, h);
            for (int bx = 0; bx < w; bx += bw) {
                int xmax = Math.min(bx + bw, w);
                short v = buff[by * w + bx];
                for (int y = by; y < ymax; y++) {
                    for (int x = bx; x < xmax; x++) {
                        if (!keepEvenColumns || (y & 3) != 0 || (x & 1) != 0) {
                            buff[y * w + x] = v;
                        }
                    }
                }
            }
        }
    }
}
