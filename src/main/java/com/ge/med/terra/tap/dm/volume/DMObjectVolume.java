/*
 * Describes a volume built from the DICOM headers of a series' composites, without copying pixel
 * data. The constructor reads tags from each composite and derives in-plane RAS step vectors from
 * the first one. It then makes one slice record per frame, holding the file path, byte offset and
 * top-left position, and sorts each channel's records along the slice direction. The getters
 * answer geometry and per-slice queries from these sorted arrays, which the multi-channel helper
 * holds. The single-channel overloads map to channel 0.
 */
package com.ge.med.terra.tap.dm.volume;

import com.ge.med.idc.XjImage;
import com.ge.med.idc.XjTagValue;
import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.DMUtils;
import com.ge.med.terra.tap.dm.DMVolume;
import com.ge.med.terra.tap.dm.sessionFile.dicomImageGen;
import com.ge.med.terra.tap.dm.sessionFile.fileImage;
import com.ge.med.terra.tap.dm.volume.MultiChannelDataSupport.Slice;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

/**
 * Volume built from the composites of a DMObject or of a DMComposite array.
 */
public class DMObjectVolume extends DMVolume
{
	/**
	 * Set once when the class loads: -1 when the tap.flipVolume system property is present,
	 * otherwise 1. It multiplies the orientation test in the constructor, so setting the property
	 * reverses the slice order.
	 */
	public static int flip;
	/**
	 * Holds each channel's sorted slice array. The constructor fills it, and every geometry getter
	 * reads channel 0 from it.
	 */
	private MultiChannelDataSupport mcs;
	
	/**
	 * Overwritten for each composite in the constructor, so the last composite read supplies the
	 * width and height.
	 */
	private int width;
	private int height;
	private boolean littleEndian;
	/**
	 * Stays -1 until the first composite is read; it also sets the frame length used for byte
	 * offsets.
	 */
	private int bitsPerPix = -1;
	/**
	 * 1 for MONOCHROME1/2, 2 for RGB, 3 for PALETTE COLOR, and 0 for any other photometric
	 * interpretation.
	 */
	private int pixType = 0;
	/**
	 * The constructor sets only one of these two, depending on the input kind; getValues reads
	 * tags from whichever is non-null.
	 */
	private DMObject dcmObject;
	private DMComposite dcmComp;

	private double[] rasXdir = new double[3];		// direction cosine * spacing x direction (RAS)
	private double[] rasYdir = new double[3];		// direction cosine * spacing y direction (RAS)
	
	/**
	 * Created on first call of getInfoFileName and reused afterwards.
	 */
	private VolumeInfo vinfo; //.vif file

	/**
	 * Only the presence of the property matters, not its value. If reading it throws, s stays null
	 * and flip becomes 1.
	 */
	static
	{
		String s = null;
		try
		{
			s = System.getProperty("tap.flipVolume");
		}
		catch (Exception ex)
		{
		}
		if (s != null) flip = -1;
		else flip = 1;
	}
	
	public DMObjectVolume(DMObject dmo)
	{
		// A one-element array makes the constructor read the default tag list.
		this(new Object[] {dmo});
	}
	
