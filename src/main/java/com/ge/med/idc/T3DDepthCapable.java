package com.ge.med.idc;

/**
 * Tells what lies under a pixel of the last rendered image. A method finding nothing there
 * returns null (coordinates), -9999999 (step) or -9.999999E06 (value and depth buffer).
 */
public interface T3DDepthCapable extends Capable
{
    /** The step along the view where the pixel's ray found its value. */
    public int getDepthStep(int x, int y);
    /** Voxel coordinates of the pixel; fills volCoords, or a new array when it is null. */
    public double[] getVolumeCoords(int x, int y, double[] volCoords);
    /** RAS coordinates of the pixel; fills rasCoords, or a new array when it is null. */
    public double[] getRASCoords(int x, int y, double[] rasCoords);
    public double getValue(int x, int y);
    /** RAS coordinates of every pixel, three floats a pixel, row by row. */
    public void getDepthBuffer(float[] depthbuffer);
    public void getDepthBuffer(float[] depthbuffer, int x, int y, int width, int height);
}
