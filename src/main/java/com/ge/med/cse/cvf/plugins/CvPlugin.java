package com.ge.med.cse.cvf.plugins;

import com.ge.med.idc.Capable;

import javax.swing.Icon;
import javax.swing.JComponent;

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

	/**
	 * The component the plugin shows; a control area plugin gives its XPcaPanel.
	 */
	public JComponent getPluginUI();

	/**
	 * The icon of the plugin's button, or null for a button with the short description.
	 */
	public Icon getIcon();

	/**
	 * The text of the plugin's button when it has no icon.
	 */
	public String getShortDescription();
}
