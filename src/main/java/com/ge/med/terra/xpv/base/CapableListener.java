package com.ge.med.terra.xpv.base;

import java.util.Properties;

import javax.swing.JComponent;

/**
 * A control that acts on the ports of a screen. The control area hands every such control its
 * properties, the screen and itself; the control hears of each change of the selected port.
 */
public interface CapableListener
{
    public void setProperties(Properties properties);

    /**
     * Called when the selected port of the screen changes; either port may be null.
     */
    public void selectionChanged(JComponent oldPort, JComponent newPort);

    public void setScreen(XPscreen screen);

    public void setControlArea(XPcontrolArea ca);
}
