package com.ge.med.cse.cvf.plugins;

import com.ge.med.idc.Capable;

/**
 * A plugin CVF loads from a jar of the plugins folder (see {@link CvPlugInManager}).
 */
public interface CvPlugin
{
	/**
	 * Called once after the plugin is created.
	 */
	public void loadPlugin();

	/**
	 * Called when the plugin is removed.
	 */
	public void unloadPlugin();

	/**
	 * The screen the plugin works on.
	 */
	public void setCapable(Capable cap);
}
