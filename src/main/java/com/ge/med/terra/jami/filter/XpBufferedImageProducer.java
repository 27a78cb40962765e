package com.ge.med.terra.jami.filter;

import java.awt.image.BufferedImage;

/**
 * Fills images of a given size and type on demand, each named by a key.
 */
public interface XpBufferedImageProducer
{
    public int getWidth();

    public int getHeight();

    /**
     * @return the BufferedImage type of the images (e.g. BufferedImage.TYPE_USHORT_GRAY).
     */
    public int getBufferedImageType();

    /**
     * Fills bi (of the size and type above) with the image of the key.
     */
    public void fillBufferedImage(BufferedImage bi, int key);
}
