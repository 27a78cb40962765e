/*
 * Wraps a DMiObject so that each call holds a shared monitor object, and wraps what it hands back
 * the same way. Related objects become SyncObject, composites SyncComposite, images SyncImage, and
 * callback receivers SyncObjectReceiver. The graph reached from one wrapper therefore shares one
 * lock. Writes are refused: setValues throws a DMException without touching the inner object.
 */
package com.ge.med.cse.apps.cdviewer.sync;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;

import java.awt.image.BufferedImage;

/**
 * Also implements DMTagValueInterface, so the same locked wrapper can be used through that
 * interface.
 */
class SyncObject implements DMiObject, DMTagValueInterface {

	private DMiObject object;
	private Object monitor;
	
	public SyncObject(Object monitor, DMiObject object) {
		this.object = object;
		this.monitor = monitor;
	}
	
	@Override
	public String getType() {
		synchronized (monitor) {
			return object.getType();
		}
	}

	@Override
	public Object getValue(DMTag t) {
		synchronized (monitor) {
			return object.getValue(t);
		}
	}

	@Override
	public void getValues(DMElement[] elements) {
		synchronized (monitor) {
			object.getValues(elements);
		}
	}

	/**
	 * No lock is taken because nothing is forwarded to the inner object.
	 */
	@Override
	public void setValues(DMElement[] elements) {
		// The object is always read-only.
		throw new DMException("read-only object");
	}

	@Override
	public DMiComposite[] getComposites(DMQuery q) {
		synchronized (monitor) {
			return SyncComposite.wrap(monitor, object.getComposites(q));
		}
	}

	@Override
	public int getNumberOfComposites(DMQuery q) {
		synchronized (monitor) {
			return object.getNumberOfComposites(q);
		}
	}

	@Override
	public DMiObject[] getRelated(String ieType, DMQuery q) {
		synchronized (monitor) {
			// Wrapping happens inside the lock, and a null result stays null.
			DMiObject[] inner = object.getRelated(ieType, q);
			return wrap(monitor, inner);
		}
	}

	@Override
	public void getRelated(
			String type, DMQuery q, DMiObjectReceiver cb) {
		// The receiver is wrapped so that each delivered object is a SyncObject. If the inner
		// object calls it before returning, that call runs with the monitor held, which the
		// reentrant lock allows on this thread.
		synchronized (monitor) {
			object.getRelated(type, q, 
					new SyncObjectReceiver(monitor, cb));
		}
	}

	@Override
	public int getNumberOfRelated(String ieType, DMQuery q) {
		synchronized (monitor) {
			return object.getNumberOfRelated(ieType, q);
		}
	}

	@Override
	public void setLock(int lockType) {
		synchronized (monitor) {
			object.setLock(lockType);
		}
	}

	@Override
	public int getLock() {
		synchronized (monitor) {
			return object.getLock();
		}
	}

	@Override
	public void delete() {
		synchronized (monitor) {
			object.delete();
		}
	}

	@Override
	public DMTag[] getTags() {
		synchronized (monitor) {
			return object.getTags();
		}
	}

	@Override
	public BufferedImage[] getPixelData(DMTag[] tags) {
		synchronized (monitor) {
			return object.getPixelData(tags);
		}
	}

	@Override
	public void attach() {
		synchronized (monitor) {
			object.attach();
		}
	}

	@Override
	public void detach() {
		synchronized (monitor) {
			object.detach();
		}
	}

	@Override
	public String getID() {
		synchronized (monitor) {
			return object.getID();
		}
	}

	@Override
	public DMiImage[] getImages(DMTag[] tags) {
		synchronized (monitor) {
			DMiImage[] images = object.getImages(tags);
			return SyncImage.wrap(monitor, images);
		}
	}
	
	/**
	 * Null stays null; otherwise there is one SyncObject per element on the given monitor.
	 */
	public static DMiObject[] wrap(
			Object monitor, DMiObject[] inner ) {
		if( inner == null )
			return null;
		DMiObject[] wrap = new DMiObject[inner.length];
		for( int i = 0; i < inner.length; i++ )
			wrap[i] = new SyncObject(monitor, inner[i]);
		return wrap;
	}

}
