package com.ge.med.cse.cvf.j3d.utils;

import com.ge.med.idc.T3DCapable;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Geometry helpers for building volumes from DICOM slices. A slice's location is the distance of
 * its image position (0020,0032) along the slice normal, the cross product of the row and column
 * directions of (0020,0037).
 */
public class J3DGeomUtils {

	/** The slices make a volume. */
	private static final int VOLUME_VALID = 0;
	/** Not all slices have the same rows and columns. */
	private static final int SIZE_MISMATCH = 1;
	/** Not all slices have the same orientation. */
	private static final int ORIENTATION_MISMATCH = 2;
	/** Not all slices have the same pixel spacing. */
	private static final int PIXEL_SPACING_MISMATCH = 3;
	/** Two slices lie at the same location. */
	private static final int DUPLICATE_SLICE = 4;
	/** The slices are not evenly spaced. */
	private static final int UNEVEN_SPACING = 5;

	private static final DMTag ROWS = new DMTag(0x0028, 0x0010);
	private static final DMTag COLUMNS = new DMTag(0x0028, 0x0011);
	private static final DMTag PIXEL_SPACING = new DMTag(0x0028, 0x0030);
	private static final DMTag POSITION = new DMTag(0x0020, 0x0032);
	private static final DMTag ORIENTATION = new DMTag(0x0020, 0x0037);

	/** Differences in direction cosines and in millimetres below this are ignored. */
	private static final double EPSILON = 1e-3;
	/** The part of the first gap that the other gaps may differ by. */
	private static final double GAP_TOLERANCE = 0.05;

	private J3DGeomUtils() {
	}

	/**
	 * Checks that the slices, in any order, make a volume: the same size, orientation and pixel
	 * spacing, and distinct, evenly spaced locations. Returns {@link #VOLUME_VALID} or the code of
	 * the first fault found; a slice without the geometry tags throws.
	 */
	public static int validateInputVolume(DMTagValueInterface[] imgs) {
		String rows = imgs[0].getValue(ROWS).toString();
		String cols = imgs[0].getValue(COLUMNS).toString();
		double[] orientation = doubles(imgs[0].getValue(ORIENTATION));
		double[] spacing = doubles(imgs[0].getValue(PIXEL_SPACING));
		double[] normal = normal(orientation);
		double[] location = new double[imgs.length];
		for (int i = 0; i < imgs.length; i++) {
			if (!rows.equals(imgs[i].getValue(ROWS).toString()) || !cols.equals(imgs[i].getValue(COLUMNS).toString()))
				return SIZE_MISMATCH;
			if (!same(orientation, doubles(imgs[i].getValue(ORIENTATION))))
				return ORIENTATION_MISMATCH;
			if (!same(spacing, doubles(imgs[i].getValue(PIXEL_SPACING))))
				return PIXEL_SPACING_MISMATCH;
			location[i] = JnVector3d.dot(doubles(imgs[i].getValue(POSITION)), normal);
		}
		Arrays.sort(location);
		double gap = (location.length > 1) ? location[1] - location[0] : 0;
		for (int i = 1; i < location.length; i++) {
			double g = location[i] - location[i - 1];
			if (g < EPSILON)
				return DUPLICATE_SLICE;
			if (Math.abs(g - gap) > GAP_TOLERANCE * gap + EPSILON)
				return UNEVEN_SPACING;
		}
		return VOLUME_VALID;
	}

	/**
	 * Returns the status key of a {@link #validateInputVolume} code: "DATA_VALID" for a volume,
	 * "VOLUME_NOT_SUPPORTED" for -1 (the check could not be made) and unknown codes.
	 */
	public static String getErrorString(int code) {
		switch (code) {
		case VOLUME_VALID:
			return "DATA_VALID";
		case SIZE_MISMATCH:
			return "INVALID_VOLUME_IMAGE_SIZE";
		case ORIENTATION_MISMATCH:
			return "INVALID_VOLUME_ORIENTATION";
		case PIXEL_SPACING_MISMATCH:
			return "INVALID_VOLUME_PIXEL_SPACING";
		case DUPLICATE_SLICE:
			return "INVALID_VOLUME_DUPLICATE_SLICE";
		case UNEVEN_SPACING:
			return "INVALID_VOLUME_SPACING";
		default:
			return "VOLUME_NOT_SUPPORTED";
		}
	}

