package com.ge.med.terra.jami.j3d.vr;

/**
 * The colour and opacity a ray has gathered so far, each 0..1, colour not yet multiplied out:
 * one object per rendering thread.
 */
public class VrColor
{
    public double r, g, b, a;

    public VrColor()
    {
    }

    public final void clear()
    {
        r = g = b = a = 0;
    }
}
