package com.ge.med.terra.jami;

import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.MultiPixelPackedSampleModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;

/**
 * Helpers on images: range and statistics of the modality values (stored value * slope +
 * intercept, stored values read as signed where the pixel representation says so), lengths of
 * shapes in mm.
 */
public class XpImageUtils
{
    private XpImageUtils()
    {
    }

    /**
     * The smallest and largest modality value of an image, looking at every step-th pixel of every
     * step-th row.
     *
     * @param minmax receives {min, max}; {0, 0} when the image has no pixels.
     */
    public static void getMinMax(XpImage img, int step, double[] minmax)
    {
        XpPixelStatistics ps = calcStats(img, step, null);
        minmax[0] = ps.min;
        minmax[1] = ps.max;
    }

    /**
     * Statistics of the modality values of an image, looking at every step-th pixel of every
     * step-th row.
     *
     * @param ps filled if not null.
     * @return ps, or a new statistics object.
     */
    public static XpPixelStatistics calcStats(XpImage img, int step, XpPixelStatistics ps)
    {
        if (ps == null) ps = new XpPixelStatistics();
        Raster r = getRaster(img.getPixelData());
        Accumulator acc = new Accumulator();
        if (r != null) {
            if (step < 1) step = 1;
            boolean signed = isSigned(r, getPixelRepresentation(img));
            double slope = img.getRescaleSlope();
            double intercept = img.getRescaleIntercept();
            int x2 = r.getMinX() + r.getWidth();
            int y2 = r.getMinY() + r.getHeight();
            for (int y = r.getMinY(); y < y2; y += step)
                for (int x = r.getMinX(); x < x2; x += step)
                    acc.add(x, y, modality(r, x, y, signed, slope, intercept));
        }
        acc.fill(ps);
        return ps;
    }

    /**
     * Statistics of the modality values of the pixels of an image whose bit is set in a mask.
     *
     * @param ri the stored pixels.
     * @param mask a one-bit image (TYPE_BYTE_BINARY) of the image's size; its bits are read as
     * XpPixelStatistics.bitmasks says.
     * @param pixelRep 1 if the stored values are signed.
     * @param x1 the area looked at: x1 <= x < x2, y1 <= y < y2 (clipped to the image).
     * @param ps receives the result.
     */
    public static void calcStats(RenderedImage ri, BufferedImage mask, double slope,
                                 double intercept, int pixelRep, int x1, int y1, int x2, int y2,
                                 XpPixelStatistics ps)
    {
        Raster r = getRaster(ri);
        Accumulator acc = new Accumulator();
        if (r != null && mask != null) {
            boolean signed = isSigned(r, pixelRep);
            Raster mr = mask.getRaster();
            byte[] bits = ((DataBufferByte) mr.getDataBuffer()).getData();
            int stride = ((MultiPixelPackedSampleModel) mr.getSampleModel()).getScanlineStride();
            x1 = Math.max(x1, Math.max(r.getMinX(), 0));
            y1 = Math.max(y1, Math.max(r.getMinY(), 0));
            x2 = Math.min(x2, Math.min(r.getMinX() + r.getWidth(), mask.getWidth()));
            y2 = Math.min(y2, Math.min(r.getMinY() + r.getHeight(), mask.getHeight()));
            for (int y = y1; y < y2; y++)
                for (int x = x1; x < x2; x++)
                    if ((bits[y * stride + (x >> 3)] & XpPixelStatistics.bitmasks[x & 7]) != 0)
                        acc.add(x, y, modality(r, x, y, signed, slope, intercept));
        }
        acc.fill(ps);
    }

