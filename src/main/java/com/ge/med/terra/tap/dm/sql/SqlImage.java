/*
 * Per-frame handle onto a SqlComposite: tag values come from the composite, while pixel data,
 * properties and icon size come from a fileImage loaded on first use. Access, state, memory and
 * load/unload calls do nothing or report 0.
 */
package com.ge.med.terra.tap.dm.sql;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.sessionFile.fileImage;
import com.ge.med.terra.tap.dm.sessionFile.fileImageManager;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

public class SqlImage implements DMiImage {
	
	protected SqlComposite composite;
	protected int frameNumber;
	/**
	 * Null until getImage first runs, then kept for later calls.
	 */
	protected fileImage image;
	
	public SqlImage(SqlComposite composite, int frameNumber) {
		this.composite = composite;
		this.frameNumber = frameNumber;
	}
	
	public int getAccess() { return 0; }
	
	public  DMiComposite getComposite() { return composite; }
	
	public  BufferedImage getPixelData() { return getImage().getPixelData(); }
	
	public  Object getProperty(Object key) { return getImage().getProperty(key); }
	
	public  int getState() { return 0; }
	
	/**
	 * Lookups go to the whole file, so every frame of a composite sees the same tag values.
	 */
	public  Object getValue(DMTag tag) { return composite.getValue(tag); }
	
	public  void loadImage() { }
	
	public  int memorySize() { return 0; }
	
	public  void preLoad() { }
	
	public  void preUnload() { }
	
	public  void refresh() { }
	
	public  void setAccess(int access) { }
	
	public  void setState(int state) { }
	
	public  void unloadImage() { }
	
	public  int getIconHeight() { return getImage().getIconHeight(); }
	
	public  int getIconWidth() { return getImage().getIconWidth(); }
	
	public  void paintIcon(Component c, Graphics g, int x, int y) { }	
	
	public int getFrameNumber() { return frameNumber; }
	
	// lazily loads the frame, pausing the image manager while doing so
	private DMiImage getImage() {
		if( image == null ) {
			// The pause is lifted again once loading the frame ends, whether or not it succeeded.
			fileImageManager.getInstance().setPause(true);
			try {
			// Images for all frames of the composite are built and only the one at frameNumber is
			// kept, so the index must be below that array's length.
			image = fileImage.getImages(composite, null)[frameNumber];
			} finally {
			fileImageManager.getInstance().setPause(false);
			}
		}
		return image;
	}
}
