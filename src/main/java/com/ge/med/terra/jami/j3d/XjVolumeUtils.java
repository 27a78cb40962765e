/*
 * Maps volume voxel indices to patient RAS coordinates and back, reads scaling and window settings
 * from DICOM-style header tags, and wraps 16-bit pixel arrays as XjMemVolume objects. The geometry
 * methods take an origin and three direction vectors (each scaled by its spacing, so voxel index
 * i,j,k maps to origin + i*x + j*y + k*z). Before use, each of them passes the origin through the
 * private getVolGeometry correction, whose behaviour depends on one pixel-addressing flag set once
 * when the class loads. The nested volume classes keep all slices in one short array and find a
 * slice by offset arithmetic.
 */
package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.XjMemVolume;
import com.ge.med.idc.XjTagValue;
import com.ge.med.idc.XjVolumeGeometry;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.jnu.JnMatrix4d;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.XpPropertiesManager;

import java.util.StringTokenizer;

/**
*  Volume utilities
*
*  Provides various useful functions for dealing with volumes.
*/


public class XjVolumeUtils {
    /**
     * Tolerance used by getViewStepSize to treat a component of the normalized view direction as
     * zero.
     */
    public final static double ZERO = 1e-10;
	/**
	 * Set once in the static block. When true, origins are shifted back by half an x step and half
	 * a y step before any transform is built.
	 */
	private static boolean pixelAddressingConventionCorner = true;

	static {
		// Only the value "center", after trimming and any case, turns corner mode off; a missing
		// property defaults to "corner", and any other text also keeps corner mode.
		String pixaddressing = XpPropertiesManager.getProperty("jami.pixeladdressing", "corner").trim().toLowerCase();
		pixelAddressingConventionCorner = !pixaddressing.equals("center");
	}

    /** This function calculates the tilt angle for the given volume.  The return value is
     *  in degrees and represents the "tilt" angle from 0 degrees.
     */


    public static double calculateTilt(XjVolumeGeometry vol) {
		double dir_x[] = vol.getXDirectionRAS(null);
		double dir_y[] = vol.getYDirectionRAS(null);
		double dir_z[] = vol.getZDirectionRAS(null);
		int dims[] = vol.getVolumeDimensions(null);

		double tilt = 0.0;

		// A direction vector's length is the voxel spacing along that axis.
		double ras_spx = JnVector3d.length(dir_x);
		double ras_spy = JnVector3d.length(dir_y);
		double ras_spz = JnVector3d.length(dir_z);

		double ras_dx =  ras_spx*dims[0];
		double ras_dy =  ras_spy*dims[1];
		double ras_dz =  ras_spz*dims[2];

		// A zero dimension or zero-length direction gives a zero extent, and the tilt then stays
		// 0.
		if (ras_dx > 0.0 && ras_dy > 0.0 && ras_dz > 0.0) {
		    // |y x z| / (|y||z|) is the sine of the angle between the y and z axes, so asin gives
		    // that angle folded into [0, 90] degrees. Subtracting 90 gives 0 for perpendicular
		    // axes, and e.g. -10 for axes 80 or 100 degrees apart.
		    double ang = (Math.asin(JnVector3d.cross(dir_y, dir_z).length() /(ras_spy*ras_spz)) - Math.PI/2);
		    tilt = Math.toDegrees(ang);
		}
		
		// Tilts under 0.1 degrees either way are reported as exactly 0.
		if (Math.abs(tilt) < 0.1) {
			tilt = 0.0;
		}
		return tilt;
    }
	
