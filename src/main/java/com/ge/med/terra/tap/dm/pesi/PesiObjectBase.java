package com.ge.med.terra.tap.dm.pesi;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiObject;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

/**
 * What a patient, study, series or image of a pesi folder reads through its files.
 */
public abstract class PesiObjectBase implements DMiObject
	{
	/**
	 * The pixels of every file below the object, one image per frame.
	 */
	public BufferedImage[] getPixelData(DMTag[] tags)
		{
		DMiComposite[] comp = getComposites(null);
		ArrayList al = new ArrayList(comp.length);
		for (int i=0; i<comp.length; i++)
			{
			BufferedImage[] imgs = comp[i].getPixelData(tags);
			for (int k=0; imgs != null && k<imgs.length; k++)
				al.add(imgs[k]);
			}
		return (BufferedImage[]) al.toArray(new BufferedImage[al.size()]);
		}
	}
