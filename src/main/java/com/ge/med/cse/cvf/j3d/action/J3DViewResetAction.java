package com.ge.med.cse.cvf.j3d.action;

import com.ge.med.cse.cvf.j3d.utils.J3DGeomUtils;
import com.ge.med.idc.T3DCapable;
import com.ge.med.terra.jami.j3d.ViewResetAction;

import java.awt.event.ActionEvent;

/**
 * Turns a 3D view to look at the patient from one side (the nested classes S, I, A, P, L and R),
 * keeping the look point or moving it to the centre of the volume first, and centring the volume
 * in the field of view afterwards if asked to.
 */
public class J3DViewResetAction extends ViewResetAction {

	private T3DCapable target = null;

	private boolean centerOnVolume = false;

	private boolean centerOnFOV = false;

	public J3DViewResetAction(String side) {
		super(null, side, null);
	}

	public void setTarget(T3DCapable target) {
		super.setTarget(target);
		this.target = target;
	}

	/** Whether the look point moves to the centre of the volume before turning. */
	public void setCenterOnVolume(boolean center) {
		centerOnVolume = center;
	}

	/** Whether the view is panned to centre the volume in its field of view after turning. */
	public void setCenterOnFOV(boolean center) {
		centerOnFOV = center;
	}

	public void actionPerformed(ActionEvent e) {
		if (target == null)
			return;
		if (centerOnVolume) {
			double[] ulc = new double[3], xside = new double[3], yside = new double[3], zside = new double[3];
			target.getWorldBounds(ulc, xside, yside, zside);
			double[] look = target.getLookPoint(null);
			double[] eye = target.getEyePoint(null);
			for (int i = 0; i < 3; i++) {
				double shift = ulc[i] + (xside[i] + yside[i] + zside[i]) / 2 - look[i];
				look[i] += shift;
				eye[i] += shift;
			}
			target.setCamera(eye, look, target.getUp(null));
		}
		super.actionPerformed(e);
		if (centerOnFOV)
			J3DGeomUtils.centerOnFOV(target);
	}

	public static class S extends J3DViewResetAction {
		public S() {
			super("S");
		}
	}

	public static class I extends J3DViewResetAction {
		public I() {
			super("I");
		}
	}

	public static class A extends J3DViewResetAction {
		public A() {
			super("A");
		}
	}

	public static class P extends J3DViewResetAction {
		public P() {
			super("P");
		}
	}

	public static class L extends J3DViewResetAction {
		public L() {
			super("L");
		}
	}

	public static class R extends J3DViewResetAction {
		public R() {
			super("R");
		}
	}
}