	/**
	 * Returns the step size to run along the view in voxel coordinates.
	 */
	 public static double getViewStepSize(CTransform jn_ras2vox, JnVector3d v, double ras_spx, double ras_spy, double ras_spz) {
		double zero_tx[] = {0.0, 0.0, 0.0};
		double view[] = {v.x, v.y, v.z};
		
		// The view vector and the zero point both go through the full transform, including
		// translation. Subtracting them below cancels the translation, leaving only the direction
		// in voxel space.
		jn_ras2vox.transform(view); // view tx into volume
		jn_ras2vox.transform(zero_tx);// origin tx into volume
		JnVector3d.sub(view, zero_tx, view);  // make ray direction
		JnVector3d.normalize(view); // normalize ray direction
		
		double x = Math.abs(view[0]);
		double y = Math.abs(view[1]);
		double z = Math.abs(view[2]);
		
		// An oblique ray uses the finest spacing. A ray along one voxel axis (the other two
		// components below ZERO) uses that axis's spacing. For example, spacings (0.5, 0.5, 2.5)
		// give 2.5 for a view straight along z and 0.5 for any oblique view.
		double stepSize = Math.min(ras_spx, Math.min(ras_spy, ras_spz));
		if (x < XjVolumeUtils.ZERO && y < XjVolumeUtils.ZERO) {
			stepSize = ras_spz;
		} else if (x < XjVolumeUtils.ZERO && z < XjVolumeUtils.ZERO) {
			stepSize = ras_spy;
		} else if (y < XjVolumeUtils.ZERO && z < XjVolumeUtils.ZERO) {
			stepSize = ras_spx;
		}
		return stepSize;
	}
	

    /** Calculate the voxel to RAS matrix for the given volume.  This calculates both
     *  the vox->ras and ras->vox matrix.
     */


    public static void calculateVoxelRASTransform(XjVolumeGeometry xj_vol, JnMatrix4d vox2ras, JnMatrix4d ras2vox) {
		double vol_origin[] = new double[3];
		double dir_x[] = new double[3];
		double dir_y[] = new double[3];
		double dir_z[] = new double[3];

		// The origin returned here is already pixel-addressing corrected, so the matrix
		// translation column is the corrected origin.
		getVolGeometry(xj_vol, vol_origin, dir_x, dir_y, dir_z);
		
		// Columns hold the x, y, z direction vectors and the origin, so multiplying (i, j, k, 1)
		// yields origin + i*x + j*y + k*z.
		vox2ras.set(
			dir_x[0], dir_y[0], dir_z[0], vol_origin[0],
			dir_x[1], dir_y[1], dir_z[1], vol_origin[1],
			dir_x[2], dir_y[2], dir_z[2], vol_origin[2],
			0.0, 0.0, 0.0, 1.0
			);
		ras2vox.invert(vox2ras);
    }	
	
    /**
     * Same matrix as the JnMatrix4d overload, written into CTransform objects, with the inverse
     * obtained through CTransform.inverse.
     */
    public static void calculateVoxelRASTransform(XjVolumeGeometry xj_vol, CTransform vox2ras, CTransform ras2vox) {
		double vol_origin[] = new double[3];
		double dir_x[] = new double[3];
		double dir_y[] = new double[3];
		double dir_z[] = new double[3];

		getVolGeometry(xj_vol, vol_origin, dir_x, dir_y, dir_z);
		
		vox2ras.set(
			dir_x[0], dir_y[0], dir_z[0], vol_origin[0],
			dir_x[1], dir_y[1], dir_z[1], vol_origin[1],
			dir_x[2], dir_y[2], dir_z[2], vol_origin[2],
			0.0, 0.0, 0.0, 1.0
			);
		vox2ras.inverse(ras2vox);
    }	
	
	/**
	 * In corner mode, each component is moved back by half the x and half the y direction vectors;
	 * z is left alone. Example: origin (10, 20, 0), x (1, 0, 0), y (0, 2, 0) gives (9.5, 19, 0).
	 * Component i reads only index i of the inputs before writing index i, so corr_origin may be
	 * the same array as vol_origin.
	 */
	private static void getVolGeometry(double[] vol_origin, double dir_x[], double dir_y[], double dir_z[], double[] corr_origin) {

		if (XjVolumeUtils.pixelAddressingConventionCorner) {
			corr_origin[0] = vol_origin[0] - dir_x[0] * 0.5 - dir_y[0] * 0.5;
			corr_origin[1] = vol_origin[1] - dir_x[1] * 0.5 - dir_y[1] * 0.5;
			corr_origin[2] = vol_origin[2] - dir_x[2] * 0.5 - dir_y[2] * 0.5;
		} else {
			corr_origin[0] = vol_origin[0];
			corr_origin[1] = vol_origin[1];
			corr_origin[2] = vol_origin[2];
		}
	}

