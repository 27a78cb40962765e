package com.ge.med.terra.jami.render;

/**
 * Base of the pixel pipelines, which resample the stored pixels of an image through an affine
 * transform (image to display) into a viewport buffer. It holds the scratch buffers the
 * pipelines share.
 */
public abstract class XpPipeline
{
    /**
     * For each row of a destination of width x height pixels, the columns from first[y] to
     * last[y] (inclusive) that may take their value from the source; the columns outside are
     * background. A row none of whose columns does has first[y] > last[y].
     */
    public static class RowBuffer
    {
        public final int width;
        public final int height;
        public final int[] first;
        public final int[] last;

        public RowBuffer(int width, int height)
        {
            this.width = width;
            this.height = height;
            first = new int[height];
            last = new int[height];
        }
    }
}
