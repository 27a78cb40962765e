package com.ge.med.idc;

/**
 * Combines the rendered layers of a fused image into the pixels shown.
 */
public interface XjFusionPixelCombiner
{
    /**
     * @param pixels one ARGB row-major array per layer, the base image first, each width*height long.
     * @param width the width of the layers.
     * @param height the height of the layers.
     * @param result receives the combined ARGB pixels.
     */
    public void blendRGB(int[][] pixels, int width, int height, int[] result);
}