	private static void getVolGeometry(XjVolumeGeometry xj_vol, double vol_origin[], double dir_x[], double dir_y[], double dir_z[]) {
		xj_vol.getRASOfOrigin(vol_origin);
		xj_vol.getXDirectionRAS(dir_x);
		xj_vol.getYDirectionRAS(dir_y);
		xj_vol.getZDirectionRAS(dir_z);
		// The corrected origin overwrites the caller's vol_origin array in place.
		getVolGeometry(vol_origin, dir_x, dir_y, dir_z, vol_origin);
	}


	/**
	 * Callers pass the raw origin; the addressing correction is applied here. The center lies
	 * (n-1)/2 steps along each axis, e.g. 255.5 steps for 512 voxels. A null result gets a new
	 * array.
	 */
	public final static double[] 
	getVolumeCenterRAS(double volorig[], double xdir[], double ydir[], double zdir[], int dims[], double result[]) {
		if (result == null)
			result = new double[3];
		double[] orig = new double[3];
		
		getVolGeometry(volorig, xdir, ydir, zdir, orig);
		
		result[0] = orig[0] + (dims[0]-1)*0.5*xdir[0] + (dims[1]-1)*0.5 * ydir[0] + (dims[2]-1)*0.5*zdir[0];
		result[1] = orig[1] + (dims[0]-1)*0.5*xdir[1] + (dims[1]-1)*0.5 * ydir[1] + (dims[2]-1)*0.5*zdir[1];
		result[2] = orig[2] + (dims[0]-1)*0.5*xdir[2] + (dims[1]-1)*0.5 * ydir[2] + (dims[2]-1)*0.5*zdir[2];
		
		return result;
	}

    /** Determine if the given point (in RAS space) lies in the interior of a volume. */
    public static boolean isInVolume(XjVolumeGeometry xj_vol, double ras[]) {		
		// Both matrices are built anew on every call, so repeated tests on the same volume repeat
		// the inversion.
		JnMatrix4d ras2vox = new JnMatrix4d();
		JnMatrix4d vox2ras = new JnMatrix4d();

		calculateVoxelRASTransform(xj_vol, vox2ras, ras2vox);

		double pt[] = { ras[0], ras[1], ras[2] };
		int[] dims = xj_vol.getVolumeDimensions(null);

		// Transform pt0 into vox space and see if it lies in the original pixel grid.
		ras2vox.transform(pt);
		
		// Bounds are half-open in voxel units: with 4 voxels along an axis, 3.99 is inside, and
		// 4.0 and -0.01 are outside.
		if (pt[0] >= 0 && pt[0] < dims[0] && pt[1] >= 0 && pt[1] < dims[1] && pt[2] >= 0 && pt[2] < dims[2]) 
			return true;

		return false;
    }
	
	/**
	* Is the given point contained in the volume?  Projects the point onto the
	* direction vectors instead of using a ras2vox matrix.
	*/
	public final static boolean isInVolume(double ras[], double orig[], double xdir[], double ydir[], double zdir[], int dims[]) {
		// The projection below gives the same indices as the matrix form only when the three
		// direction vectors are mutually perpendicular.
		double[] volIndex = RAStoVoxelIndex(ras, xdir, ydir, zdir, orig, null);	
		
		if (volIndex[0] >= 0 && volIndex[0] < dims[0] &&
			volIndex[1] >= 0 && volIndex[1] < dims[1] &&
		volIndex[2] >= 0 && volIndex[2] < dims[2]) 
			return true;
			
		return false;
	}
	
	
	/**
	* x index would be = (q*n) / |n|^2.
	*/
	public final static double[] RAStoVoxelIndex(double ras[], double xDir[], double yDir[], double zDir[], double volorig[], double result[]) {
		// Each index is the offset from the corrected origin, projected onto one axis and divided
		// by that axis's squared length. Example: x direction (0.5, 0, 0) and an offset of 2 mm
		// along x give 2*0.5/0.25 = 4. A zero-length direction divides by zero and yields Infinity
		// or NaN rather than an exception.
		if(result == null)
			result = new double[3];
			
		double[] orig = new double[3];
		double distx,disty,distz;
		double normxsq,normysq,normzsq;
		
		getVolGeometry(volorig, xDir, yDir, zDir, orig);
		
		distx = ras[0] - orig[0];
		disty = ras[1] - orig[1];
		distz = ras[2] - orig[2];
		
		normxsq = xDir[0]*xDir[0] + xDir[1]*xDir[1] + xDir[2]*xDir[2]; 
		normysq = yDir[0]*yDir[0] + yDir[1]*yDir[1] + yDir[2]*yDir[2]; 
		normzsq = zDir[0]*zDir[0] + zDir[1]*zDir[1] + zDir[2]*zDir[2]; 
		
		result[0] = (distx*xDir[0] + disty*xDir[1] + distz*xDir[2]) / normxsq;
		result[1] = (distx*yDir[0] + disty*yDir[1] + distz*yDir[2]) / normysq;
		result[2] = (distx*zDir[0] + disty*zDir[1] + distz*zDir[2]) / normzsq;
		
		return result;
		
	}
	
