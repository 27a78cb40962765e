package com.ge.med.terra.tap.dm;

import com.ge.med.terra.tap.dm.peer.DMiComposite;

/** Holds the peer a DMComposite forwards to. */
public abstract class DMCompositeBase
{
    protected DMiComposite peer;

    public int hashCode()
    { return peer.getID().hashCode(); }
}
