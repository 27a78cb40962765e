package com.ge.med.idc;

/**
 * A viewport that carries controls on itself, laid out by an on-port layout manager.
 */
public interface OnPortCapable extends Capable
{
    public void addPortControl(Class type, Object constraints);

    public void removePortControl(Class type);

    public void setOnPortLayoutManager(Class layoutClass);
}
