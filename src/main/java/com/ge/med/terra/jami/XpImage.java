package com.ge.med.terra.jami;

import java.awt.image.RenderedImage;

/**
 * An image to display: its stored pixels, where it lies (its slice) and how to show it.
 */
public interface XpImage
{
    /**
     * @return the stored pixels.
     */
    public RenderedImage getPixelData();

    /**
     * @return the size and position of the image plane.
     */
    public XpSlice getSlice();

    /**
     * @return the width of a pixel in mm.
     */
    public double getPixelDimensionX();

    /**
     * @return the height of a pixel in mm.
     */
    public double getPixelDimensionY();

    /**
     * @return the window width to show the image with first, in modality values.
     */
    public double getDefaultWindowWidth();

    /**
     * @return the window level (centre) to show the image with first, in modality values.
     */
    public double getDefaultWindowLevel();

    /**
     * @return b in modality value = m * stored value + b.
     */
    public double getRescaleIntercept();

    /**
     * @return m in modality value = m * stored value + b.
     */
    public double getRescaleSlope();

    /**
     * @return the angle in degrees the image is turned by for display.
     */
    public double getAzimuth();
}
