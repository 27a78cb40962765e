package com.ge.med.terra.tap.dm;

/** Called once per object found; returning false ends the search. */
public abstract class DMObjectReceiver
{
    public abstract boolean gotOne(DMObject o);
}
