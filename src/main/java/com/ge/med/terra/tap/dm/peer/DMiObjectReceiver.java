package com.ge.med.terra.tap.dm.peer;

/** Called once per peer object found; returning false ends the search. */
public interface DMiObjectReceiver
{
    public boolean gotOne(DMiObject o);
}
