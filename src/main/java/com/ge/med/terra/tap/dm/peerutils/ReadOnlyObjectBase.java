package com.ge.med.terra.tap.dm.peerutils;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiObject;

import java.awt.image.BufferedImage;

/** Holds the object a ReadOnlyObject wraps; pixel reads pass through. */
public abstract class ReadOnlyObjectBase
{
    protected DMiObject object;

    public BufferedImage[] getPixelData(DMTag[] tags)
    { return object.getPixelData(tags); }
}