	/**
	 * Forward mapping matching calculateVoxelRASTransform. Fractional indices are allowed, and a
	 * null result gets a new array.
	 */
	public final static double[] VoxelIndexToRas(double volIndex[], double xDir[], double yDir[], double zDir[], double volorig[], double result[]) {
		if(result == null)
			result = new double[3];
			
		double[] orig = new double[3];
		
		getVolGeometry(volorig, xDir, yDir, zDir, orig);
		
		result[0] = orig[0] + (volIndex[0]*xDir[0]) + (volIndex[1]*yDir[0]) + (volIndex[2]*zDir[0]);
		result[1] = orig[1] + (volIndex[0]*xDir[1]) + (volIndex[1]*yDir[1]) + (volIndex[2]*zDir[1]);
		result[2] = orig[2] + (volIndex[0]*xDir[2]) + (volIndex[1]*yDir[2]) + (volIndex[2]*zDir[2]);
		
		return result;
	}
	
    /* Return the rescale slope. This should be the highest rescale slope for PT
     * images.
     *
     */
    public static double calcVolumeRescaleSlope(XjVolumeInfo vol)
    {
		double rs = 1.0;
		// String concatenation turns a missing modality into the text "null", which simply takes
		// the non-PT branch.
		String modality = "" + vol.getValue(8,0x60);
		if (modality.equals("PT")) {
		    int dims[] = vol.getVolumeDimensions(null);
		    int dz = dims[2]; 
		    // For PT, the result is the largest slope found across all slices. A per-slice value
		    // that is neither a String nor a Number makes the cast throw.
		    for (int i = 0; i < dz; i++)
		    {
				Object o = vol.getVSliceValue(i, 0x28, 0x1053);
				double d = 1.0;
				if (o instanceof String) {
					d = Double.parseDouble((String)o);
				} else {
					// assume its just a number
					d = ((Number)o).doubleValue();
				}
				if (i == 0) rs = d;
				else if (rs < d) rs = d;
		    }
		} else {
			// Outside PT, one volume-level slope is read. A missing or non-numeric tag leaves the
			// default 1.0.
			Object o = vol.getValue(0x28, 0x1053);
			double d = 1.0;
			if (o instanceof String) {
				d = Double.parseDouble((String)o);
			} else if (o instanceof Number) {
				d = ((Number)o).doubleValue();
			}
			rs = d;
		}
		return rs;
    }

    public static double calcVolumeRescaleIntercept(XjVolumeInfo vol)
    {
        Object obj = vol.getValue(0x28, 0x1052);
        double rescaleIntercept = 0.0;
        if (obj instanceof String)
        {
            // Multi-valued strings are backslash-separated, and only the first value is used:
            // "40\80" gives 40. A missing tag gives 0.
            StringTokenizer st = new StringTokenizer((String)obj, "\\");
            rescaleIntercept = Double.parseDouble(st.nextToken());
        }
        else if (obj instanceof Number)
        {
            rescaleIntercept = ((Number)obj).doubleValue();
        }
        return rescaleIntercept;
    }

    public static double calcVolumeDefWW(XjVolumeInfo vol)
    {
		Object obj = vol.getValue(0x28, 0x1051);
		double ww = 0.0;
		if (obj instanceof String)
		{
		    // Window width also takes the first backslash-separated value, defaulting to 0.
		    StringTokenizer st = new StringTokenizer((String)obj, "\\");
		    ww = Double.parseDouble(st.nextToken());
		}
		else if (obj instanceof Number)
		{
		    ww = ((Number)obj).doubleValue();
		}
		return ww;
    }