    /**
     * The pixel representation of an image: its (0028,0103) element when it has one, else 1 for
     * signed short pixels and 0 for the rest.
     */
    public static int getPixelRepresentation(XpImage img)
    {
        if (img instanceof XpDicomObject) {
            XpDicomElement pr = new XpDicomElement(0x0028, 0x0103);
            ((XpDicomObject) img).getValue(pr);
            if (pr.value instanceof Number || pr.value instanceof String) {
                String s = pr.value.toString().trim();
                if (s.length() > 0) return pr.getIntValue();
            }
        }
        Raster r = getRaster(img.getPixelData());
        if (r != null && r.getDataBuffer().getDataType() == DataBuffer.TYPE_SHORT) return 1;
        return 0;
    }

    /**
     * The length of the outline of a shape in mm (a closed outline counts its closing side).
     *
     * @param pdx width of a pixel in mm.
     * @param pdy height of a pixel in mm.
     */
    public static double calcShapeLength(Shape s, double pdx, double pdy)
    {
        double len = 0;
        double[] c = new double[6];
        double sx = 0, sy = 0, lx = 0, ly = 0;
        for (PathIterator pi = s.getPathIterator(null, 0.05); !pi.isDone(); pi.next()) {
            switch (pi.currentSegment(c)) {
            case PathIterator.SEG_MOVETO:
                sx = lx = c[0];
                sy = ly = c[1];
                break;
            case PathIterator.SEG_LINETO:
                len += Math.hypot((c[0] - lx) * pdx, (c[1] - ly) * pdy);
                lx = c[0];
                ly = c[1];
                break;
            case PathIterator.SEG_CLOSE:
                len += Math.hypot((sx - lx) * pdx, (sy - ly) * pdy);
                lx = sx;
                ly = sy;
                break;
            }
        }
        return len;
    }

    /**
     * The angle (degrees) an image is to be turned by for display, from the header. None of the
     * images handled here gives one, so it is 0.
     */
    public static double gehcAzimuth(XpMedicalImage img)
    {
        return 0;
    }

    private static Raster getRaster(RenderedImage ri)
    {
        if (ri == null) return null;
        if (ri instanceof BufferedImage) return ((BufferedImage) ri).getRaster();
        return ri.getData();
    }

    /*
     * Signed reading applies to one-band (grey) pixels kept unsigned by Java.
     */
    private static boolean isSigned(Raster r, int pixelRep)
    {
        int type = r.getDataBuffer().getDataType();
        return pixelRep == 1 && r.getNumBands() == 1
            && (type == DataBuffer.TYPE_USHORT || type == DataBuffer.TYPE_BYTE);
    }

    private static double modality(Raster r, int x, int y, boolean signed, double slope,
                                   double intercept)
    {
        int v = r.getSample(x, y, 0);
        if (signed) {
            if (r.getDataBuffer().getDataType() == DataBuffer.TYPE_USHORT) v = (short) v;
            else v = (byte) v;
        }
        return v * slope + intercept;
    }

    /*
     * Sums up values and their positions.
     */
    private static class Accumulator
    {
        int n = 0;
        double min = 0, max = 0, sum = 0, sumSq = 0;
        int minX, minY, maxX, maxY;

        void add(int x, int y, double v)
        {
            if (n == 0) {
                min = max = v;
                minX = maxX = x;
                minY = maxY = y;
            } else {
                if (v < min) min = v;
                if (v > max) max = v;
                if (x < minX) minX = x;
                if (x > maxX) maxX = x;
                if (y < minY) minY = y;
                if (y > maxY) maxY = y;
            }
            sum += v;
            sumSq += v * v;
            n++;
        }

        void fill(XpPixelStatistics ps)
        {
            ps.npixels = n;
            ps.min = min;
            ps.max = max;
            ps.sum = sum;
            ps.sumSq = sumSq;
            ps.mean = (n > 0) ? sum / n : 0;
            ps.variance = (n > 0) ? Math.max(0, sumSq / n - ps.mean * ps.mean) : 0;
            if (n > 0) ps.bounds = new java.awt.Rectangle(minX, minY, maxX - minX, maxY - minY);
            else ps.bounds = new java.awt.Rectangle();
        }
    }
}
