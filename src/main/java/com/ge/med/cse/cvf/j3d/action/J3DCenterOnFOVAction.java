package com.ge.med.cse.cvf.j3d.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.j3d.utils.J3DGeomUtils;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.T3DCapable;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

/**
 * 3D Viewport action for centering a 3D volumetric data view to the center of the same view's FOV.
 * <p>
 *
 * 	SYNC_CMD: J3D_CENTER_ON_FOV
 * </p>
 *
 * <p>
 * 	ACTION_PARAMS: NA
 * </p>
 *
 */
public class J3DCenterOnFOVAction extends BaseAction {

	/* (non-Javadoc)
	 * @see com.ge.med.cse.cvf.base.BaseAction#getName()
	 */
	@Override
	protected String getName() {
		return "J3D_CENTER_ON_FOV";
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		String [] params = getParams();
		try {			
			// Parameters are rejected and cleared, and in that case the view is not centered.
			if(params != null && params.length > 0) {
				getLogger().log(Level.WARNING, "Invalid parameter passed with command");
				getLogger().log(UserMessageLevel.USER_MSG,
						CvUtils.getResourceBundle().getString("INV_PARAM"));
				setParams(null);
			}
			else {
				// A null from getCapable() throws here and is only logged by the catch below.
				T3DCapable t3dcap = (T3DCapable) getCapable().getCapable(T3DCapable.class.getName());
				J3DGeomUtils.centerOnFOV(t3dcap);
			}

		}
		catch(Exception exp) {
			getLogger().log(Level.WARNING, "Exception during center on fov operation, stack trace {0}", new Object[]{exp});
		}
	}
}
