package com.ge.med.terra.jami.render;

/**
 * Changes the colours an overlay (such as a segmentation) is drawn with each time the image is
 * refreshed, e.g. to make it blink or fade.
 */
public interface XpOverlayFilter
{
    /**
     * @param overlayColorMap the ARGB colours by overlay index
     * @return the colours to draw with now; may be overlayColorMap itself.
     */
    public int[] filter(int[] overlayColorMap);
}