	/**
	 * obj[0] must be a DMObject or a non-empty DMComposite array, and an optional obj[1] DMTag
	 * array replaces defaultTags. It throws IllegalArgumentException for other input, and
	 * DMException when pixel spacing or orientation is missing.
	 */
	public DMObjectVolume(Object[] obj)
	{
		DMTag[] neededtags = (obj.length > 1) ? (DMTag[])obj[1] : defaultTags;

		DMTagValueInterface dmTagValue;
		DMComposite[] comp;
		
		if (obj[0] instanceof DMObject)
		{
			DMObject series = (DMObject)obj[0];
			dcmObject = series;
			dmTagValue = dcmObject;
			comp = series.getComposites();
		}
		else if (obj[0] instanceof DMComposite[] && ((DMComposite[])obj[0]).length > 0)
		{
			comp = (DMComposite[])obj[0];
			dcmComp = comp[0];
			dmTagValue = dcmComp;
		}
		else
		{
			throw new IllegalArgumentException("First element in the array must be either a DMObject or a DMComposite array.");
		}

		mcs = new MultiChannelDataSupport(dmTagValue);
		double[] rasXY = new double[6];
		double [] pixSpac = new double[2];
		double[] sliceNormal = null;
		double sliceThickness = 0;
		String str;

		// Used for building the list of slices
		ArrayList<Slice> al = new ArrayList<Slice>(comp.length);
		double[] topLeft = new double[3];

		// The full scan over the composites repeats for each channel, because the channel's data
		// tag, and so every offset, differs per channel. Clearing al gives each channel its own
		// list.
		for (int channel = 0; channel < getNumChannels(); channel++)
		{
			al.clear();
			for (int i = 0; i < comp.length; i++)
			{
				String path = comp[i].getFilePath();
				DMElement[] tget = fileImage.getImageTags(comp[i].getPeer(), neededtags);
	
				String imgType = ((String)dicomImageGen.get(tget, 0x0028, 0x0004)).trim();
				int dimy = ((Integer)dicomImageGen.get(tget, 0x0028, 0x0010)).intValue();
				int dimx = ((Integer)dicomImageGen.get(tget, 0x0028, 0x0011)).intValue();
				// The frame count is stored as a string; when it is absent, the composite counts
				// as one frame.
				int frames = (dicomImageGen.get(tget, 0x0028, 0x0008) != null) ? Integer.parseInt( (String)dicomImageGen.get(tget, 0x0028, 0x0008)) : 1;
				DMElement channelDataTag = mcs.loadChannelDataTag(channel, tget, comp[i]);
				// Geometry, bit depth, pixel type and endianness come from the first composite
				// only.
				if (i == 0)
				{
					Object v = dicomImageGen.get(tget, 0x0020, 0x0037);
					if (v != null)
					{
						str = v.toString();
						// Six backslash-separated values: row cosines fill indices 0 to 2 and
						// column cosines fill indices 3 to 5.
						filldoubles(str, rasXY);
					}
					else
						rasXY = null;

					// Get the pixel spacings (in mm)
					v = dicomImageGen.get(tget, 0x0028, 0x0030);
					if (v != null)
					{
						str = v.toString();
						filldoubles(str, pixSpac);
					}
					else
						pixSpac = null;

					v = dicomImageGen.get(tget, 0x0018, 0x0050);
					if (v != null)
					{
						str = v.toString();
						sliceThickness = Double.parseDouble(str);
					}
					else // Fall back to the row spacing
					{
						if (pixSpac != null)
							sliceThickness = pixSpac[0];
						else
							sliceThickness = 1;
					}

					if (rasXY == null || pixSpac == null)
					{
						throw new DMException("Invalid input data. Missing (0028,0030) Pixel Spacing and (0020,0037) Image Orientation (Patient) tags.");
					}

					// Negating the first two components turns DICOM patient coordinates into RAS.
					// X uses column spacing pixSpac[1], and Y uses row spacing pixSpac[0]. For
					// example, orientation 1\0\0\0\1\0 with spacing 0.5\0.7 gives rasXdir
					// (-0.7,0,0) and rasYdir (0,-0.5,0).
					rasXdir[0] = -rasXY[0] * pixSpac[1];
					rasXdir[1] = -rasXY[1] * pixSpac[1];
					rasXdir[2] = rasXY[2] * pixSpac[1];

					rasYdir[0] = -rasXY[3] * pixSpac[0];
					rasYdir[1] = -rasXY[4] * pixSpac[0];
					rasYdir[2] = rasXY[5] * pixSpac[0];

					// The unit normal places the frames of a multi-frame composite along the slice
					// direction.
					sliceNormal = crossProduct3(null, rasXdir, rasYdir);
					normalize(sliceNormal);
					
					bitsPerPix = fileImage.getBitsPerPix(tget);

					if ("MONOCHROME2".equalsIgnoreCase(imgType) || "MONOCHROME1".equalsIgnoreCase(imgType))
					{
						pixType = 1;
					}
					else if ("RGB".equalsIgnoreCase(imgType))
					{
						pixType = 2;
					}
					else if ("PALETTE COLOR".equalsIgnoreCase(imgType))
					{
						pixType = 3;
					}

					// Endianness comes from the pixel data element (7fe0,0010); if several match,
					// the last one wins.
					for (int tags = 0; tags < tget.length; tags++)
					{
						if (tget[tags].is(0x7fe0, 0x0010))
						{
							littleEndian = tget[tags].isLittleEndian();
						}
					}
				}

				// The transfer syntax decides how many header bytes to skip before the pixel data.
				// An explicit VR long-form element header is 12 bytes (tag, VR, reserved, length),
				// and an implicit one is 8.
				String ts = (String)dicomImageGen.get(tget, 0x0002, 0x0010);
				boolean explicitVr;

				if (ts.equals(DMUtils.TS_EBE) || ts.equals(DMUtils.TS_ELE))
				{
					explicitVr = true;
				}
				else
				{
					explicitVr = false;
				}

				// Image position with x and y negated into RAS. If a composite lacks it, topLeft
				// keeps the previous composite's value.
				tagValue tv = DMUtils.findtag(tget, 0x0020, 0x0032);
				if (tv != null)
				{
					str = (String)tv.value;
					filldoubles(str, topLeft);
					topLeft[0] = -topLeft[0];
					topLeft[1] = -topLeft[1];
				}

				width = dimx;
				height = dimy;
				double[] frameTopLeft = new double[3];
				// Bytes per frame. For example, 512 x 512 at 16 bits gives 524,288.
				int frameLength = dimy * dimx * (getBitsPerVoxel()/8);

				for (int k = 0; k < frames; k++)
				{
					Slice slice = new Slice();
					slice.filename = path;
					// Frame k is shifted k * sliceThickness along the unit normal. With thickness
					// 2.5, frame 3 sits 7.5 mm from the composite's position.
					scaleAdd(topLeft, k * sliceThickness, sliceNormal, frameTopLeft);
					System.arraycopy(frameTopLeft, 0, slice.topLeft, 0, 3);
					// For example, a data tag at offset 1000, frame 2 of 524,288-byte frames,
					// explicit VR: 1000 + 1,048,576 + 12 = 1,049,588.
					slice.offset = channelDataTag.getOffset() + k * (long)frameLength + (explicitVr ? 12 : 8);
					slice.dmc = comp[i];
					slice.sliceNo = k;
					al.add(slice);
				}
			}

			Slice[] slices = al.toArray(new Slice[al.size()]);
			
			// v points from the second unsorted slice to the first. It is flipped when needed so
			// that flip times its dot product with the normal is not positive. Sorting in
			// descending projection onto v then orders the slices along the normal when flip is 1,
			// and against it when flip is -1.
			double[] v = new double[] { slices[0].topLeft[0] - slices[1].topLeft[0],
					slices[0].topLeft[1] - slices[1].topLeft[1],
					slices[0].topLeft[2] - slices[1].topLeft[2]};
			double[] t = crossProduct3(null, rasXdir, rasYdir);
			double k = dot(t, v);
			if (flip * k > 0)
			{
				v[0] = -v[0];
				v[1] = -v[1];
				v[2] = -v[2];
			}
			final double[] p = new double[] {slices[0].topLeft[0], slices[0].topLeft[1], slices[0].topLeft[2]};
			// Comparing t2 with t1 sorts in descending order; each comparison reuses the single
			// tmp buffer.
			Arrays.sort(slices, new Comparator()
			{
				double[] tmp = new double[3];
				public int compare(Object o1, Object o2)
				{
					Slice i1 = (Slice)o1;
					Slice i2 = (Slice)o2;
					sub(i1.topLeft, p, tmp);
					double t1 = dot(tmp, v);
					sub(i2.topLeft, p, tmp);
					double t2 = dot(tmp, v);
					return Double.compare(t2, t1);
				}
			});

			mcs.getChannel(channel).slices = slices;
		}
	}

