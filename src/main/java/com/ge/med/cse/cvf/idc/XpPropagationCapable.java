package com.ge.med.cse.cvf.idc;

import com.ge.med.idc.Capable;

/**
 * How a change of the image state (window/level, zoom, pan) of the selected image reaches the
 * other images of its port: "PROPAGATION_MODE_NONE" (the selected image only),
 * "PROPAGATION_MODE_FORWARD" (the selected image and those after it) or "PROPAGATION_MODE_ALL".
 * The mode set is told to listeners as "ira_propagtion_mode".
 */
public interface XpPropagationCapable extends Capable
{
	public void setPropagationMode(String mode);
}
