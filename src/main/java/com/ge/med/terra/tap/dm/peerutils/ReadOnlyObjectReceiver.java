package com.ge.med.terra.tap.dm.peerutils;

import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;

/**
 * Decorates a receiver. The inner receiver's return value is passed back unchanged, so it still
 * decides when the search stops.
 */
public class ReadOnlyObjectReceiver implements DMiObjectReceiver
{
DMiObjectReceiver receiver;
public ReadOnlyObjectReceiver(DMiObjectReceiver receiver)
	{
	this.receiver = receiver;
	}
     /**
        this method is called by the peer as results are found.
        Each object is wrapped read-only before being passed on.
        The return value indicates whether the query has been satisfied.
     */
	public boolean gotOne(DMiObject o)
	{
	return receiver.gotOne(new ReadOnlyObject(o));
	}
}
