package com.ge.med.cse.cvf.j3d;

import com.ge.med.jnu.JnVector3d;

/**
 * Turns a view around the volume: frame i is the view turned i times 10 degrees about the up
 * vector through the look point, from the view the calculator found first (after a volume is
 * set). The distance of the eye stays.
 */
public class J3DRotateViewCalculator extends ViewCalculator {

	/** The number of frames of a full turn. */
	private static final int STEPS = 36;

	/** The unit direction from the look point to the eye at frame 0, and the axis of the turn. */
	private double[] refDir = null, axis = new double[3];

	protected void reset() {
		super.reset();
		refDir = null;
	}

	protected void updateContent() {
		if (!readCamera())
			return;
		int pos = 0;
		if (refDir == null) {
			refDir = new double[3];
			JnVector3d.sub(currentEyePt, currentLookPt, refDir);
			JnVector3d.normalize(refDir);
			System.arraycopy(currentUp, 0, axis, 0, 3);
			JnVector3d.normalize(axis);
			firstLookPt.set(currentLookPt);
		} else {
			pos = getViewIndex(currentEyePt, currentLookPt, currentUp);
		}
		setViews(STEPS, pos);
	}

	public void getView(int index, double[] eyePt, double[] lookPt, double[] up) {
		double angle = 2 * Math.PI * index / STEPS;
		double[] side = JnVector3d.cross(axis, refDir).toArray();
		double dist = JnVector3d.distance(currentEyePt, currentLookPt);
		System.arraycopy(currentLookPt, 0, lookPt, 0, 3);
		for (int k = 0; k < 3; k++)
			eyePt[k] = lookPt[k] + dist * (Math.cos(angle) * refDir[k] + Math.sin(angle) * side[k]);
		System.arraycopy(axis, 0, up, 0, 3);
	}

	public int getViewIndex(double[] eyePt, double[] lookPt, double[] up) {
		if (refDir == null)
			return 0;
		double[] d = new double[3];
		JnVector3d.sub(eyePt, lookPt, d);
		double[] side = JnVector3d.cross(axis, refDir).toArray();
		double angle = Math.atan2(JnVector3d.dot(d, side), JnVector3d.dot(d, refDir));
		int index = (int) Math.round(angle * STEPS / (2 * Math.PI));
		return (index + STEPS) % STEPS;
	}
}
