package com.ge.med.terra.jami.capable;

import com.ge.med.idc.Capable;
import com.ge.med.terra.jami.XpImage;

/**
 * A viewer part holding several frames, one of them current (the frame it owns).
 */
public interface FrameCapable extends Capable, FrameOwner
{
    /**
     * @return the current frame, or null.
     */
    public XpImage getFrame();

    public XpImage getFrame(int index);

    public int getNumFrames();
}
