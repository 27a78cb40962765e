/*
 * Presents voxel data held in one flat in-memory array as a volume, with slices stored back to
 * back after a start offset. Slice queries return the same array plus a per-slice offset, so
 * callers index dx*dy voxels per slice themselves. Tag lookups answer a fixed set of group/element
 * pairs from fields, and geometry queries report axis-aligned spacing and origin. Nested
 * subclasses supply the array and bit depth: 16-bit and 8-bit wrappers over existing arrays, a
 * synthetic body phantom, and sphere and cylinder factories.
 */
package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.XjMemVolume;
import com.ge.med.idc.XjTagValue;
import com.ge.med.jnu.geom.PatternVolumeData;

/**
 * XjMemVolume backed by a contiguous in-memory voxel array.
 */
public abstract class MemVolume implements XjMemVolume {
    protected Object volData = null;
    protected int volDataOffset; // initial offset into dynamic array
    protected int dx, dy, dz;  // size of volume in voxels
    protected int pixelType; // pixel type code

    protected double initWL = 0; // initial window level
    protected double initWW = 0; // initial window width
    protected double spx = 1, spy = 1, spz = 1; // spacing between voxels
    protected double origx = 0, origy = 0, origz = 0; // origin in RAS orientation
    protected double rescaleSlope = 1.0;
    protected double rescaleIntercept = 0.0;
    protected int PAD = 0;  // number of padding voxels around the volume data

    // modality code, as returned for tag (0008,0060)
    protected String modality = "NOMODALITY";
    public String getRelatedComposite() {
    	return "NoComposite";
    }

    /**
     * sliceNo is ignored; the whole array is returned and getSliceOffset locates the slice inside
     * it.
     */
    public Object getSliceData(int sliceNo) {
        return volData;
    }

    public int getSliceOffset(int sliceNo) {
        // For example, dx=dy=256 with offset 0 puts slice 2 at 2*65536 = 131072.
        return volDataOffset+(sliceNo)*dx*dy;
    }

    public boolean isContiguous() {
        return true;
    }
  
    public abstract int getBitsPerVoxel();
    public int getPixelType() {
        return pixelType;
    }
    /**
     * sliceNo is ignored, so every slice reports the same values; an unrecognised tag yields the
     * string "XX" rather than null.
     */
    public Object getVSliceValue(int sliceNo, int group, int element) {
        if (group==0x0028 && element==0x1052) {
            return new Double(this.rescaleIntercept);
        }
        else if (group==0x0028 && element==0x1053) {
            return new Double(this.rescaleSlope);
        }
        else if (group==0x0028 && element==0x1050) {
            return new Double(this.initWL);
        }
        else if (group==0x0028 && element==0x1051) {
            return new Double(this.initWW);
        }
        else if (group==0x0008 && element==0x0060) {
            return this.modality;
        }
        else if (group==0x0018 && element==0x1120) { // return implied gantryTilt
            return new Double(0.0);
        }
        else if (group==0x0018 && element==0x0050) { // return implied sliceThickness
            return new Double(1.0);
        }
        return "XX";
    }
    public Object getValue(int group, int element) {
        return getVSliceValue(0, group, element);
    }
    /**
     * Writes a value into every entry and counts non-null ones; with the lookups in this class,
     * which never return null, the count equals tv.length.
     */
    public int getValues(XjTagValue[] tv) {
        int nelements = 0;
        for (int i=0; i<tv.length; i++) {
            tv[i].value = getValue(tv[i].group, tv[i].element);
            if (tv[i].value != null) {
                nelements++;
            }
        }
        return nelements;
    }

