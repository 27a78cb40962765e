/*
 * Presents one slice of a volume as an image. Tag, size, file path and pixel offset queries all go
 * back to the volume with the stored slice index.
 */
package com.ge.med.terra.tap.dm.volume;

import com.ge.med.idc.XjImage;
import com.ge.med.idc.XjTagValue;
import com.ge.med.idc.XjVolume;

public class ImageWrap extends ImageWrapBase implements XjImage
{
	/**
	 * Each width or height call refills this array from the volume, so it always reflects the
	 * volume's current dimensions.
	 */
	private int[] dim = new int[3];
	/**
	 * Starts at 3 and is returned unchanged until setImageCacheMode replaces it.
	 */
	private int imageCacheMode = 3;
	
	public ImageWrap(XjVolume v, int slice)
	{
		this.vol = v;
		this.slice = slice;
	}
	
	public Object getValue(int group, int element)
	{
		return vol.getVSliceValue(slice, group, element);
	}

	public int getValues(XjTagValue[] xjTagValueArray)
	{
		return vol.getValues(xjTagValueArray);
	}

	public int getWidth()
	{
		vol.getVolumeDimensions(dim);
		return dim[0];
	}

	public int getHeight()
	{
		vol.getVolumeDimensions(dim);
		return dim[1];
	}

	public String getFilePath()
	{
		return vol.getVSlicePath(slice);
	}

	public long getPixelOffset()
	{
		return vol.getVSliceOffset(slice);
	}

	@Override
	public int getImageCacheMode()
	{
		return imageCacheMode;
	}

	public void setImageCacheMode(int imageCacheMode)
	{
		this.imageCacheMode = imageCacheMode;
	}
}
