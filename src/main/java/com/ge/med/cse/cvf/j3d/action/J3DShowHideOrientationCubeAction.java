/*
 * Toggles the visibility of every OrientationCubeVc in all T3DViewports together, then flips the
 * action's name. showOrientationCube is taken as the current visibility. The state and the name
 * flip even when no cube is found.
 */
package com.ge.med.cse.cvf.j3d.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.j3d.OrientationCubeVc;
import com.ge.med.terra.jami.j3d.T3DViewport;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.logging.Level;

public class J3DShowHideOrientationCubeAction extends BaseAction {
	protected static final String showActionName = "J3D_SHOW_OCUBE"; //$NON-NLS-1$
	protected static final String hideActionName = "J3D_HIDE_OCUBE"; //$NON-NLS-1$
	/**
	 * Static and shared by every instance. It starts as hide, matching showOrientationCube being
	 * true.
	 */
	protected static String actionName = hideActionName;
	protected boolean showOrientationCube = true;

	@Override
	protected String getName() {
		return actionName;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			XpViewport[] ports = findViewportsByClass(T3DViewport.class);
			for (XpViewport port : ports) {
				if (port instanceof T3DViewport) {
					Component[] comps = ((T3DViewport) port).getT3DComponent().getComponents();
					// A viewport with no components is skipped.
					if (comps == null || comps.length == 0)
						continue;

					for (int j = 0; j < comps.length; j++) {
						if (comps[j] instanceof OrientationCubeVc) {
							((OrientationCubeVc) comps[j]).setVisible(!showOrientationCube);
						}
					}
				}
			}
			// Example: with showOrientationCube true, the cubes are hidden, reConfigure(false)
			// picks the show name, and the flag becomes false.
			reConfigure(!showOrientationCube);
			showOrientationCube = !showOrientationCube;
		} catch (Exception exp) {
			getLogger().log(Level.WARNING, "Exception during show/hide 3d OrientationCube, stack trace {0}", new Object[] { exp }); //$NON-NLS-1$
			return;
		}
	}

	protected void reConfigure(boolean bol) {
		actionName = bol ? hideActionName : showActionName;
		super.configure();
	}
}
