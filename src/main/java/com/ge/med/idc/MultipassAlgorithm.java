package com.ge.med.idc;

/**
 * Renders an image in passes: each pass casts some pixels and fill spreads them over the pixels
 * not cast yet.
 */
public interface MultipassAlgorithm
{
    /**
     * Renders pass passno of the region.
     *
     * @return the number of passes still to do, 0 when the image is complete, -99999 when the
     *         render was cancelled
     */
    public int render(int x, int y, int width, int height, int renderOutputLayer, int passno);
    /** Fills the pixels not cast yet after pass passno. */
    public void fill(int x, int y, int width, int height, int renderOutputLayer, int passno);
    public void setT3DIRenderer(IterativeRenderer ren);
}
