/*
 * On a mouse click, changes the slab thickness of the enclosing T3DViewport: button 1 makes it
 * thinner by stepFactor, button 3 makes it thicker, and any other button only applies the clamp.
 * The viewport comes from the parent walk in listenTo or setCapable, or else from the click's
 * source. The minimum and maximum are worked out again on every click from the volume, the world
 * bounds and the look and eye points. The view clip is then set symmetric around zero.
 */
package com.ge.med.cse.cvf.j3d.action;

import com.ge.med.cse.cvf.idc.ViewTypeCapable;
import com.ge.med.cse.cvf.j3d.utils.J3DGeomUtils;
import com.ge.med.idc.Capable;
import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.xpv.ui.ActiveAnnotationControl;

import java.awt.Component;
import java.awt.event.MouseEvent;

public class J3DThicknessActiveAnnotation implements ActiveAnnotationControl {

	/**
	 * Thickness change per click, in the same units as the view clip.
	 */
	private static int stepFactor = 2;
	/**
	 * Static limits shared by all instances; both are recomputed on each click before use.
	 */
	private static double minThk = 0;
	private static double maxThk = 0;
	private T3DViewport vp = null;
	/**
	 * Scratch arrays that getWorldBounds fills on each click.
	 */
	private double[] ulc = new double[3];
	private double[] xside = new double[3];
	private double[] yside = new double[3];
	private double[] zside = new double[3];

	public String getShortDescription() {
		return "Adjust Slice Thickness";
	}

	/**
	 * Find the enclosing viewport of the given component.
	 */
	public void listenTo(Component c) {
		Component comp = c;
		while (comp != null && !(comp instanceof T3DViewport))
			comp = comp.getParent();
		if (comp instanceof T3DViewport)
			vp = (T3DViewport) comp;
	}

	public void setCapable(Capable capable) {
		if (capable instanceof Component)
			listenTo((Component) capable);
	}

	public void mouseClicked(MouseEvent e) {
		if (vp == null) {
			Component comp = (Component) e.getSource();
			while (comp != null && !(comp instanceof T3DViewport))
				comp = comp.getParent();
			if (comp instanceof T3DViewport)
				vp = (T3DViewport) comp;
		}

		vp.getWorldBounds(ulc, xside, yside, zside);

		ViewTypeCapable vtcap = (ViewTypeCapable) vp.getCapable(ViewTypeCapable.class.getName());
		// Oblique-controllable view types change how getMinSliceThickness computes the minimum.
		boolean obl = vtcap != null && vtcap.getViewType(vtcap.getViewType()).isObliqueControllable();
		minThk = J3DGeomUtils.getMinSliceThickness(vp.getVolume(), vp.getLookPoint(null), vp.getEyePoint(null), obl);
		maxThk = J3DGeomUtils.getMaxSliceThickness(ulc, xside, yside, zside, vp.getLookPoint(null), vp.getEyePoint(null));
		double[] clip = vp.getViewClip(null);
		// Current thickness is the span of the view clip.
		double old = clip[1] - clip[0];
		double thk = old;

		if (e.getButton() == MouseEvent.BUTTON1)
			thk -= stepFactor;
		else if (e.getButton() == MouseEvent.BUTTON3)
			thk += stepFactor;

		// Example: old 10, min 1, max 50; button 1 gives 8, button 3 gives 12; from old 2, button
		// 1 gives 0, which is clamped to 1.
		if (thk < minThk)
			thk = minThk;
		else if (thk > maxThk)
			thk = maxThk;

		// Render style switches to MAJOR_AXIS_MIP only when the slab grows off the minimum.
		// Example: old 1 at min 1, button 3 gives 3.
		if (thk > minThk && old <= minThk)
			vp.setRenderStyle("MAJOR_AXIS_MIP"); //$NON-NLS-1$
		// Example: thickness 8 gives the clip {-4, 4}.
		vp.setViewClip(new double[] { -thk / 2, thk / 2 });
		vp.repaint();
	}

	public void mousePressed(MouseEvent e) {

	}

	public void mouseReleased(MouseEvent e) {

	}

	public void mouseEntered(MouseEvent e) {

	}

	public void mouseExited(MouseEvent e) {

	}

	public void mouseDragged(MouseEvent e) {

	}

	public void mouseMoved(MouseEvent e) {

	}
}
