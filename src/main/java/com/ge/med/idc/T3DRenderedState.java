package com.ge.med.idc;

/**
 * The camera of the image a 3D view shows now, which may lag behind the camera last asked for
 * while a render is under way. Each method fills the given array, or a new one when it is null.
 */
public interface T3DRenderedState extends Capable
{
    public double[] getRenderedEyePoint(double[] renderedEyePoint);

    public double[] getRenderedLookPoint(double[] renderedLookPoint);

    public double[] getRenderedUp(double[] renderedUp);
}
