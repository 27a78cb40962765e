package com.ge.med.idc;

/**
 * A geometry made of graphics primitives, handed out one by one.
 */
public interface Geometry3D
{
    /** Starts the walk over the primitives again. */
    public void reset();

    /** @return the next primitive, or null after the last one. */
    public CGPrimitive next();
}
