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

/**
 * Centers 3D Viewport on current cursor position.
 * This class detects cursor model and fetches current cursor model point and
 * the T3DViewport on which it is located is centered on that point
 * <p>
 * 		SYNC_CMD: J3D_CENTER_ON_CURSOR
 * </p>
 * <p>
 * 		Action Parameters: N/A
 * </p>
 */
public class J3DCenterOnCursorAction extends BaseAction {

	/* (non-Javadoc)
	 * @see com.ge.med.cse.cvf.base.BaseAction#getName()
	 */
	@Override
	protected String getName() {
		return "J3D_CENTER_ON_CURSOR";
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		String [] params = getParams();
		try {
			// This command takes no parameters. Any that are given are reported to the user and
			// cleared, and nothing else happens.
			if(params != null && params.length > 0) {
				getLogger().log(Level.WARNING, "Invalid parameter passed with command");
				getLogger().log(UserMessageLevel.USER_MSG,
						CvUtils.getResourceBundle().getString("INV_PARAM"));
				setParams(null);
				return;
			}

			XpViewport port = findSelectedViewportByClass(T3DViewport.class);
			// This also covers a null result when no 3D viewport is selected.
			if(!(port instanceof T3DViewport)) {
				return;
			}
			Component [] comps = ((T3DViewport)port).getT3DComponent().getComponents();
			if(comps == null || comps.length == 0) {
				return;
			}
			// Every cursor component moves the look point, so with several cursors the last one
			// found wins.
			for(int i = 0;i < comps.length; i++) {
				if(!(comps[i] instanceof Cursor3DVc)) {
					continue;
				}
				CPoint pt = ((Cursor3DVc)comps[i]).getCursorModel().getPoint(null);
				double [] newLookPt = new double[]{pt.x, pt.y, pt.z};
				// the eye moves with the look point, so the view pans and keeps its direction
				double [] eye = ((T3DViewport)port).getEyePoint(null);
				double [] look = ((T3DViewport)port).getLookPoint(null);
				for(int j = 0; j < 3; j++) {
					eye[j] += newLookPt[j] - look[j];
				}
				((T3DViewport)port).setCamera(eye, newLookPt, ((T3DViewport)port).getUp(null));
			}
		}
		catch(Exception exp) {
			// Errors are logged here and are not propagated to the caller.
			getLogger().log(Level.WARNING, "Exception during center on cursor operation, stack trace {0}", new Object[]{exp});
		}
	}
}
