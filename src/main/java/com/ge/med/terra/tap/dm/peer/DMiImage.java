/*
 * Declares what an image peer offers beyond DMiImageBase: lookups by property name or DMTag,
 * loading and unloading, integer state and access settings, memory size, its composite and frame
 * number.
 */
package com.ge.med.terra.tap.dm.peer;

import com.ge.med.terra.tap.dm.DMTag;

public interface DMiImage extends DMiImageBase {
	public Object getProperty(Object propertyName);
	public void preLoad();
	public void preUnload();
	public void refresh();
	public Object getValue(DMTag tag);
	public DMiComposite getComposite();
	public void setState(int state);
	public int getState();
	public void setAccess(int mode);
	public int getAccess();
	public int memorySize();
	public void unloadImage();
	public void loadImage();
	// Get the frame number.
	public int getFrameNumber();
}
