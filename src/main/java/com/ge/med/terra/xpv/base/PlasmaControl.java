package com.ge.med.terra.xpv.base;

import com.ge.med.idc.Capable;

/**
 * A control (component or action) that is given the object it acts on, usually the screen.
 */
public interface PlasmaControl
{
    public void setCapable(Capable capable);
}
