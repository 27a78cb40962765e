package com.ge.med.terra.jami.j3d.mprender;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

/**
 * Drives an IRenderer to draw frames into a component, one pass or several.
 */
public interface IterativeRenderEngine {

    public void setRenderable(IRenderer r);

    public void setComponent(Component c);

    /** Draws the current frame, rendering it first when the image has changed. */
    public void paint(Graphics g);

    /** Tells that the image must be rendered again. */
    public void imageChange(String renderStyle, byte[] ray_mask);

    public BufferedImage getDisplayBuffer();

    public int getRenderMode();

    public void setRenderMode(int renderMode);

    /** True when the frame is complete. */
    public boolean isFinal();

    /** True when the pixel has been rendered in the current frame. */
    public boolean isRendered(int x, int y);

    public void shutdown();
}