    public static double calcVolumeDefWL(XjVolumeInfo vol)
    {
		Object obj = vol.getValue(0x28, 0x1050);
		double wl = 0.0;
		if (obj instanceof String)
		{
		    // Window level also takes the first backslash-separated value, defaulting to 0.
		    StringTokenizer st = new StringTokenizer((String)obj, "\\");
		    wl = Double.parseDouble(st.nextToken());
		}
		else if (obj instanceof Number)
		{
		    wl = ((Number)obj).doubleValue();
		}
		return wl;
    }


    /**
     * Header tags and geometry come from vol_info; pixel data comes from the shared array starting
     * at offset.
     */
    public static XjMemVolume createVolume(XjVolumeInfo vol_info, short[] data, int offset, int pixelType)
    {
		return new XjShortLinearVolume(vol_info, data, offset, pixelType);
    }

    /**
     * Builds an axis-aligned volume whose geometry is derived only from the spacing.
     */
    public static XjMemVolume createVolume(short[] data, int offset, int pixelType, int[] dims, double[] spacing)
    {
	    return new XjShortSimpleVolume(data, offset, pixelType, dims, spacing);
	}
    /**
     * Full explicit geometry; bpp overrides the default of 16 bits per voxel.
     */
    public static XjMemVolume createVolume(short[] data, int offset, int pixelType, int bpp, int[] dims, double[] spacing, double[] origin, double[] xdir, double[] ydir, double[] zdir)
    {
		return new XjShortSimpleVolume(data, offset, pixelType, bpp, dims, spacing, origin, xdir, ydir, zdir);
    }


    /**
     * Forwards every header and geometry query to the wrapped XjVolumeInfo. Subclasses supply only
     * the pixel access and pixel format methods.
     */
    private abstract static class XjProxyVolume implements XjMemVolume
    {
		private XjVolumeInfo volInfo = null;

		public XjProxyVolume(XjVolumeInfo volInfo)
		{
		    this.volInfo = volInfo;
		}

		public String getRelatedComposite()
		{
		    return volInfo.getRelatedComposite();
		}

		public Object getVSliceValue(int sliceNo, int group, int element)
		{
		    return volInfo.getVSliceValue(sliceNo, group, element);
		}

		public Object getValue(int group, int element)
		{
		    return volInfo.getValue(group, element);
		}

		public int getValues(XjTagValue[] tv)
		{
		    return volInfo.getValues(tv);
		}

		/**
	  	* Return the Ras of origin (upper left corner).  Note: this is the physical location of the
	  	* point in 3D space given the volumes volume coordinates (0,0,0).
	  	* @param [out] ras_ulc (optional) User alloc'd array to store the point.
	  	* @return (ras_ulc) in mm.
	  	*/
		public double[] getRASOfOrigin(double[] ras_ulc){ return volInfo.getRASOfOrigin(ras_ulc); }

		public int[] getVolumeDimensions(int[] dims) { return volInfo.getVolumeDimensions(dims); }

		public double[] getXDirectionRAS(double[] ras_dx){ return volInfo.getXDirectionRAS(ras_dx); }
		public double[] getYDirectionRAS(double[] ras_dy){ return volInfo.getYDirectionRAS(ras_dy); }
		public double[] getZDirectionRAS(double[] ras_dz){ return volInfo.getZDirectionRAS(ras_dz); }
    }
	
    /**
     * Slices lie back to back in one array, each of width times height shorts.
     */
    private static class XjShortLinearVolume extends XjProxyVolume
    {
		private short[] data = null;
		private int offset = 0;
		private int pixelType = 0;

		public XjShortLinearVolume(XjVolumeInfo volInfo, short[] data, int offset, int pixelType)
		{
		    super(volInfo);
		    this.offset = offset;
		    this.data = data;
		    this.pixelType = pixelType;
		}

		// implementation of XjVolume interface
		public Object getSliceData(int sliceNo)
		{
		    // Every slice returns the same whole array; callers must add getSliceOffset to find a
		    // slice.
		    return data;
		}

