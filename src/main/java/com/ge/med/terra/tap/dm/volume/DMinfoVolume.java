/*
 * Presents a volume described wholly by a VolumeInfo: every query about geometry, slice location,
 * pixel format or tags passes straight to the held info object. getImage wraps a slice in
 * ImageWrap, which calls back into these same delegating methods.
 */
package com.ge.med.terra.tap.dm.volume;

import com.ge.med.idc.XjImage;
import com.ge.med.idc.XjTagValue;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMVolume;

public class DMinfoVolume extends DMVolume
{
	private VolumeInfo info;
	
    /**
     * The info object is stored as given and never checked; every method dereferences it, so a
     * null fails only at the first query.
     */
    public DMinfoVolume(VolumeInfo info)
    {
    	this.info = info;
    }

    @Override
    public String getRelatedComposite()
    {
    	return info.getRelatedComposite();
    }
    
    @Override
    public VolumeInfo getInfoFileName()
    {
    	return info;
    }

	public int[] getVolumeDimensions(int[] dims)
	{
		return info.getVolumeDimensions(dims);
	}

	public double[] getRASOfOrigin(double[] ras)
	{
		return info.getRASOfOrigin(ras);
	}
	
	public double[] getXDirectionRAS(double[] ras)
	{
		return info.getXDirectionRAS(ras);
	}

	public double[] getYDirectionRAS(double[] ras)
	{
		return info.getYDirectionRAS(ras);
	}

	public double[] getZDirectionRAS(double[] ras)
	{
		return info.getZDirectionRAS(ras);
	}
	
	public long getVSliceOffset(int slice)
	{
		return info.getVSliceOffset(slice);
	}
	
	public String getVSlicePath(int slice)
	{
		return info.getVSlicePath(slice);
	}

	public int getBitsPerVoxel()
	{
		return info.getBitsPerVoxel();
	}

	public int getPixelType()
	{
		return info.getPixelType();
	}

	public boolean isVolumeLittleEndian()
	{
		return info.isVolumeLittleEndian();
	}

	public Object getVSliceValue(int slice, int group, int element)
	{
		return info.getVSliceValue(slice, group, element);
	}

	@Override
	public void getVSliceValues(int slice, DMElement[] dme)
	{
		info.getVSliceValues(slice, dme);
	}
	
	public Object getValue(int group, int element)
	{
		return info.getValue(group, element);
	}

	public int getValues(XjTagValue[] xjTagValueArray)
	{
		return info.getValues(xjTagValueArray);
	}

	public XjImage getImage(int slice)
	{
		return new ImageWrap(this, slice);
	}
}
