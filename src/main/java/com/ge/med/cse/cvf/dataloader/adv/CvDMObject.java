/*
 * Wraps a DMObject with its image number, a frame index and a flag that records whether its image
 * has been placed in a viewport; compareTo orders instances by ascending image number.
 */
package com.ge.med.cse.cvf.dataloader.adv;

import com.ge.med.terra.tap.dm.DMObject;

/**
 * The DICOM Object wrapper that is used to mark if the image is loaded or not
 * 
 */
public class CvDMObject implements Comparable<CvDMObject>
{

	private DMObject dmObject = null;
	private int imageNumber;
	/**
	 * Starts false; a loader sets it once the image is in the port, so a later pass over the same
	 * slot skips it.
	 */
	private boolean loadDone = false;
	private int frameIndex;

	public CvDMObject(DMObject dmObj, int imgNum)
	{
		this.dmObject = dmObj;
		this.imageNumber = imgNum;
	}

	public int getFrameIndex()
	{
		return frameIndex;
	}

	public void setLoadDone(boolean loadDone)
	{
		this.loadDone = loadDone;
	}

	public void setFrameIndex(int frameIndex)
	{
		this.frameIndex = frameIndex;
	}

	public boolean isLoadDone()
	{
		return loadDone;
	}

	public DMObject getDmObject()
	{
		return this.dmObject;
	}

	public int compareTo(CvDMObject obj)
	{
		if (obj != null)
		{
			// Difference of image numbers, e.g. 3 against 7 gives -4, so lower numbers come first;
			// a null argument compares as equal.
			return this.getImageNumber() - obj.getImageNumber();
		}
		else
		{
			return 0;
		}
	}

	public int getImageNumber()
	{
		return imageNumber;
	}
}
