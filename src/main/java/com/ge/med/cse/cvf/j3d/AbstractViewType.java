package com.ge.med.cse.cvf.j3d;

import com.ge.med.cse.cvf.controls.CvMouseController;
import com.ge.med.cse.cvf.idc.ViewTypeCapable;
import com.ge.med.cse.cvf.j3d.action.J3DResetCursorAction;
import com.ge.med.cse.cvf.j3d.action.J3DViewResetAction;
import com.ge.med.cse.cvf.j3d.utils.J3DGeomUtils;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.XpMouseController;
import com.ge.med.terra.jami.j3d.CubeTrackball;
import com.ge.med.terra.jami.j3d.Cursor3DVc;
import com.ge.med.terra.jami.j3d.T3DViewport;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.lang.reflect.Constructor;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Abstract implementation of {@link ViewTypeCapable.ViewTypeActor} used as the
 * base class for all {@link T3DViewport} view types.
 */
public abstract class AbstractViewType implements ViewTypeCapable.ViewTypeActor {

	/** The viewport being acted on */
	protected T3DViewport t3dport = null;

	/** The mouse controller */
	protected XpMouseController mouseController = null;

	/** Class logger */
	protected static final Logger logger = Logger.getLogger(AbstractViewType.class.getName());

	/** The property that defines the mouse controller */
	private static final String mouseControllerClass = CvPropertiesManager.getProperty("J3D.MouseController",
			CvMouseController.class.getName());

	/**
	 * Instantiates a new abstract view type; creates the mouse controller.
	 */
	public AbstractViewType() {
		// This runs from the base constructor, so an overriding createMouseController runs before
		// the subclass's field initializers.
		mouseController = createMouseController(CvPropertiesManager.getProperties());
	}

	/**
	 * Creates and returns the mouse controller as indicated by the properties.
	 * 
	 * @param prop
	 *            the properties
	 * 
	 * @return the mouse controller
	 */
	protected XpMouseController createMouseController(Properties prop) {

		try {
			// mouseControllerClass is read once, when the class loads, so later property changes
			// do not affect new controllers. The class needs a public (String, Properties) or
			// (String) constructor and is created under the name "J3D".
			Class mcClass = Class.forName(mouseControllerClass, true, AbstractViewType.class.getClassLoader());
			Constructor cons = null;
			try {
				cons = mcClass.getConstructor(String.class, Properties.class);
			} catch (NoSuchMethodException nsme) {
				// No (String, Properties) constructor; the String constructor is tried below.
			}
			if (cons != null) {
				return (XpMouseController) cons.newInstance("J3D", prop);
			}
			cons = mcClass.getConstructor(String.class);
			return (XpMouseController) cons.newInstance("J3D");

		} catch (Exception e) {
			e.printStackTrace();
			logger.log(Level.SEVERE, "Exception in mouse controller creation", e);
			// Any reflection failure is logged and gives null, so mouseController may be null.
			return null;
		}
	}

	/**
	 * Sets this view type's view port.
	 * 
	 * @param viewport
	 *            the viewport
	 */
	public void setPort(T3DViewport viewport) {
		// Setting the same port again does nothing: no resync, no DFOV reset and no repaint.
		if (viewport == t3dport) {
			return;
		}
		t3dport = viewport;

		// This also runs for a null port, so syncPort implementations must accept a null t3dport.
		syncPort();
		// resetDFOV reads the port's look, up and eye points, so it must follow syncPort. The
		// refresh comes last so it shows both.
		resetDFOV();
		refreshPort();
	}

	/** Synchronizes the viewport's state with this view type */
	protected abstract void syncPort();

	/**
	 * {@inheritDoc}. The base AbstractViewType always returns false; override
	 * for oblique capable view types.
	 */
	public boolean isObliqueControllable() {
		return false;
	}

	
	
	/**
	 * {@inheritDoc}. The base AbstractViewType always returns false; override
	 * for 3D view types.
	 */
	public boolean is3DViewType() {
		return false;
	}

	/**
	 * {@inheritDoc}.
	 */
	public boolean isVolumeLayersAllowed() {
		return true;
	}

	/**
	 * {@inheritDoc}.
	 */
	public boolean isViewLinkable() {
		return true;
	}

	/**
	 * Refresh the viewport by forcing a repaint event.
	 */
	public void refreshPort() {
		if (t3dport != null) {
			t3dport.refreshContents();
			t3dport.repaint();
		}
	}

	/**
	 * Reset the viewport's state, including the 3D cursor and field of view.
	 */
	public void reset() {
		resetDFOV();
		reset3dCursor();
		refreshPort();
	}

	/**
	 * @return the current 3D cursor location, in the 3D viewport's world
	 * coordinate space.
	 */
	protected CPoint getCursorLocation() {

		// Null when there is no port, no child component or no Cursor3DVc among the children. The
		// first cursor found wins.
		if (t3dport == null) {
			return null;
		}

		Component[] comps = t3dport.getT3DComponent().getComponents();
		if (comps == null || comps.length == 0) {
			return null;
		}

		for (int i = 0; i < comps.length; i++) {
			if (comps[i] instanceof Cursor3DVc) {
				return ((Cursor3DVc) comps[i]).getCursorModel().getPoint(null);
			}
		}
		return null;
	}

