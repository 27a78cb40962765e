package com.ge.med.terra.tap.dm.volume;

import com.ge.med.idc.XjImage;
import com.ge.med.idc.XjTagValue;
import com.ge.med.idc.XjVolume;
import com.ge.med.terra.tap.dm.DMVolume;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * A volume with the geometry and tags of another volume. Its voxels live in a temporary file sized
 * for the whole volume, which is mapped one slice at a time.
 */
public class DMLikeVolume extends DMVolume
{
	public static final int ByteVoxel = 0;
	public static final int ShortVoxel = 1;

	int m_voxelType = 0;
	int m_bitsPerVoxel = 8;

	XjVolume m_likeVolume;
	String filePath;
	RandomAccessFile raf; //tmp file holding the voxel data.
	int pixelType;
	double[] RASOfOrigin;
	int[] volDim;
	double[] xDirectionRAS;
	double[] yDirectionRAS;
	double[] zDirectionRAS;
	VolumeInfo vinfo; //.vif file
	
	boolean m_isLittleEndian = false;
	
	/**
	 * Creates a volume with the geometry of likeVolume, backed by a temporary file.
	 * @param likeVolume volume whose geometry and tags are used
	 * @param voxelType ByteVoxel or ShortVoxel
	 */
	public DMLikeVolume(XjVolume likeVolume, int voxelType)
	{
		m_likeVolume = likeVolume;
		
		m_voxelType = voxelType;
		
		// The geometry is read once, here. Tag lookups further down go to m_likeVolume on every
		// call.
		pixelType = m_likeVolume.getPixelType();
		RASOfOrigin = m_likeVolume.getRASOfOrigin(null);
		volDim = m_likeVolume.getVolumeDimensions(null);
		xDirectionRAS = m_likeVolume.getXDirectionRAS(null);
		yDirectionRAS = m_likeVolume.getYDirectionRAS(null);
		zDirectionRAS = m_likeVolume.getZDirectionRAS(null);

		// Any other voxelType keeps the default of 8 bits per voxel.
		switch (m_voxelType)
		{
		case DMLikeVolume.ByteVoxel:
			m_bitsPerVoxel = 8;
			break;
		case DMLikeVolume.ShortVoxel:
			m_bitsPerVoxel = 16;
			break;
		}
		// The size is computed in long arithmetic. For example, 512 x 512 x 100 short voxels gives
		// 512*512*100*2 = 52,428,800 bytes.
		long size = (long)volDim[0]*volDim[1]*volDim[2]*(m_bitsPerVoxel/8);
		makeTmpVolume(size);
	}

	private void makeTmpVolume(long size)
	{
		try
		{
			File f = File.createTempFile("volume", ".map");
			this.filePath = f.getAbsolutePath();
			raf = new RandomAccessFile(f, "rw");
			f.deleteOnExit();
			// Preallocating the whole volume means every slice region already lies inside the
			// file.
			raf.setLength(size);
			String infoName = f.getAbsolutePath();
			// This swaps the three-letter "map" extension for "vif", so volumeNNN.map pairs with
			// volumeNNN.vif.
			infoName = infoName.substring(0, infoName.length()-3) + "vif";
			File info = new File(infoName);
			// If the info file already exists, construction stops here instead of reusing that
			// file.
			if (!info.createNewFile()) throw new RuntimeException("file should not exist " + infoName);
			info.deleteOnExit();
			vinfo = new VolumeInfo(infoName, this);
		}
		catch (java.io.IOException ex)
		{
			throw new RuntimeException(ex);
		}
	}

	public int[] getVolumeDimensions(int[] dims)
	{
		if (dims == null) dims = new int[3];
		System.arraycopy(this.volDim, 0, dims, 0 , volDim.length);
		return dims;
	}

	public double[] getRASOfOrigin(double[] ras_ulc)
	{
		if (ras_ulc == null) ras_ulc = new double[3];
		// This copies volDim.length (3) values, so the arrays must hold at least three.
		System.arraycopy(RASOfOrigin, 0, ras_ulc, 0 , volDim.length);
		return ras_ulc;
	}

	/**
	 * d1* dimension[0], defined in dicom as (0020 0037)
	 */
    public double[] getXDirectionRAS(double[] ras_dx)
    {
		if (ras_dx == null) ras_dx = new double[3];
		System.arraycopy(xDirectionRAS, 0, ras_dx, 0 , volDim.length);
		return ras_dx;
    }

    /**
     * d2* dimension[1]
     */
    public double[] getYDirectionRAS(double[] ras_dy)
    {
		if (ras_dy == null) ras_dy = new double[3];
		System.arraycopy(yDirectionRAS, 0, ras_dy, 0 , volDim.length);
		return ras_dy;
    }

    /**
     * d3* from dimension[2]
     */
    public double[] getZDirectionRAS(double[] ras_dz)
    {
		if (ras_dz == null) ras_dz = new double[3];
		System.arraycopy(zDirectionRAS, 0, ras_dz, 0 , volDim.length);
		return ras_dz;
    }
    
    public long getVSliceOffset(int sliceNo)
    {
    	// For a 256 x 256 byte volume, slice 2 gives 131,072. The product is computed in long and
    	// counts bytes per voxel.
    	return (long)volDim[0]*volDim[1]*sliceNo*(m_bitsPerVoxel/8);
    }

	/**
	 * raw voxel file path
	 */
	public String getVSlicePath(int sliceNo)
	{
		// All slices share the one temporary file, so sliceNo is ignored here and only the offset
		// tells slices apart.
		return this.filePath;
	}

	public int getBitsPerVoxel()
	{
		return m_bitsPerVoxel;
	}

	public int getPixelType()
	{
		return 1;
	}

	public boolean isVolumeLittleEndian()
	{
		return true;
	}
	
	public Object getVSliceValue(int sliceNo, int group, int element)
	{
		return m_likeVolume.getVSliceValue(sliceNo, group, element);
	}

	public Object getValue(int group, int element)
	{
		return m_likeVolume.getValue(group, element);
	}

	public int getValues(XjTagValue[] tv)
	{
		return m_likeVolume.getValues(tv);
	}
	
	@Override
	public ByteBuffer getSliceBuffer(int slice) throws IOException
	{
		// Every call maps a new READ_WRITE region, and writes land in the temporary file. A 512 x
		// 512 slice of shorts is 524,288 bytes.
		long sliceSizeInBytes = volDim[0] * volDim[1] * (m_bitsPerVoxel/8);
		return raf.getChannel().map(FileChannel.MapMode.READ_WRITE, getVSliceOffset(slice), sliceSizeInBytes);
	}
	
	/**
	 * Closes the temporary file. Buffers mapped earlier stay valid; the file is deleted at exit.
	 */
	@Override
	public void closeLastBuffer()
	{
		try { raf.close(); } catch(IOException e) { }
	}

	@Override
	public String getRelatedComposite()
	{
		return m_likeVolume.getRelatedComposite();
	}
	
    @Override
    public VolumeInfo getInfoFileName()
    {
    	return vinfo;
    }
    
	public XjImage getImage(int slice)
	{
		return new ImageWrap(this, slice);
	}
	
}
