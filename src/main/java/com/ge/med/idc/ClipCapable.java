package com.ge.med.idc;

import java.awt.Shape;

/**
 * Clipping of the displayed image.
 */
public interface ClipCapable extends Capable
{
    /**
     * @param shape the display area outside which nothing is drawn, or null.
     */
    public void setClipShape(Shape shape);

    /**
     * @param shape the image area outside which the image is not drawn, or null.
     */
    public void setImageClip(Shape shape);
}
