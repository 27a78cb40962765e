package com.ge.med.terra.tap.dm;

/** Receives the events a session fires. */
public interface DMEventListener
{
    public void actionPerformed(DMEvent e);
}
