/*
 * Builds a port component from properties: the class name under "<name>.PortClass" (for example
 * "port1.PortClass" for name "port1") is trimmed, passed to CvUtils.createInstance, and the result
 * is cast to JComponent.
 */
package com.ge.med.cse.apps.cdviewer.datasetloader;

import com.ge.med.cse.cvf.screenbuilder.PortLoaderBase;
import com.ge.med.cse.cvf.util.CvUtils;

import java.util.Properties;

import javax.swing.JComponent;

public class MVPortLoader implements PortLoaderBase {

    private final String PORT_CLASS = ".PortClass";

    @Override
    public JComponent loadPort(final String name, final Properties prop) throws ClassNotFoundException,
            IllegalAccessException, InstantiationException {
        final String portClass = prop.getProperty(name + PORT_CLASS);
        return (JComponent) CvUtils.createInstance(portClass.trim());
    }

}
