package com.ge.med.terra.tap.dm.rm;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.peer.DMiObject;

import java.awt.image.BufferedImage;

public abstract class RmObjectBase implements DMiObject {

	/**
	 * The frames of the object's images, built by the first getImages.
	 */
	protected DMiImage[] images;

	/**
	 * One image a frame, in the order of getImages.
	 */
	public BufferedImage[] getPixelData(DMTag[] tags) {
		DMiImage[] img = getImages(tags);
		BufferedImage[] bi = new BufferedImage[img.length];
		for (int i = 0; i < bi.length; i++) {
			bi[i] = img[i].getPixelData();
		}
		return bi;
	}
}
