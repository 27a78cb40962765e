package com.ge.med.cse.cvf.j3d;

import com.ge.med.jnu.JnVector3d;

/**
 * Pages a view through the volume along its view direction: frame i is the plane i voxel steps
 * (the spacing of the volume axis nearest to the view) from the plane of the volume's box
 * nearest to the eye. The eye keeps its offset from the look point, and the up vector stays.
 */
public class J3DDefaultPagingViewCalculator extends ViewCalculator {

	/** The unit view direction (eye to look point). */
	private double[] dir = new double[3];

	/** The step between frames. */
	private double spacing = 0;

	protected void updateContent() {
		if (!readCamera())
			return;
		JnVector3d.sub(currentLookPt, currentEyePt, dir);
		if (JnVector3d.length(dir) == 0)
			return;
		JnVector3d.normalize(dir);
		spacing = getDefaultSpacing(dir);
		if (spacing <= 0)
			return;

		// the depths of the box's corners along the view
		double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
		double[] corner = new double[3];
		for (int i = 0; i < 8; i++) {
			for (int k = 0; k < 3; k++)
				corner[k] = ulc[k] + ((i & 1) * xside[k]) + (((i >> 1) & 1) * yside[k]) + (((i >> 2) & 1) * zside[k]);
			double depth = JnVector3d.dot(corner, dir);
			min = Math.min(min, depth);
			max = Math.max(max, depth);
		}
		double lookDepth = JnVector3d.dot(currentLookPt, dir);
		firstLookPt.set(currentLookPt);
		firstLookPt.scaleAdd(min - lookDepth, dir);

		int views = (int) Math.floor((max - min) / spacing + 1e-6) + 1;
		setViews(views, Math.max(0, Math.min(views - 1, (int) Math.round((lookDepth - min) / spacing))));
	}

	public void getView(int index, double[] eyePt, double[] lookPt, double[] up) {
		double[] offset = new double[3];
		JnVector3d.sub(currentEyePt, currentLookPt, offset);
		JnVector3d.scaleAdd(firstLookPt.toArray(), dir, index * spacing, lookPt);
		JnVector3d.add(lookPt, offset, eyePt);
		System.arraycopy(currentUp, 0, up, 0, 3);
	}

	public int getViewIndex(double[] eyePt, double[] lookPt, double[] up) {
		double[] d = new double[3];
		JnVector3d.sub(lookPt, firstLookPt.toArray(), d);
		return (spacing > 0) ? (int) Math.round(JnVector3d.dot(d, dir) / spacing) : 0;
	}
}
