package com.ge.med.terra.jami.j3d.mprender;

import java.awt.Rectangle;

/**
 * A renderer that casts rays straight into an ARGB display buffer, for an IterativeRenderEngine.
 */
public interface IRenderer {

    /** Per-thread scratch data, handed back to castRays. */
    public Object createThreadData();

    /** Sets the buffer the rays are cast into. */
    public void setDisplayBuffer(int[] buffer, int width, int height);

    /** Brings the renderer's view of the world up to date before a frame. */
    public void updateWorld();

    /**
     * Casts the rays of the pixels (region.x + i * stepx, region.y + j * stepy) of the region.
     */
    public void castRays(Rectangle region, int stepx, int stepy, int passno, int npasses,
            Object thread_data);
}