    /**
     * A null argument allocates a new 3-element array; otherwise the caller's array is filled in
     * place and returned.
     */
    public double[] getRASOfOrigin(double[] ras_ulc) {
        if (null==ras_ulc) ras_ulc = new double[3];
        ras_ulc[0] = origx;
        ras_ulc[1] = origy;
        ras_ulc[2] = origz;
        return ras_ulc;
    }
    public int[] getVolumeDimensions(int[] dims) {
        if (null==dims) dims = new int[3];
        dims[0] = dx;
        dims[1] = dy;
        dims[2] = dz;
        return dims;
    }
    /**
     * The direction vectors are axis-aligned, each carrying only its own spacing, so the volume is
     * never reported as oblique.
     */
    public double[] getXDirectionRAS(double[] ras_dx) {
        if (null==ras_dx) ras_dx = new double[3];
        ras_dx[0] = spx;
        ras_dx[1] = 0;
        ras_dx[2] = 0;
        return ras_dx;
    }
    public double[] getYDirectionRAS(double[] ras_dy) {
        if (null==ras_dy) ras_dy = new double[3];
        ras_dy[0] = 0;
        ras_dy[1] = spy;
        ras_dy[2] = 0;
        return ras_dy;
    }
    public double[] getZDirectionRAS(double[] ras_dz) {
        if (null==ras_dz) ras_dz = new double[3];
        ras_dz[0] = 0;
        ras_dz[1] = 0;
        ras_dz[2] = spz;
        return ras_dz;
    }

    public static class DummyBodyVolume extends MemVolume {
    	private short[] _data;
    	/**
    	 * Maps any input to the range (-1, 1) with 0 at 0, steeply: val=0.1 gives 2/(1+e^-3)-1,
    	 * about 0.905.
    	 */
    	public static final double sigmoid(double val) {
    		double x = -val*30;
    		return 2/(1+Math.exp(x))-1;
    	}
    	public DummyBodyVolume(int xdim, int ydim, int zdim) {
            dx = xdim; dy = ydim; dz = zdim;
            // PAD is two whole slices, placed both before and after the voxels; for size 256 that
            // is 131072 voxels each side.
            PAD = 2*dx*dy;
            // makeSlice stores every value shifted up by 1024, so this intercept maps the raw 1024
            // back to 0.
            rescaleIntercept = -1024;
    		_data = new short[dx*dy*dz+2*PAD];
    		for (int i=0; i<dz; i++) {
    			short[] slice = makeSlice(i, null);
    			// Slice i lands at PAD + i*dx*dy, matching getSliceOffset once volDataOffset is
    			// set to PAD below.
    			System.arraycopy(slice, 0, _data, i*dx*dy+PAD, slice.length);
    		}
            volData = _data;
            volDataOffset = PAD;
    	}
    	/**
    	 * Reuses data when it holds at least dx*dy voxels, otherwise allocates; x and y are column
    	 * and row rescaled to roughly [-1, 1).
    	 */
    	public short[] makeSlice(int z, short[] data) {
    		if (data == null || data.length < dx*dy)
    			data = new short[dx*dy];
    		// Each z term measures the slice from a different fraction of the depth, scaled by
    		// half the depth; nz runs from -2 at z=0 towards 0 at the last slice.
    		double ctr = dz*0.5;
    		double bodyz = (z-ctr)*0.8/ctr;
    		double legz = (z-dz*2/8)*0.8/ctr;
    		double armz = (z-dz*5/8)*4/ctr;
    		double headz = (z-dz*7/8)/ctr;
    		double nz = ((z-dz)/ctr);
    		int d = dx;
    		double ddx = dx*0.5;
    		double ddy = dy*0.5;
			for (int i=0; i<data.length; i++) {
    			double x = ((i%d)-ddx)/ddx;
    			double y = ((i/d)-ddy)/ddy;
    			double x2 = x*x;
    			double y2 = y*y;
    			double d2 = x2 + y2;
    			double body = sigmoid(1-2*Math.sqrt(x2+y2+bodyz*bodyz));
    			double vain = sigmoid((1+Math.sin(20*x+30*nz))*(1-1.9*Math.sqrt(x*x+y*y+bodyz*bodyz)));
    			double arms = sigmoid(1-1*Math.sqrt(vain/20+x2+y2*16+armz*armz));
    			// The head is switched off (-100) for slices where headz falls below -1.
    			double head = headz<-1 ? -100 : sigmoid(1-4*Math.sqrt(x2+y2+headz*headz));
    			double legs = sigmoid(1-4*Math.sqrt((x2-0.25)*(x2-0.25)+y2+legz*legz));
    			// wave blends two squared integer frequencies: wave=5.3 gives dwave 5 and fwave
    			// 0.3, so frequencies 25 and 36 mix 0.7 to 0.3.
    			double wave = 5*(1-nz*2);
    			int dwave = (int)wave;
    			double fwave = wave-dwave;
    			int dwave1 = (dwave+1)*(dwave+1);
    			dwave *= dwave;
    			double p1 = ((1-fwave)*Math.cos(0.2*y*dwave)+fwave*Math.cos(0.2*y*dwave1))/(x2+y2+1);
    			p1 *= ((1-fwave)*Math.cos(0.2*x*dwave)+fwave*Math.cos(0.2*x*dwave1))/(x2+y2+1);
    			p1 -= .4;
    			
    			// In the lower half of the slices p1=-100 drives sigmoid(p1) to -1, so test
    			// becomes 0 and the pattern is not applied.
    			if (z < ctr) p1 = -100;
    			double test = sigmoid(1-2*Math.sqrt(d2+bodyz*bodyz))*(sigmoid(p1)+1)/2;
    	    			
    			// The first positive component in the order head, arms, body, legs sets the value,
    			// else vain does; a positive test then overrides it.
    			double v = 0;
    			if (head > 0) {
    				v = head*900;
    			} else if (arms > 0) {
    				v = arms*250;
    			} else if (body > 0) {
    				v = body*2000;
    			} else if (legs > 0) {
    				v = legs*250;
    			} else {
    				v = vain*220;
    			}
    			data[i] = (short)(1024+v);
    			if (test > 0) data[i] = (short)(1024+240*test);
    		}
    		return data;
    	}
    	
