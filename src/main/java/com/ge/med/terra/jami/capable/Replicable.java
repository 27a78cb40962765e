package com.ge.med.terra.jami.capable;

/** An object that can make a copy of itself. */
public interface Replicable
{
    public Object clone();
}