		public int getSliceOffset(int sliceNo)
		{
		    int [] dims = getVolumeDimensions(null);
		    int pgsize = dims[0] * dims[1];
		    // Example: 256x256 slices with offset 100 put slice 3 at 100 + 3*65536 = 196708.
		    return offset + sliceNo * pgsize;
		}

		public boolean isContiguous()
		{
		    return true;
		}

		// implementation of XjVolumeInfo
		public int getBitsPerVoxel()
		{
		    return 16;
		}

		public int getPixelType()
		{
		    return pixelType;
		}
    }


    /**
     * Carries its own geometry and a fixed set of header values instead of wrapping an
     * XjVolumeInfo.
     */
    private static class XjShortSimpleVolume implements XjMemVolume
    {
		private short[] data = null;
		private int offset = 0;
		private int pixelType = 0;
		private int bpp = 16;
		private int[] dims = new int[3];
		private double[] spacing = new double[3];
		private double[] origin = new double[3];
		private double[] xdir = new double[3];
		private double[] ydir = new double[3];
		private double[] zdir = new double[3];

		public XjShortSimpleVolume(short[] data, int offset, int pixelType, int[] dims, double[] spacing)
		{
		    this.offset = offset;
		    this.data = data;
		    this.pixelType = pixelType;
		    // Spacing and dims are copied, but the pixel array is kept by reference.
		    System.arraycopy(spacing, 0, this.spacing, 0, 3);
		    System.arraycopy(dims, 0, this.dims, 0, 3);

			// A half-voxel origin in x and y cancels the corner-mode correction. With spacing
			// (0.8, 0.8, 2), the origin (0.4, 0.4, 0) corrects to (0, 0, 0).
			origin[0] = spacing[0]*0.5;
			origin[1] = spacing[1]*0.5;
			origin[2] = 0.0;

			xdir[0] = spacing[0];
			xdir[1] = 0.0;
			xdir[2] = 0.0;

			ydir[0] = 0.0;
			ydir[1] = spacing[1];
			ydir[2] = 0.0;

			zdir[0] = 0.0;
			zdir[1] = 0.0;
			zdir[2] = spacing[2];
		}

		public XjShortSimpleVolume( short[] data, int offset, int pixelType, int bpp, int[] dims, double[] spacing, double[] origin, double[] xdir, double[] ydir, double[] zdir)
		{
		    this.offset = offset;
		    this.data = data;
		    this.pixelType = pixelType;
		    System.arraycopy(spacing, 0, this.spacing, 0, 3);
		    System.arraycopy(dims, 0, this.dims, 0, 3);
			this.bpp = bpp;
			
			// Origin and directions are copied element by element, so later changes to the
			// caller's arrays do not affect this volume.
			this.origin[0] = origin[0];
			this.origin[1] = origin[1];
			this.origin[2] = origin[2];

			this.xdir[0] = xdir[0];
			this.xdir[1] = xdir[1];
			this.xdir[2] = xdir[2];

			this.ydir[0] = ydir[0];
			this.ydir[1] = ydir[1];
			this.ydir[2] = ydir[2];

			this.zdir[0] = zdir[0];
			this.zdir[1] = zdir[1];
			this.zdir[2] = zdir[2];
		}
		
		public String getRelatedComposite()
		{
		    return null;
		}

		/**
		 * Header values do not vary by slice here, so sliceNo is ignored.
		 */
		public Object getVSliceValue(int sliceNo, int group, int element)
		{
		    return getValue(group, element);
		}

