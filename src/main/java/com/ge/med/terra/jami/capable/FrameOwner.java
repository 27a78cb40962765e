package com.ge.med.terra.jami.capable;

import com.ge.med.terra.jami.XpImage;

/**
 * A component showing one frame.
 */
public interface FrameOwner
{
    /**
     * @return the frame shown, or null.
     */
    public XpImage getFrame();
}