	/**
	 * The slice count is the number of sorted slices in channel 0, counting every frame.
	 */
	public int[] getVolumeDimensions(int[] dims)
	{
		if (dims == null) dims = new int[3];
		dims[0] = width;
		dims[1] = height;
		dims[2] = mcs.getChannel(0).slices.length;//Number of slices
		return dims;
	}

	/**
	 * The origin is the top-left of the first slice after sorting.
	 */
	public double[] getRASOfOrigin(double[] rasulc)
	{
		if (rasulc == null) rasulc = new double[3];
		System.arraycopy(mcs.getChannel(0).slices[0].topLeft, 0, rasulc, 0, 3);
		return rasulc;
	}
	
	public double[] getXDirectionRAS(double[] rasdx)
	{
		if (rasdx == null) rasdx = new double[3];
		System.arraycopy(rasXdir, 0, rasdx, 0, 3);
		return rasdx;
	}

	public double[] getYDirectionRAS(double[] rasdy)
	{
		if (rasdy == null) rasdy = new double[3];
		System.arraycopy(rasYdir, 0, rasdy, 0, 3);
		return rasdy;
	}

	/**
	 * Taken from the real gap between the first two sorted slices rather than from the slice
	 * thickness. For example, RAS z positions 10 and 12.5 give (0,0,2.5).
	 */
	public double[] getZDirectionRAS(double[] rasdz)
	{
		if (rasdz == null) rasdz = new double[3];
		Slice[] slices = mcs.getChannel(0).slices;
		rasdz[0] = slices[1].topLeft[0] - slices[0].topLeft[0];
		rasdz[1] = slices[1].topLeft[1] - slices[0].topLeft[1];
		rasdz[2] = slices[1].topLeft[2] - slices[0].topLeft[2];
		return rasdz;
	}

