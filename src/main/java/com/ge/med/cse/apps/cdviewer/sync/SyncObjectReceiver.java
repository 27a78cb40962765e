/*
 * Passes each object delivered to gotOne on to the wrapped receiver as a SyncObject on the same
 * monitor, and returns the receiver's answer; no lock is taken here.
 */
package com.ge.med.cse.apps.cdviewer.sync;

import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;

class SyncObjectReceiver implements DMiObjectReceiver {

	private DMiObjectReceiver receiver;
	private Object monitor;
	
	public SyncObjectReceiver(Object monitor, DMiObjectReceiver receiver) {
		this.receiver = receiver;
		this.monitor = monitor;
	}
	
	@Override
	public boolean gotOne(DMiObject o) {
		return receiver.gotOne(new SyncObject(monitor, o));
	}

}
