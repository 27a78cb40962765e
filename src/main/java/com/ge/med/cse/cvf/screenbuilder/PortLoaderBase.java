package com.ge.med.cse.cvf.screenbuilder;

import java.util.Properties;

import javax.swing.JComponent;

/**
 * Creates the component of a port of a screen from the configuration.
 */
public interface PortLoaderBase
{
	/**
	 * Returns the component of the port of the given name.
	 */
	public JComponent loadPort(String name, Properties prop) throws ClassNotFoundException,
			IllegalAccessException, InstantiationException;
}