	/**
	 * Sorts the slices by location, lowest first.
	 */
	public static void sortSlicesByLocation(DMObject[] slices) {
		Arrays.sort(slices, new Comparator<DMObject>() {
			public int compare(DMObject a, DMObject b) {
				return Double.compare(getSliceLocation(a), getSliceLocation(b));
			}
		});
	}

	/**
	 * Returns the location of a slice: its image position along its own normal.
	 */
	public static double getSliceLocation(DMTagValueInterface img) {
		return JnVector3d.dot(doubles(img.getValue(POSITION)), normal(doubles(img.getValue(ORIENTATION))));
	}

	/** The numbers of a multi-valued decimal string ("a\b\c") or of a numeric array. */
	private static double[] doubles(Object value) {
		if (value instanceof double[])
			return (double[]) value;
		if (value instanceof float[]) {
			float[] f = (float[]) value;
			double[] d = new double[f.length];
			for (int i = 0; i < f.length; i++)
				d[i] = f[i];
			return d;
		}
		String[] s = (value instanceof String[]) ? (String[]) value : value.toString().trim().split("\\\\");
		double[] d = new double[s.length];
		for (int i = 0; i < s.length; i++)
			d[i] = Double.parseDouble(s[i].trim());
		return d;
	}

	/** The slice normal of an orientation: row direction x column direction. */
	private static double[] normal(double[] o) {
		return new double[] { o[1] * o[5] - o[2] * o[4], o[2] * o[3] - o[0] * o[5], o[0] * o[4] - o[1] * o[3] };
	}

	private static boolean same(double[] a, double[] b) {
		if (a.length != b.length)
			return false;
		for (int i = 0; i < a.length; i++) {
			if (Math.abs(a[i] - b[i]) > EPSILON)
				return false;
		}
		return true;
	}

	/**
	 * The geometry of the volume of slices sorted by location (see {@link #sortSlicesByLocation}),
	 * in RAS: the first voxel of the first slice, the steps of one column, row and slice, and the
	 * voxels along x, y and z (columns, rows, slices). The slice step runs from the first slice to
	 * the last; a single slice steps one slice thickness (0018,0050) along its normal.
	 */
	public static void getVolumeGeometry(DMObject[] slices, double[] ras_ulc, double[] ras_dx, double[] ras_dy,
			double[] ras_dz, int[] dims) {
		double[] o = doubles(slices[0].getValue(ORIENTATION));
		double[] spacing = doubles(slices[0].getValue(PIXEL_SPACING));
		double[] first = ras(doubles(slices[0].getValue(POSITION)));
		double[] last = ras(doubles(slices[slices.length - 1].getValue(POSITION)));
		dims[0] = Integer.parseInt(slices[0].getValue(COLUMNS).toString().trim());
		dims[1] = Integer.parseInt(slices[0].getValue(ROWS).toString().trim());
		dims[2] = slices.length;
		// Pixel Spacing is the row spacing, then the column spacing
		double[] row = ras(new double[] { o[0], o[1], o[2] });
		double[] col = ras(new double[] { o[3], o[4], o[5] });
		double[] n = ras(normal(o));
		double thickness = (slices.length > 1) ? 0 : Double.parseDouble(slices[0].getValue(SLICE_THICKNESS).toString().trim());
		for (int i = 0; i < 3; i++) {
			ras_ulc[i] = first[i];
			ras_dx[i] = row[i] * spacing[1];
			ras_dy[i] = col[i] * spacing[0];
			ras_dz[i] = (slices.length > 1) ? (last[i] - first[i]) / (slices.length - 1) : n[i] * thickness;
		}
	}

