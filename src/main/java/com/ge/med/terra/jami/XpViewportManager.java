package com.ge.med.terra.jami;

/**
 * Assembles the viewports of a composite port: told of each frame visualizer the port creates,
 * it adds the child components the viewport is to carry.
 */
public interface XpViewportManager
{
    public void createViewportCB(XpFrameVisualizer fv);
}
