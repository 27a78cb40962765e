package com.ge.med.terra.jami;

import java.awt.Rectangle;
import java.io.Serializable;

/**
 * Statistics of the modality values of a set of pixels (a ROI or a whole image).
 */
public class XpPixelStatistics implements Serializable
{
    /**
     * The bit of pixel x%8 in a byte of a one-bit packed mask (TYPE_BYTE_BINARY): the leftmost
     * pixel is the most significant bit.
     */
    public static final int[] bitmasks = { 0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01 };

    public double min;
    public double max;
    public double sum;
    /** sum of the squared values */
    public double sumSq;
    public double mean;
    /** variance of the values about their mean */
    public double variance;
    public int npixels;
    /** the smallest rectangle holding the pixels counted, in image coordinates */
    public Rectangle bounds = new Rectangle();

    public final double getMin()
    {
        return min;
    }

    public final double getMax()
    {
        return max;
    }

    public final double getMean()
    {
        return mean;
    }

    public final double getStdDev()
    {
        return Math.sqrt(variance);
    }

    public final int getNumPixels()
    {
        return npixels;
    }

    public String toString()
    {
        return "XpPixelStatistics[n=" + npixels + " min=" + min + " max=" + max + " mean=" + mean
            + " sd=" + getStdDev() + "]";
    }
}
