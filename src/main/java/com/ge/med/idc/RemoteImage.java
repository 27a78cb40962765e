package com.ge.med.idc;

import java.awt.Shape;

/**
 * An image whose pixels stay on a rendering server: it is named there by a descriptor, and the
 * server computes ROI statistics and hands out pixel blocks.
 */
public interface RemoteImage extends XjImage
{
    /**
     * @return the name of the image on the server.
     */
    public String getRemoteDescriptor();

    /**
     * Statistics of the pixels inside a shape turned by angle about its centre.
     *
     * @return {min, max, sum, sum of squares, mean, variance, pixel count, area, perimeter}
     */
    public double[] getStatistics(Shape s, double angle);

    /**
     * The stored values of a block of w x h pixels at (x, y), row by row.
     *
     * @param pixels filled if not null and large enough.
     */
    public int[] getPixels(int x, int y, int w, int h, int[] pixels);
}
