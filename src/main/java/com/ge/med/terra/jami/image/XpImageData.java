package com.ge.med.terra.jami.image;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.PixelGrabber;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;

/**
 * Conversions between AWT images and the buffered images JAMI works on.
 */
public class XpImageData
{
    private XpImageData()
    {
    }

    /**
     * Loads an AWT image (e.g. from Toolkit.createImage) completely and copies it into an RGB
     * buffered image.
     *
     * @return the image, or null if it cannot be loaded.
     */
    public static BufferedImage createBufferedImage(Image img)
    {
        PixelGrabber pg = new PixelGrabber(img, 0, 0, -1, -1, true);
        try {
            if (!pg.grabPixels()) return null;
        } catch (InterruptedException e) {
            return null;
        }
        int w = pg.getWidth();
        int h = pg.getHeight();
        if (w <= 0 || h <= 0) return null;
        BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        bi.setRGB(0, 0, w, h, (int[]) pg.getPixels(), 0, w);
        return bi;
    }

    /**
     * @return a new image of the size, colour model and pixel layout of ri, its pixels zero.
     */
    public static BufferedImage createCompatibleBufferedImage(RenderedImage ri)
    {
        ColorModel cm = ri.getColorModel();
        WritableRaster wr = Raster.createWritableRaster(
            ri.getSampleModel().createCompatibleSampleModel(ri.getWidth(), ri.getHeight()), null);
        return new BufferedImage(cm, wr, cm.isAlphaPremultiplied(), null);
    }

    /**
     * @return the pixel data of ri: its own for a BufferedImage, else a copy.
     */
    public static DataBuffer getDataBuffer(RenderedImage ri)
    {
        if (ri instanceof BufferedImage) return ((BufferedImage) ri).getRaster().getDataBuffer();
        return ri.getData().getDataBuffer();
    }
}
