package com.ge.med.idc;

/**
 * Renders into a pixel buffer of its own (a short[] luminance buffer or an int[] ARGB buffer, row
 * by row) whose state is set through properties; the 2D engines that render for a remote client
 * are of this kind.
 */
public interface RenderEngine
{
}
