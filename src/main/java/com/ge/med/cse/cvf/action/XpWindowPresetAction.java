/*
 * actionPerformed takes the preset name from the single command parameter if one was given,
 * otherwise from setPreset. It then looks the name up in the WWWL model of the current modality
 * and sets the window bounds of the capable.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.model.WWWLModel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.WindowLevelCapable;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

/**
 * Applies a window width/level preset of the shown modality (WWWLModel) to the capable: the
 * preset set with setPreset, or the one named by the command's parameter ("wl 2").
 */
public class XpWindowPresetAction extends BaseAction {

	private String preset = null;

	@Override
	protected String getName() {
		return "XP_WINDOW_PRESET";
	}

	public void setPreset(String preset) {
		this.preset = preset;
	}

	public void actionPerformed(ActionEvent e) {
		String[] params = getParams();
		// Clearing the parameters makes a later run without parameters fall back to the stored
		// preset.
		setParams(null);
		String name = preset;
		if (params != null) {
			if (params.length != 1) {
				getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
				return;
			}
			name = params[0];
		}
		WindowLevelCapable wlc = getWindowLevelCapable();
		String modality = getCurrentModality();
		if (wlc == null || modality == null || name == null) {
			getLogger().log(Level.WARNING, "No image or preset to window");
			return;
		}
		double[] wwwl = WWWLModel.getModel(modality).getWWWL(name);
		if (wwwl == null) {
			getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
			return;
		}
		// The window is level ± width / 2: width 400 and level 40 give -160..240.
		wlc.setWinMinMax(wwwl[1] - wwwl[0] / 2, wwwl[1] + wwwl[0] / 2);
		wlc.repaint();
	}
}
