package com.ge.med.jnu.statistics;

import java.awt.Point;

/**
 * A histogram of values in equal buckets from startX to endX.
 */
public class JnHistogram
{
    /** count of values per bucket */
    public int[] histogram;
    /** x: the index of the fullest bucket, y: its count */
    public Point maximumPt = new Point();
    public double bucketSize;
    public double startX;
    public double endX;

    public JnHistogram(int nBuckets)
    {
        histogram = new int[nBuckets];
    }
}
