package com.ge.med.terra.tap.dm;

/** Holds the image set a DMImageSet forwards to. */
public abstract class DMImageSetBase
{
    protected DMImageSet peer;
}
