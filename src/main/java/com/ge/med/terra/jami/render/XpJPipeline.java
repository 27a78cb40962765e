package com.ge.med.terra.jami.render;

/**
 * The pure Java pixel pipeline: bilinear resampling of 16-bit stored pixels into a 16-bit
 * viewport buffer. The transforms come as AffineTransform.getMatrix arrays
 * {m00, m10, m01, m11, m02, m12}: tx maps image to display, itx (its inverse) display to image.
 * A destination pixel takes the source value at the image point under its centre, interpolated
 * between the four nearest source pixel centres (edge pixels are repeated); a destination pixel
 * whose centre falls outside the image gets the background value.
 */
public class XpJPipeline extends XpPipeline
{
    /**
     * Resampling when itx has no rotation, shear or flip (display x depends on image x alone,
     * display y on image y alone): the source column and row of each destination column and row
     * are worked out once.
     *
     * @param in the stored pixels, row after row from inOffset.
     * @param pixelRep 1 when the stored pixels are signed.
     * @param bpp the bits of a stored pixel; the bits above are left out of unsigned pixels.
     */
    public static void doBilinearShortToShortUpright(double[] tx, double[] itx, short[] in,
            int inOffset, int w, int h, int pixelRep, int bpp, short[] out, int outW, int outH,
            short bg)
    {
        int[] x0 = new int[outW];
        int[] x1 = new int[outW];
        double[] fx = new double[outW];
        boolean[] inX = new boolean[outW];
        for (int x = 0; x < outW; x++) {
            double u = itx[0]*(x + 0.5) + itx[4];
            inX[x] = u >= 0 && u < w;
            fx[x] = locate(u, w, x0, x1, x);
        }
        int[] y0 = new int[1];
        int[] y1 = new int[1];
        boolean signed = pixelRep == 1;
        int mask = mask(bpp);
        for (int y = 0; y < outH; y++) {
            int row = y*outW;
            double v = itx[3]*(y + 0.5) + itx[5];
            if (v < 0 || v >= h) {
                java.util.Arrays.fill(out, row, row + outW, bg);
                continue;
            }
            double fy = locate(v, h, y0, y1, 0);
            int r0 = inOffset + y0[0]*w;
            int r1 = inOffset + y1[0]*w;
            for (int x = 0; x < outW; x++) {
                if (!inX[x]) {
                    out[row + x] = bg;
                    continue;
                }
                out[row + x] = bilinear(in, r0 + x0[x], r0 + x1[x], r1 + x0[x], r1 + x1[x],
                                        fx[x], fy, signed, mask);
            }
        }
    }

    /**
     * Resampling through any affine itx. rbuffer (of outW x outH) receives for each destination
     * row the span of columns whose centres may fall inside the image, so the columns outside it
     * are filled with the background without a look at the source.
     */
    public static void doBilinearShortToShortBox(double[] tx, double[] itx, short[] in,
            int inOffset, int w, int h, int pixelRep, int bpp, short[] out, int outW, int outH,
            XpPipeline.RowBuffer rbuffer, short bg)
    {
        boolean signed = pixelRep == 1;
        int mask = mask(bpp);
        int[] i0 = new int[1];
        int[] i1 = new int[1];
        int[] j0 = new int[1];
        int[] j1 = new int[1];
        for (int y = 0; y < outH; y++) {
            double yc = y + 0.5;
            // u = itx[0]*xc + cu and v = itx[1]*xc + cv along the row
            double cu = itx[2]*yc + itx[4];
            double cv = itx[3]*yc + itx[5];
            double[] span = {0.0, outW};
            clip(itx[0], cu, w, span);
            clip(itx[1], cv, h, span);
            int first = Math.max(0, (int) Math.floor(span[0] - 0.5) - 1);
            int last = span[0] > span[1] ? -1
                     : Math.min(outW - 1, (int) Math.ceil(span[1] - 0.5) + 1);
            rbuffer.first[y] = first;
            rbuffer.last[y] = last;
            int row = y*outW;
            for (int x = 0; x < outW; x++) {
                double xc = x + 0.5;
                double u = itx[0]*xc + cu;
                double v = itx[1]*xc + cv;
                if (x < first || x > last || u < 0 || u >= w || v < 0 || v >= h) {
                    out[row + x] = bg;
                    continue;
                }
                double fx = locate(u, w, i0, i1, 0);
                double fy = locate(v, h, j0, j1, 0);
                int r0 = inOffset + j0[0]*w;
                int r1 = inOffset + j1[0]*w;
                out[row + x] = bilinear(in, r0 + i0[0], r0 + i1[0], r1 + i0[0], r1 + i1[0],
                                        fx, fy, signed, mask);
            }
        }
    }

    /*
     * Narrows span (display x of the pixel centres) to where 0 <= a*x + c < size.
     */
    private static void clip(double a, double c, int size, double[] span)
    {
        if (a == 0.0) {
            if (c < 0 || c >= size) {
                span[1] = span[0] - 1;
            }
            return;
        }
        double t0 = (0 - c)/a;
        double t1 = (size - c)/a;
        span[0] = Math.max(span[0], Math.min(t0, t1));
        span[1] = Math.min(span[1], Math.max(t0, t1));
    }

    /*
     * The two source pixels about the continuous coordinate u (pixel i spans i..i+1, its centre
     * at i + 0.5), stored at index k of lo/hi; returns the weight of hi.
     */
    private static double locate(double u, int size, int[] lo, int[] hi, int k)
    {
        double p = u - 0.5;
        int i = (int) Math.floor(p);
        double f = p - i;
        int a = Math.max(0, Math.min(size - 1, i));
        int b = Math.max(0, Math.min(size - 1, i + 1));
        lo[k] = a;
        hi[k] = b;
        return f;
    }

    private static short bilinear(short[] in, int i00, int i01, int i10, int i11, double fx,
                                  double fy, boolean signed, int mask)
    {
        double top = value(in[i00], signed, mask)*(1 - fx) + value(in[i01], signed, mask)*fx;
        double bottom = value(in[i10], signed, mask)*(1 - fx) + value(in[i11], signed, mask)*fx;
        return (short) Math.round(top*(1 - fy) + bottom*fy);
    }

    private static int value(short s, boolean signed, int mask)
    {
        return signed ? s : (s & mask);
    }

    private static int mask(int bpp)
    {
        return (bpp <= 0 || bpp >= 16) ? 0xffff : (1 << bpp) - 1;
    }
}
