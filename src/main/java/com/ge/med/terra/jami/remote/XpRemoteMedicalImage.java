package com.ge.med.terra.jami.remote;

import com.ge.med.terra.jami.XpMedicalImage;

import java.awt.Shape;

/**
 * A medical image shown from a rendering server (see idc.RemoteImage).
 */
public interface XpRemoteMedicalImage extends XpMedicalImage
{
    public String getRemoteDescriptor();

    /**
     * @return {min, max, sum, sum of squares, mean, variance, pixel count, area, perimeter} of
     * the pixels inside the shape turned by angle.
     */
    public double[] getStatistics(Shape s, double angle);

    public int[] getPixels(int x, int y, int w, int h, int[] pixels);
}
