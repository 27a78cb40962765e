package com.ge.med.terra.jami.filter;

import java.awt.image.RenderedImage;

/**
 * An image processing operation applied to the pixels before they are displayed.
 */
public interface XpImageOp
{
    public String getImageOpName();

    /**
     * Writes the result of the operation on input into output (an image like input).
     */
    public void execute(RenderedImage input, RenderedImage output);
}
