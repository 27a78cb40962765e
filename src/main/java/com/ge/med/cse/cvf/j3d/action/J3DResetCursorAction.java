/*
 * Moves each 3D cursor in the selected T3DViewport back to that viewport's current look point. The
 * command takes no parameters: if any are given, it logs a warning, shows the user an
 * invalid-parameter message, clears them and stops. Any exception is logged as a warning and not
 * passed on.
 */
package com.ge.med.cse.cvf.j3d.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.j3d.Cursor3DVc;
import com.ge.med.terra.jami.j3d.T3DViewport;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.logging.Level;

public class J3DResetCursorAction extends BaseAction {

	@Override
	protected String getName() {
		return "J3D_RESET_CURSOR"; //$NON-NLS-1$
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String[] params = getParams();
		try {
			if (params != null && params.length > 0) {
				getLogger().log(Level.WARNING, "Invalid parameter passed with command"); //$NON-NLS-1$
				getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM")); //$NON-NLS-1$
				// Clears the parameters before returning, so they are not kept for a later run.
				setParams(null);
				return;
			}
			XpViewport port = findSelectedViewportByClass(T3DViewport.class);

			if (!(port instanceof T3DViewport))
				return;

			Component[] comps = ((T3DViewport) port).getT3DComponent().getComponents();
			if (comps == null || comps.length == 0)
				return;

			for (int i = 0; i < comps.length; i++) {
				// Each Cursor3DVc child gets a new point built from the look point, so a viewport
				// holding several cursors moves all of them to the same place.
				if (comps[i] instanceof Cursor3DVc)
					((Cursor3DVc) comps[i]).getCursorModel().setPoint(new CPoint(((T3DViewport) port).getLookPoint(null), (byte) 2));
			}

		} catch (Exception exp) {
			getLogger().log(Level.WARNING, "Exception during reseting 3d cursor, stack trace {0}", new Object[] { exp }); //$NON-NLS-1$
			return;
		}
	}
}
