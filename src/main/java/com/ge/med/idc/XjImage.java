package com.ge.med.idc;

import java.awt.image.RenderedImage;

/** One 2D image with its tag values and the place of its pixels in a file. */
public interface XjImage extends XjDicomObject
{
    public int getWidth();
    public int getHeight();
    public RenderedImage getImageData();
    public String getFilePath();
    public long getPixelOffset();
}
