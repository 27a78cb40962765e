/*
 * Wraps a DMiImage so that each call, including loading, unloading and painting, holds a shared
 * monitor object. getComposite hands back a SyncComposite on the same monitor, so moving from an
 * image to its composite stays under the same lock.
 */
package com.ge.med.cse.apps.cdviewer.sync;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

class SyncImage implements DMiImage {

	private DMiImage image;
	/**
	 * Java monitors are reentrant, so a thread already holding this lock can call other wrappers
	 * on it without blocking.
	 */
	private Object monitor;
	
	public SyncImage(Object monitor, DMiImage image) {
		this.image = image;
		this.monitor = monitor;
	}
	
	@Override
	public BufferedImage getPixelData() {
		synchronized (monitor) {
			return image.getPixelData();
		}
	}

	@Override
	public Object getProperty(Object key) {
		synchronized (monitor) {
			return image.getProperty(key);
		}
	}

	@Override
	public void preLoad() {
		synchronized (monitor) {
			image.preLoad();
		}
	}

	@Override
	public void preUnload() {
		synchronized (monitor) {
			image.preUnload();
		}
	}

	@Override
	public void refresh() {
		synchronized (monitor) {
			image.refresh();
		}
	}
	
	@Override
	public Object getValue(DMTag tag) {
		synchronized (monitor) {
			return image.getValue(tag);
		}
	}

	@Override
	public DMiComposite getComposite() {
		synchronized (monitor) {
			// A new wrapper is made on each call, so two calls return different objects. Unlike
			// the static wrap helpers, this also wraps a null result.
			return new SyncComposite(monitor, image.getComposite());
		}
	}

	@Override
	public void setState(int state) {
		synchronized (monitor) {
			image.setState(state);
		}
	}

	@Override
	public int getState() {
		synchronized (monitor) {
			return image.getState();
		}
	}

	@Override
	public void setAccess(int access) {
		synchronized (monitor) {
			image.setAccess(access);
		}
	}

	@Override
	public int getAccess() {
		synchronized (monitor) {
			return image.getAccess();
		}
	}

	@Override
	public int memorySize() {
		synchronized (monitor) {
			return image.memorySize();
		}
	}

	@Override
	public void unloadImage() {
		synchronized (monitor) {
			image.unloadImage();
		}
	}

	@Override
	public void loadImage() {
		synchronized (monitor) {
			image.loadImage();
		}
	}

	@Override
	public int getIconHeight() {
		synchronized (monitor) {
			return image.getIconHeight();
		}
	}

	@Override
	public int getIconWidth() {
		synchronized (monitor) {
			return image.getIconWidth();
		}		
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		// The monitor is held for the whole paint on the calling thread. Other threads entering
		// any wrapper on this monitor wait until painting ends.
		synchronized (monitor) {
			image.paintIcon(c, g, x, y);
		}
	}
	
	/**
	 * Same contract as SyncComposite.wrap: null stays null, otherwise there is one wrapper per
	 * element.
	 */
	public static DMiImage[] wrap(
			Object monitor, DMiImage[] inner ) {
		if( inner == null )
			return null;
		DMiImage[] wrap = new DMiImage[inner.length];
		for( int i = 0; i < inner.length; i++ )
			wrap[i] = new SyncImage(monitor, inner[i]);
		return wrap;
	}

    @Override
    public int getFrameNumber() {
        synchronized (monitor){
            return image.getFrameNumber();
        }
    }

}
