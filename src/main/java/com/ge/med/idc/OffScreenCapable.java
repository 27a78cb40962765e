package com.ge.med.idc;

import java.awt.image.BufferedImage;

/**
 * A view that hands out its image for use off the screen.
 */
public interface OffScreenCapable extends Capable
{
    /**
     * @param img     the image to fill, or null for a new one of the view's size
     * @param options "name= value" pairs, e.g. "annotation= off"; may be null
     * @return the image.
     */
    public BufferedImage getImage(BufferedImage img, String options);
}
