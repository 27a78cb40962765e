package com.ge.med.terra.jami;

/**
 * Told each time a viewport has finished painting.
 */
public interface PaintListener
{
    public void paintComplete(XpViewport vp);
}
