package com.ge.med.terra.jami.roi;

import com.ge.med.jnu.statistics.JnHistogram;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpPixelStatistics;

import java.awt.Shape;
import java.awt.image.BufferedImage;

/**
 * Measures ROIs on an image: shapes in image coordinates, turned by angle (radians) about the
 * centre of their bounds.
 */
public interface RoiStatistics
{
    public void setImage(XpImage img);

    /**
     * @return the area in mm2.
     */
    public double getArea(Shape s, double angle);

    /**
     * @return the length of the outline in mm.
     */
    public double getLength(Shape s, double angle);

    /**
     * @return the statistics of the modality values of the pixels inside.
     */
    public XpPixelStatistics getPixelStatistics(Shape s, double angle);

    /**
     * @return a one-bit mask of the pixels inside.
     */
    public BufferedImage getPixels(Shape s, double angle);

    /**
     * @param hist filled if not null.
     */
    public JnHistogram calcHistogram(Shape s, double angle, JnHistogram hist);
}
