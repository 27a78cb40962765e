/*
 * Wraps a DMiComposite so that every call runs while holding a shared monitor object, letting
 * threads use the data model one at a time. Images it returns are wrapped as SyncImage on the same
 * monitor, so the lock extends to them.
 */
package com.ge.med.cse.apps.cdviewer.sync;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;

import java.awt.image.BufferedImage;
import java.io.InputStream;

class SyncComposite implements DMiComposite {

	private DMiComposite composite;
	/**
	 * Shared with the other wrappers built from this one. Mutual exclusion holds only because they
	 * all lock this single object.
	 */
	private Object monitor;
	
	public SyncComposite(Object monitor, DMiComposite composite) {
		this.composite = composite;
		this.monitor = monitor;
	}
	
	@Override
	public Object getValue(DMTag t) {
		synchronized (monitor) {
			return composite.getValue(t);
		}
	}

	@Override
	public void getValues(DMElement[] elements) {
		synchronized (monitor) {
			composite.getValues(elements);
		}
	}

	@Override
	public void setValues(DMElement[] elements) {
		synchronized (monitor) {
			composite.setValues(elements);
		}
	}

	@Override
	public String getType() {
		synchronized (monitor) {
			return composite.getType();
		}
	}

	@Override
	public DMTag[] getTags() {
		synchronized (monitor) {
			return composite.getTags();
		}
	}

	@Override
	public void delete() {
		synchronized (monitor) {
			composite.delete();
		}
	}

	@Override
	public BufferedImage[] getPixelData(DMTag[] tags) {
		synchronized (monitor) {
			return composite.getPixelData(tags);
		}
	}

	@Override
	public String getID() {
		synchronized (monitor) {
			return composite.getID();
		}
	}

	@Override
	public InputStream getInputStream() {
		synchronized (monitor) {
			// Only obtaining the stream is locked; reads from it happen outside the monitor.
			return composite.getInputStream();
		}
	}

	@Override
	public DMiImage[] getImages(DMTag[] tags) {
		synchronized (monitor) {
			return SyncImage.wrap(monitor, composite.getImages(tags));
		}
	}

	@Override
	public String getFilePath() {
		synchronized (monitor) {
			return composite.getFilePath();
		}
	}
	
	/**
	 * Returns null for a null array; otherwise returns an array of the same length with one
	 * wrapper per element.
	 */
	public static DMiComposite[] wrap(
			Object monitor, DMiComposite[] inner) {
		if( inner == null )
			return null;
		DMiComposite[] wrap = new DMiComposite[inner.length];
		for( int i = 0; i < inner.length; i++ )
			wrap[i] = new SyncComposite(monitor, inner[i]);
		return wrap;
	}

}
