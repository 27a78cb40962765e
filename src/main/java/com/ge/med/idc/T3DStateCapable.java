package com.ge.med.idc;

import java.io.InputStream;

/**
 * A 3D view whose state (camera, view clip, render style) can be read out as a stream and set
 * again from one, e.g. to give a second view the same state.
 */
public interface T3DStateCapable extends Capable
{
    public InputStream getT3DState();

    public void setT3DState(InputStream t3dStateStream);
}