	/** A DICOM patient (LPS) vector in RAS. */
	private static double[] ras(double[] lps) {
		return new double[] { -lps[0], -lps[1], lps[2] };
	}

	private static final DMTag SLICE_THICKNESS = new DMTag(0x0018, 0x0050);

	/**
	 * Rounds each coordinate of the point to the nearest whole number.
	 */
	public static void roundPoint(JnVector3d pt) {
		pt.x = Math.rint(pt.x);
		pt.y = Math.rint(pt.y);
		pt.z = Math.rint(pt.z);
	}

	/**
	 * The field of view that shows the whole box of the volume (corner ulc, sides xside, yside,
	 * zside) to a camera at eye looking at look with the given up: the larger of the box's extents
	 * across the view, up and right.
	 */
	public static double getDefaultDFOV(double[] ulc, double[] xside, double[] yside, double[] zside, double[] look,
			double[] up, double[] eye) {
		double[] v = viewDirection(look, eye);
		double[] u = up.clone();
		JnVector3d.normalize(u);
		double[] r = JnVector3d.cross(u, v).toArray();
		return Math.max(extent(u, xside, yside, zside), extent(r, xside, yside, zside));
	}

	/**
	 * The thickest slab a camera at eye looking at look can have: the extent of the volume's box
	 * along the view.
	 */
	public static double getMaxSliceThickness(double[] ulc, double[] xside, double[] yside, double[] zside,
			double[] look, double[] eye) {
		double[] v = viewDirection(look, eye);
		return extent(v, xside, yside, zside);
	}

	/**
	 * The thinnest slab: one voxel along the view, i.e. the voxel spacing of the volume axis
	 * nearest to the view; an oblique view takes the finest spacing of the volume. 0 without a
	 * volume.
	 */
	public static double getMinSliceThickness(XjVolumeInfo vol, double[] look, double[] eye, boolean oblique) {
		if (vol == null)
			return 0;
		double[] v = viewDirection(look, eye);
		double[][] axes = { vol.getXDirectionRAS(null), vol.getYDirectionRAS(null), vol.getZDirectionRAS(null) };
		double min = Double.MAX_VALUE;
		double best = 0;
		double nearest = -1;
		for (int i = 0; i < 3; i++) {
			double len = JnVector3d.length(axes[i]);
			double cos = Math.abs(JnVector3d.dot(axes[i], v)) / len;
			min = Math.min(min, len);
			if (cos > nearest) {
				nearest = cos;
				best = len;
			}
		}
		return oblique ? min : best;
	}

	/**
	 * Pans the view so that the centre of the volume's box is in the middle of its field of view;
	 * the slice shown (the look point's depth along the view) stays.
	 */
	public static void centerOnFOV(T3DCapable t3d) {
		double[] ulc = new double[3], xside = new double[3], yside = new double[3], zside = new double[3];
		t3d.getWorldBounds(ulc, xside, yside, zside);
		double[] look = t3d.getLookPoint(null);
		double[] eye = t3d.getEyePoint(null);
		double[] v = viewDirection(look, eye);
		double[] d = new double[3];
		for (int i = 0; i < 3; i++)
			d[i] = ulc[i] + (xside[i] + yside[i] + zside[i]) / 2 - look[i];
		double depth = JnVector3d.dot(d, v);
		for (int i = 0; i < 3; i++) {
			double shift = d[i] - depth * v[i];
			look[i] += shift;
			eye[i] += shift;
		}
		t3d.setCamera(eye, look, t3d.getUp(null));
		t3d.repaint();
	}

	/** The length of the box along the unit vector d. */
	private static double extent(double[] d, double[] xside, double[] yside, double[] zside) {
		return Math.abs(JnVector3d.dot(xside, d)) + Math.abs(JnVector3d.dot(yside, d))
				+ Math.abs(JnVector3d.dot(zside, d));
	}

	/** The unit vector from eye to look. */
	private static double[] viewDirection(double[] look, double[] eye) {
		double[] v = new double[3];
		JnVector3d.sub(look, eye, v);
		JnVector3d.normalize(v);
		return v;
	}
}
