package com.ge.med.cse.cvf.idc;

import com.ge.med.idc.Capable;

/**
 * A viewer that applies a presentation state (graphics, shutters, LUT) of its own kind.
 */
public interface XpCPICapable extends Capable
{
	/**
	 * Shows or hides the graphics (ROIs and user annotations) of the images.
	 */
	public void showGraphics(boolean show);
}
