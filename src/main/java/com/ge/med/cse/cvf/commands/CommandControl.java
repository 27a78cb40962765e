package com.ge.med.cse.cvf.commands;

/**
 * A control that can be run as a command with parameters, from the command line or a menu entry.
 */
public interface CommandControl {

	/**
	 * The parameters of the next run, as typed after the command; null for none.
	 */
	public void setParams(String[] params);
}