		// Fixed placeholder tag values, since this volume carries no header data.
		public Object getValue(int group, int element)
		{
			// Any tag not matched below returns this fixed string. Matched tags of group 0x18 or
			// 0x28 can also return null or numbers.
			Object value = "XXXXX";
			
			// The rescale and window tags return Doubles, which the calc methods above read
			// through their Number branch.
			if (group == 0x18 && element == 0x1120) {
				value = null;
			} else if (group == 0x28 && element == 0x1050) {
				value = new Double(400.0); // wl
			} else if (group == 0x28 && element == 0x1051) {
				value = new Double(800.0); // ww
			} else if (group == 0x28 && element == 0x1052) {
				value = new Double(0.0); // intercept
			} else if (group == 0x28 && element == 0x1053) {
				value = new Double(1.0); // slope
			} else {
				
				switch(group) {
				case 0x08:
					switch (element) {
					case 0x60:
						value = "CS"; break;
					case 0x70:
						value = "Example Tools"; break;
					case 0x80:
						value = "Jami Hospital"; break;
					case 0x1090:
						value = "Imager 2000"; break;
					case 0x1030:
						value = "Scan Job"; break;
					case 0x20: 
						value = "2/14/2009"; break;
					case 0x22:
						value = "2/14/2009"; break;
					case 0x30: 
						value = "9:01:24"; break;
					case 0x32: 
						value = "9:05:47"; break;
					case 0x1010:
						value = "Device Model"; break;
					}
					break;
					
				case 0x10:
					switch (element) {
					case 0x40:
						value = "M"; break;
					case 0x30:
						value = "5/20/1956"; break;
					case 0x10: // name
						value = "Joe Test"; break;
					case 0x1030:
						value = "190"; break;
					case 0x20: // patient id
						value = "12345"; break;
					case 0x1010: // patient age
						value = "32"; break;
					}
					break;
					
				case 0x20:
					switch (element) {
					case 0x10:
						value = "88"; break;
					case 0x11: // series number
						value = "1"; break;
					case 0x13:
						value = "1"; break;
					}
					break;
					
				case 0x28:
					switch(element) {
					case 0x10:
						// Row and column tags report the stored dims as strings.
						value = "" + dims[0]; break;
					case 0x11:
						value = "" + dims[1]; break;
					case 0x103:
						// Autoboxed to an Integer.
						value = 0; break; // pixrep	
					}
		
					break;
				}
			}
			return value;
		}

		public int getValues(XjTagValue[] tv)
		{
		    for (int i = 0; i < tv.length; i++) {
				// Each entry is filled in place, and the return value is the number of entries
				// filled.
				tv[i].value = getValue(tv[i].group, tv[i].element);
			}
			return tv.length;
		}

		/**
		 * Each geometry getter copies into the caller's array, or into a new array when given
		 * null, so callers never receive the internal fields.
		 */
		public double[] getRASOfOrigin(double[] ras_ulc){ 
			if (ras_ulc == null) ras_ulc = new double[3];
				ras_ulc[0] = origin[0];
				ras_ulc[1] = origin[1];
				ras_ulc[2] = origin[2];
			return ras_ulc; 
		}
		public int[] getVolumeDimensions( int[] dims){
			if (dims == null) dims = new int[3];
				dims[0] = this.dims[0];
				dims[1] = this.dims[1];
				dims[2] = this.dims[2];
			return dims; 
		}
		public double[] getXDirectionRAS(double[] ras_dx){ 
			if (ras_dx == null) ras_dx = new double[3];
				ras_dx[0] = xdir[0];
				ras_dx[1] = xdir[1];
				ras_dx[2] = xdir[2];
			return ras_dx; 
		}
		public double[] getYDirectionRAS(double[] ras_dy){ 
			if (ras_dy == null) ras_dy = new double[3];
				ras_dy[0] = ydir[0];
				ras_dy[1] = ydir[1];
				ras_dy[2] = ydir[2];
				return ras_dy; 
		}
		public double[] getZDirectionRAS(double[] ras_dz){ 
			if (ras_dz == null) ras_dz = new double[3];
				ras_dz[0] = zdir[0];
				ras_dz[1] = zdir[1];
				ras_dz[2] = zdir[2];
				return ras_dz; 
		}


		// implementation of XjVolume interface
		public Object getSliceData(int sliceNo)
		{
		    return data;
		}

		public int getSliceOffset(int sliceNo)
		{
		    // Uses the stored dims directly, with the same layout as XjShortLinearVolume.
		    int pgsize = dims[0] * dims[1];
		    return offset + sliceNo * pgsize;
		}

		public boolean isContiguous()
		{
		    return true;
		}

		// implementation of XjVolumeInfo
		public int getBitsPerVoxel()
		{
		    return bpp ;
		}

		public int getPixelType()
		{
		    return pixelType;
		}
    }