    	public DummyBodyVolume() {
    		this(256);
    	}
    	
    	public DummyBodyVolume(int size) {
    		this(size,size,size);
    	}

        public int getBitsPerVoxel() {
            return 16;
        }
    }

    public static class Short extends MemVolume {
        /**
         * Stores the caller's array reference directly; rescale, window, spacing and origin keep
         * their defaults.
         */
        public Short(short[] volData, int volDataOffset, int dx, int dy, int dz, int pixelType) {
            this.volData = volData;
            this.volDataOffset = volDataOffset;
            this.dx = dx; this.dy = dy; this.dz = dz;
            this.pixelType = pixelType;
        }
        public Short(PatternVolumeData.Short volumeData, int pixelType) {
            this.volData = volumeData.volData;
            this.volDataOffset = volumeData.volDataOffset;
            this.dx = volumeData.dx; this.dy = volumeData.dy; this.dz = volumeData.dz;
            this.pixelType = pixelType;
        }
        public int getBitsPerVoxel() {
            return 16;
        }
    }

    public static class Byte extends MemVolume {
        public Byte(byte[] volData, int volDataOffset, int dx, int dy, int dz, int pixelType) {
            this.volData = volData;
            this.volDataOffset = volDataOffset;
            this.dx = dx; this.dy = dy; this.dz = dz;
            this.pixelType = pixelType;
        }
        public Byte(PatternVolumeData.Byte volumeData, int pixelType) {
            this.volData = volumeData.volData;
            this.volDataOffset = volumeData.volDataOffset;
            this.dx = volumeData.dx; this.dy = volumeData.dy; this.dz = volumeData.dz;
            this.pixelType = pixelType;
        }
        public int getBitsPerVoxel() {
            return 8;
        }
    }

    public static MemVolume createSphereVolume(int dx, int dy, int dz, double radiusScale, short fillValue) {
        com.ge.med.jnu.geom.PatternVolumeData.SphereShort volData = new com.ge.med.jnu.geom.PatternVolumeData.SphereShort(dx, dy, dz, radiusScale, fillValue);
        // Both factories pass pixel type 0 and offset the data from the pattern object, which
        // builds the voxels.
        return new Short(volData, 0);
    }
    public static MemVolume createCylinderVolume(int dx, int dy, int dz, double radiusScale, short fillValue) {
        com.ge.med.jnu.geom.PatternVolumeData.CylinderShort volData = new com.ge.med.jnu.geom.PatternVolumeData.CylinderShort(dx, dy, dz, radiusScale, fillValue);
        return new Short(volData, 0);
    }
}