	@Override
	public long getVSliceOffset(int channel, int slice)
	{
		return mcs.getVSliceOffset(channel, slice);
	}
	
	/**
	 * Single-channel callers read channel 0.
	 */
	public long getVSliceOffset(int slice)
	{
		return getVSliceOffset(0, slice);
	}
	
	@Override
	public String getVSlicePath(int channel, int slice)
	{
		return mcs.getVSlicePath(channel, slice);
	}

	public String getVSlicePath(int slice)
	{
		return getVSlicePath(0 , slice);
	}

	public boolean isVolumeLittleEndian()
	{
		return littleEndian;
	}

	public int getBitsPerVoxel()
	{
		return bitsPerPix;
	}

	public int getPixelType()
	{
		return pixType;
	}

	@Override
	public Object getVSliceValue(int channel, int slice, int group, int element)
	{
		return mcs.getVSliceValue(channel, slice, group, element);
	}

	public Object getVSliceValue(int slice, int group, int element)
	{
		return getVSliceValue(0, slice, group, element);
	}

	public void getVSliceValues(int channel, int slice, DMElement[] dme)
	{
		mcs.getVSliceValues(channel, slice, dme);
	}

	@Override
	public void getVSliceValues(int slice, DMElement[] dme)
	{
		getVSliceValues(0, slice, dme);
	}
	
	/**
	 * Values come from the first sorted slice of channel 0.
	 */
	public Object getValue(int group, int element)
	{
		return getVSliceValue(0, 0, group, element);
	}

	/**
	 * Converts the requested tags into DMElements, fills them from the series object or the first
	 * composite, then copies the results back into the caller's array.
	 */
	public int getValues(XjTagValue[] xjTagValueArray)
	{
		DMElement [] data = DMElement.genDMelements(xjTagValueArray);
		if (dcmObject != null)
		{
			dcmObject.getValues(data);
		}
		else
		{
			dcmComp.getValues(data);
		}
		
		return DMElement.getXjTagValue(data, xjTagValueArray);
	}

	@Override
	public String getRelatedComposite()
	{
		// The file of the first sorted slice in channel 0.
		return mcs.getChannel(0).slices[0].filename;
	}

    @Override
    public VolumeInfo getInfoFileName()
    {
    	if (vinfo != null)
    	{
    		return vinfo;
    	}
    	
    	try
    	{
   			// Wraps an IOException in a RuntimeException so that callers need no checked handling.
   			vinfo = VolumeInfo.createTmpInfo(this);
    	}
    	catch(IOException ex)
    	{
    		throw new RuntimeException(ex);
    	}

    	return vinfo;
    }
    
    @Override
    public int getNumChannels()
    {
    	return mcs.getNumChannels();
    }

    @Override
    public String getMultiChannelType()
    {
    	return mcs.getMultiChannelType();
    }

    @Override
    public String getChannelName(int channelNo)
    {
    	return mcs.getChannelName(channelNo);
    }
	
