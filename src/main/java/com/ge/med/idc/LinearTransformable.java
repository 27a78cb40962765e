package com.ge.med.idc;

/** An object placed by a 4x4 linear transform, given as 16 values row by row. */
public interface LinearTransformable
{
    /** Fills the given array, or a new one when it is null. */
    public double[] getLinearTransform(double[] transform);
    /** null sets the identity. */
    public void setLinearTransform(double[] transform);
}
