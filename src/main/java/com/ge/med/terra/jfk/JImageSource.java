package com.ge.med.terra.jfk;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.InputStream;

/**
 * The images a JFilmer puts on film, counted from 0. The client renders each image when the
 * filmer asks for it.
 */
public abstract class JImageSource {

    /**
     * Renders an image.
     *
     * @param index  image number
     * @param width  width of the rendering in pixels
     * @param height height of the rendering in pixels
     * @param type   BufferedImage type of the rendering
     * @return the rendering, or null when the image can not be rendered
     */
    public abstract BufferedImage getBufferedImage(int index, int width, int height, int type);

    /**
     * Returns the exam, series and image label of an image ("Ex: n Se: n Im: n"), or null.
     */
    public abstract String getESI(int index);

    /**
     * Returns the size in pixels at which an image is filmed.
     */
    public abstract Dimension getImageDimension(int index);

    public abstract int getNumberOfImages();

    /**
     * Returns the rendering of an image as a DICOM secondary capture stream, or null.
     */
    public abstract InputStream getSSaveImage(int index, int width, int height);

    /**
     * Returns the path of the original image file of an image, or null.
     */
    public abstract String imagePath(int index);
}
