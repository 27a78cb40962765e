package com.ge.med.idc;

/**
 * The frames of a multi-frame image, fetched at a requested access speed; listeners hear when a
 * requested frame is there.
 */
public interface XjImageSet
{
    public int getNumberOfFrames();
    public XjImage getImage(int frame);
    public Object getValue(int frame, int group, int element);
    public byte getGeneralPixelAccessSpeed();
    public boolean isAvailable(byte accessSpeed);
    public void requestAccess(int frame, byte accessSpeed, int quality);
    public void releaseAccess(int frame, byte accessSpeed);
    public void addAccessListener(AccessListener cb);
}