    /**
     * Presents a source volume at twice the resolution: directions are halved, dimensions doubled
     * and the origin shifted. The data array must already hold pixels at that doubled size.
     */
    private static class XjShortUpsampledVolume2X implements XjMemVolume
    {
		private short[] data = null;
		private int offset;
		private XjVolumeInfo volInfo = null;

		public XjShortUpsampledVolume2X( XjVolumeInfo volInfo, short[] data, int offset)
		{
		    this.volInfo = volInfo;
		    this.offset = offset;
		    this.data = data;
		}

		// implementation of XjVolume interface
		public Object getSliceData(int sliceNo)
		{
		    return data;
		}

		public int getSliceOffset(int sliceNo)
		{
		    int [] dims = getVolumeDimensions(null);
		    int pgsize = dims[0] * dims[1];
		    // pgsize uses the doubled dims, i.e. four times the source slice area.
		    return offset + sliceNo * pgsize;
		}

		public boolean isContiguous()
		{
		    return true;
		}

		// implementation of XjVolumeInfo
		public int getBitsPerVoxel()
		{
		    return volInfo.getBitsPerVoxel();
		}

		public int getPixelType()
		{
		    return volInfo.getPixelType();
		}

		public String getRelatedComposite()
		{
		    return volInfo.getRelatedComposite();
		}

		public Object getVSliceValue(int sliceNo, int group, int element)
		{
		    // Every upsampled slice reports the header values of source slice 0.
		    return volInfo.getVSliceValue(0, group, element);
		}

		public Object getValue(int group, int element)
		{
		    return volInfo.getValue(group, element);
		}

		public int getValues(XjTagValue[] tv)
		{
		    return volInfo.getValues(tv);
		}

		/**
	  	* Return the Ras of origin (upper left corner).  Note: this is the physical location of the
	  	* point in 3D space given the volumes volume coordinates (0,0,0).
	  	* @param [out] ras_ulc (optional) User alloc'd array to store the point.
	  	* @return (ras_ulc) in mm.
	  	*/
		public double[] getRASOfOrigin(double[] ras_ulc){ 
			// The source's undivided direction vectors are used here. New voxel centres sit half a
			// source step apart, so the first lies a quarter of a source voxel before the source
			// origin: origin 0 with spacing 1 gives -0.25.
			double v[] = volInfo.getRASOfOrigin(ras_ulc); 
			double xdir_original[] = volInfo.getXDirectionRAS(null);
			double ydir_original[] = volInfo.getYDirectionRAS(null);

			v[0] = v[0] - xdir_original[0] * 0.25 - ydir_original[0] * 0.25;
			v[1] = v[1] - xdir_original[1] * 0.25 - ydir_original[1] * 0.25;
			v[2] = v[2] - xdir_original[2] * 0.25 - ydir_original[2] * 0.25;

			return v; 
		}
		
		public int[] getVolumeDimensions( int[] dims) 
		{ 
			// The caller's dims array, if given, is filled by the source and then scaled in place.
			int v[] = volInfo.getVolumeDimensions(dims); 
			v[0] *= 2;
			v[1] *= 2;
			v[2] *= 2;
			// Slices interleave with the source slices, so n source slices become 2n-1. For
			// example, 256x256x10 becomes 512x512x19.
			v[2] -= 1;
			return v;
		}
		public double[] getXDirectionRAS(double[] ras_dx)
		{ 
			// Halving each direction vector halves the spacing to match the doubled voxel count.
			double v[] = volInfo.getXDirectionRAS(ras_dx);
			v[0] *= 0.5;
			v[1] *= 0.5;
			v[2] *= 0.5;
			return v; 
		}
		
		public double[] getYDirectionRAS(double[] ras_dy)
		{ 
			double v[] = volInfo.getYDirectionRAS(ras_dy);
			v[0] *= 0.5;
			v[1] *= 0.5;
			v[2] *= 0.5;
			return v; 
		}
		public double[] getZDirectionRAS(double[] ras_dz)
		{ 
			double v[] = volInfo.getZDirectionRAS(ras_dz);
			v[0] *= 0.5;
			v[1] *= 0.5;
			v[2] *= 0.5;
			return v; 
		}

    }
	
}
