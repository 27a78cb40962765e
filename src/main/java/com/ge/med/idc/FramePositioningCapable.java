package com.ge.med.idc;

/**
 * Several frames of which one is shown.
 */
public interface FramePositioningCapable extends Capable
{
    public int getNumFrames();

    public int getFrameIndex();

    public void setFrameIndex(int index);
}
