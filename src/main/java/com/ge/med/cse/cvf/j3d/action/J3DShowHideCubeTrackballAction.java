/*
 * Shows or hides the cube trackball on the selected oblique-controllable 3D viewport and keeps the
 * action's name in step with its visibility. showCubeTrackball holds what the next run will do.
 * reConfigure sets it to the opposite of the visibility it is given, picks the matching name and
 * calls configure. setCapable adds a selection listener to each J3DViewport. When such a viewport
 * with an oblique view type becomes selected, the state is read again from its CubeTrackball.
 */
package com.ge.med.cse.cvf.j3d.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.idc.ViewTypeCapable;
import com.ge.med.cse.cvf.j3d.AbstractViewType;
import com.ge.med.cse.cvf.j3d.J3DViewport;
import com.ge.med.idc.Capable;
import com.ge.med.idc.Selectable;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.j3d.CubeTrackball;
import com.ge.med.terra.jami.j3d.T3DViewport;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;

public class J3DShowHideCubeTrackballAction extends BaseAction {

	protected static final String showActionName = "J3D_SHOW_CUBETB"; //$NON-NLS-1$
	protected static final String hideActionName = "J3D_HIDE_CUBETB"; //$NON-NLS-1$
	/**
	 * Static, so every instance shares one name. It starts as hide while showCubeTrackball is
	 * false, which means the first run hides.
	 */
	protected static String actionName = hideActionName;
	protected boolean showCubeTrackball = false;

	@Override
	protected String getName() {
		return actionName;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// 3D cube trackball only shows on oblique viewport
		try {
			XpViewport port = findSelectedViewportByClass(T3DViewport.class);
			// The selected viewport must itself implement ViewTypeCapable; otherwise nothing
			// happens.
			if (port instanceof ViewTypeCapable) {
				ViewTypeCapable ctCap = (ViewTypeCapable) port.getCapable(ViewTypeCapable.class.getName());
				ViewTypeCapable.ViewTypeActor vtActor = ctCap.getViewType(ctCap.getViewType());
				// Non-oblique view types, and actors that are not AbstractViewType, are left
				// untouched.
				if (!vtActor.isObliqueControllable() || !(vtActor instanceof AbstractViewType))
					return;
				AbstractViewType obType = (AbstractViewType) vtActor;
				// Example: with showCubeTrackball false, the trackball is hidden, and
				// reConfigure(false) sets showCubeTrackball to true and the name to show.
				if (!showCubeTrackball) {
					obType.hideTrackBall();
					reConfigure(false);
				} else {
					obType.showTrackBall();
					reConfigure(true);
				}
			}
		} catch (Exception exp) {
			getLogger().log(Level.WARNING, "Exception during show/hide orientation cube, stack trace {0}", new Object[] { exp }); //$NON-NLS-1$
			return;
		}
	}

	@Override
	public void setCapable(Capable cap) {
		super.setCapable(cap);
		// Only viewports that exist when setCapable runs get the listener.
		XpViewport[] port = findViewportsByClass(T3DViewport.class);
		if (port != null) {
			for (int i = 0; i < port.length; i++) {
				if (port[i] instanceof J3DViewport) {
					Selectable selectable = (Selectable) port[i].getCapable(Selectable.class.getName());
					selectable.addPropertyChangeListener("COMPONENT_SELECTED", selListener); //$NON-NLS-1$
				}
			}
		}
	}

	PropertyChangeListener selListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {
			// Only selection (new value "true") is handled; deselection events are ignored.
			if (!evt.getNewValue().toString().equals("true")) //$NON-NLS-1$
				return;
			if (evt.getSource() instanceof J3DViewport) {
				if (evt.getSource() instanceof ViewTypeCapable) {
					ViewTypeCapable ctCap = (ViewTypeCapable) ((Capable) evt.getSource()).getCapable(ViewTypeCapable.class.getName());
					ViewTypeCapable.ViewTypeActor vtActor = ctCap.getViewType(ctCap.getViewType());
					if (vtActor.isObliqueControllable())
						reConfigure(isTrackBallVisible((J3DViewport) evt.getSource()));
				}
			}
		}
	};

	/**
	 * Returns the visibility of the first CubeTrackball child, or false if there is none.
	 */
	private boolean isTrackBallVisible(J3DViewport t3dport) {
		if (t3dport == null)
			return false;
		Component[] comps = t3dport.getT3DComponent().getComponents();
		CubeTrackball trackBall = null;
		for (int i = 0; i < comps.length; i++) {
			if (comps[i] instanceof CubeTrackball) {
				trackBall = (CubeTrackball) comps[i];
				break;
			}
		}
		return (trackBall == null) ? false : trackBall.isVisible();
	}

	protected void reConfigure(boolean bol) {
		// bol is the current visibility, so the next run does the opposite.
		showCubeTrackball = !bol;
		actionName = bol ? hideActionName : showActionName;
		super.configure();
	}

}
