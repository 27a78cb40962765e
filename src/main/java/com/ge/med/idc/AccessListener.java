package com.ge.med.idc;

/** Told when a requested frame of an image set can be read. */
public interface AccessListener
{
    public void accessGranted(XjImageSet set, int frame, byte accessSpeed);
}