	/**
	 * The tags read from each composite when the caller passes no list of its own.
	 */
	private static final DMTag[] defaultTags = new DMTag[]
	    {
			new DMTag(0x0002, 0x0010),		// ts
			new DMTag(0x0008, 0x0060),		// Modality
			new DMTag(0x0010, 0x0010),		// name
			new DMTag(0x0018, 0x1120),		// gantry tilt
			new DMTag(0x0020, 0x0032),		// image position
			new DMTag(0x0020, 0x0037),      // image orientation
			new DMTag(0x0028, 0x0002),		// samples per pixel
			new DMTag(0x0028, 0x0004),		// photometric interp
			new DMTag(0x0028, 0x0008),		// number of frames
			new DMTag(0x0028, 0x0010),		// rows
			new DMTag(0x0028, 0x0011),		// cols
			new DMTag(0x0028, 0x0012),		// planes
			new DMTag(0x0028, 0x0030),      // pixel spacing
			new DMTag(0x0028, 0x0100),		// bits allocated
			new DMTag(0x0028, 0x0101),		// bits stored
			new DMTag(0x0028, 0x0102),		// high bit
			new DMTag(0x0028, 0x1050),		// window center
			new DMTag(0x0028, 0x1051),		// window width
			new DMTag(0x0028, 0x1052),		// rescale intercept
			new DMTag(0x0028, 0x1053)		// rescale slope
	    };
	
	public XjImage getImage(int slice)
	{
		return new ImageWrap(this, slice);
	}
	
	/**
	 * Computes c = a x b, allocating c when null; for example, (1,0,0) x (0,1,0) = (0,0,1). c must
	 * not be the same array as a or b, because a and b are read after c[0] is written.
	 */
	public static double[] crossProduct3(double[] c, double[] a, double[] b)
	{
		if (c == null) c = new double[3];
		c[0] =   a[1] * b[2] - b[1] * a[2];
		c[1] = - a[0] * b[2] + b[0] * a[2];
		c[2] =   a[0] * b[1] - b[0] * a[1];
		return c;
	}

	/**
	 * Scales the vector in place to unit length.
	 */
	private static void normalize(double[] a)
	{
		double len = Math.sqrt(dot(a, a));
		a[0] /= len;
		a[1] /= len;
		a[2] /= len;
	}
	
	/**
	 * Computes res = a + k * b.
	 */
	private static void scaleAdd(double[] a, double k, double[] b, double[] res)
	{
		res[0] = a[0] + k * b[0];
		res[1] = a[1] + k * b[1];
		res[2] = a[2] + k * b[2];
	}

	private static void sub(double[] a, double[] b, double[] c)
	{
		c[0] = a[0] - b[0];
		c[1] = a[1] - b[1];
		c[2] = a[2] - b[2];
	}

	private static double dot(double[] a, double[] b)
	{
		return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
	}
	
	/**
	 * The regex matches a single backslash, the DICOM multi-value separator. dv needs room for
	 * every value, or the loop throws.
	 */
	private static void filldoubles(String str, double[] dv)
	{
		String[] s = str.split("\\\\");
		for (int i = 0; i < s.length; i++)
		{
			dv[i] = Double.parseDouble(s[i]);
		}
	}

	private Slice[] removeDupSlices(Slice[] slices, double[] v)
	{
		Vector slc = new Vector();
		slc.add(slices[0]);
		double[] p = new double[] {slices[0].topLeft[0], slices[0].topLeft[1], slices[0].topLeft[2]};
		double t = 0;
		double[] tmp = new double[3];
		for (int i = 1; i < slices.length; i++)
		{
			sub(slices[i].topLeft, p, tmp);
			double t1 = dot(tmp, v);
			if (Math.abs(t1 - t) < .001)
			{
				Slice slice = (Slice)slc.lastElement();
				slice.filename += "|"+ slices[i].filename + "|" + slices[i].offset;
			}
			else
			{
				t = t1;
				slc.add(slices[i]);
			}
		}

		Slice[] newSlices = new Slice[slc.size()];
		for (int i = 0; i < slc.size(); i++)
		{
			newSlices[i] = (Slice)slc.get(i);
		}
		
		return newSlices;
	}
}