	/**
	 * Show the trackball, creating it if needed.
	 */
	public void showTrackBall() {

		if (t3dport == null) {
			return;
		}
		Component[] comps = t3dport.getT3DComponent().getComponents();

		CubeTrackball trackBall = null;
		for (int i = 0; i < comps.length; i++) {
			if (comps[i] instanceof CubeTrackball) {
				trackBall = (CubeTrackball) comps[i];
				break;
			}
		}
		// hideTrackBall removes the component instead of hiding it, so after a hide this branch
		// builds a new trackball. The else covers one that is present but not visible.
		if (trackBall == null) {
			CubeTrackball tb = new CubeTrackball();
			tb.setT3DCapable(t3dport);
			t3dport.getT3DComponent().add(tb);
		} else {
			trackBall.setVisible(true);
		}
		t3dport.repaint();
		t3dport.validate();
	}

	/**
	 * Hide the trackball.
	 */
	public void hideTrackBall() {

		if (t3dport == null) {
			return;
		}
		Component[] comps = t3dport.getT3DComponent().getComponents();

		CubeTrackball trackBall = null;
		for (int i = 0; i < comps.length; i++) {
			if (comps[i] instanceof CubeTrackball) {
				trackBall = (CubeTrackball) comps[i];
				break;
			}
		}
		if (trackBall != null) {
			t3dport.getT3DComponent().remove(trackBall);
			t3dport.repaint();
			t3dport.validate();
		}
	}

	/** Default field of view variables */
	private double[] ulc = new double[3], xside = new double[3], yside = new double[3], zside = new double[3];

	/**
	 * Resets this viewport's default field of view.
	 */
	protected void resetDFOV() {

		if (t3dport == null) {
			return;
		}

		// getWorldBounds fills ulc and the side arrays in place, and they are reused on every
		// call.
		t3dport.getWorldBounds(ulc, xside, yside, zside);
		double dfov = J3DGeomUtils.getDefaultDFOV(ulc, xside, yside, zside, t3dport.getLookPoint(null),
				t3dport.getUp(null), t3dport.getEyePoint(null));

		// Only the view height changes. Camera position and orientation stay as they are.
		t3dport.setViewHeight(dfov);
	}

	/** The reset cursor action object */
	private J3DResetCursorAction cra = new J3DResetCursorAction();

	/**
	 * Resets the 3D cursor through the reset cursor action.
	 */
	protected void reset3dCursor() {
		// The action is retargeted on every call and may get a null port here.
		cra.setCapable(t3dport);
		cra.actionPerformed(new ActionEvent(t3dport, 0, null));
	}

	/** Singleton static instances of J3DViewResetActions */
	private static J3DViewResetAction sAction = new J3DViewResetAction.S();
	private static J3DViewResetAction iAction = new J3DViewResetAction.I();
	private static J3DViewResetAction aAction = new J3DViewResetAction.A();
	private static J3DViewResetAction pAction = new J3DViewResetAction.P();
	private static J3DViewResetAction rAction = new J3DViewResetAction.R();
	private static J3DViewResetAction lAction = new J3DViewResetAction.L();

	/**
	 * Set the {@link J3DViewResetAction} to the specified view type, on the
	 * specified viewport, centered on the specified cursor location. A null
	 * cursor location will skip setting the view point.
	 * 
	 * @param port
	 *            the port
	 * @param viewOrientation
	 *            the view orientation
	 * @param look_ras
	 *            the look ras
	 */
	protected static void setViewOrientation(T3DViewport port, String viewOrientation, CPoint look_ras) {

		if (port == null) {
			return;
		}

		// Without a volume nothing changes, not even the look point.
		if (port.getVolume() == null) {
			return;
		}

		// Orientation letters match case-insensitively. Any other letter only moves the look
		// point, and a null orientation throws NullPointerException.
		String v = viewOrientation.toLowerCase();
		// With no cursor location the action centers on the volume instead.
		boolean centerOnVolume = look_ras == null;

		// only move the look point if told to do so.
		if (look_ras != null) {
			port.setLookPoint(look_ras.generateArray());
		}

		// These actions are static and shared by all view types, so each branch sets target and
		// flags just before running. Calls must not run concurrently.
		ActionEvent ev = new ActionEvent(port, 0, v);
		if (v.equals("a")) {
			aAction.setTarget(port);
			aAction.setCenterOnVolume(centerOnVolume);
			aAction.setCenterOnFOV(true);
			aAction.actionPerformed(ev);
		} else if (v.equals("p")) {
			pAction.setTarget(port);
			pAction.setCenterOnVolume(centerOnVolume);
			pAction.setCenterOnFOV(true);
			pAction.actionPerformed(ev);
		} else if (v.equals("s")) {
			sAction.setTarget(port);
			sAction.setCenterOnVolume(centerOnVolume);
			sAction.setCenterOnFOV(true);
			sAction.actionPerformed(ev);
		} else if (v.equals("i")) {
			iAction.setTarget(port);
			iAction.setCenterOnVolume(centerOnVolume);
			iAction.setCenterOnFOV(true);
			iAction.actionPerformed(ev);
		} else if (v.equals("l")) {
			lAction.setTarget(port);
			lAction.setCenterOnVolume(centerOnVolume);
			lAction.setCenterOnFOV(true);
			lAction.actionPerformed(ev);
		} else if (v.equals("r")) {
			rAction.setTarget(port);
			rAction.setCenterOnVolume(centerOnVolume);
			rAction.setCenterOnFOV(true);
			rAction.actionPerformed(ev);
		}
	}
}
