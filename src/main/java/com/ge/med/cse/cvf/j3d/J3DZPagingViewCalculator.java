package com.ge.med.cse.cvf.j3d;

import com.ge.med.jnu.JnVector3d;

/**
 * Pages a view through the slices of the volume: frame i is the plane of slice i. The look point
 * moves along the slices' normal onto that plane, the eye with it, and the up vector stays.
 */
public class J3DZPagingViewCalculator extends ViewCalculator {

	/** The unit normal of the slices. */
	private double[] normal = new double[3];

	/** The RAS of the first voxel. */
	private double[] origin = new double[3];

	protected void updateContent() {
		if (!readCamera())
			return;
		volumeGeom.getRASOfOrigin(origin);
		JnVector3d.cross(xdir, ydir, normal);
		JnVector3d.normalize(normal);
		double step = JnVector3d.dot(zdir, normal);
		if (step == 0)
			return;

		double[] d = new double[3];
		JnVector3d.sub(origin, currentLookPt, d);
		firstLookPt.set(currentLookPt);
		firstLookPt.scaleAdd(JnVector3d.dot(d, normal), normal);

		setViews(vdims[2], Math.max(0, Math.min(vdims[2] - 1, getViewIndex(currentEyePt, currentLookPt, currentUp))));
	}

	public void getView(int index, double[] eyePt, double[] lookPt, double[] up) {
		double[] offset = new double[3];
		JnVector3d.sub(currentEyePt, currentLookPt, offset);
		JnVector3d.scaleAdd(firstLookPt.toArray(), normal, index * JnVector3d.dot(zdir, normal), lookPt);
		JnVector3d.add(lookPt, offset, eyePt);
		System.arraycopy(currentUp, 0, up, 0, 3);
	}

	public int getViewIndex(double[] eyePt, double[] lookPt, double[] up) {
		double[] d = new double[3];
		JnVector3d.sub(lookPt, origin, d);
		double step = JnVector3d.dot(zdir, normal);
		return (step != 0) ? (int) Math.round(JnVector3d.dot(d, normal) / step) : 0;
	}
}
