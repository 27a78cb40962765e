package com.ge.med.idc;

/**
 * A per-pixel program combining the output layers of a render into one image.
 */
public interface XjFragmentProgram
{
    /**
     * @param inputs the layers, each a short[] or int[] of width * height pixels
     * @param width  the width of the layers
     * @param height the height of the layers
     * @param output the buffer to write, a short[] or int[] of width * height pixels
     */
    public void execute(Object[] inputs, int width, int height, Object output);
}
