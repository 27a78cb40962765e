package com.ge.med.idc;

/**
 * A renderer that draws any subset of the pixels of its buffers, so that an image can be built
 * up over several passes and by several threads.
 */
public interface IterativeRenderer
{
    /** Per-thread scratch data, handed back to renderPixels and renderPixel. */
    public Object createThreadData();
    /**
     * Renders the pixels (x0 + i * stepx, y0 + j * stepy) that lie in the region of the given
     * width and height and in the buffer.
     */
    public void renderPixels(int thread_id, int renderOutputLayer, int x0, int y0, int width,
                             int height, int stepx, int stepy, Object thread_data);
    /** Renders one pixel and returns its value. */
    public int renderPixel(int thread_id, int renderOutputLayer, int x, int y, Object thread_data);
    public boolean isRenderChange();
    public int getBufferWidth();
    public int getBufferHeight();
    /** short[] luminance or int[] ARGB pixels, row by row. */
    public Object getPixelBuffer();
    /** The depth of each pixel, 8192 where there is none. */
    public short[] getZBuffer();
}
