package com.ge.med.idc;

import java.util.EventObject;

/** Told that the state of the event's source has changed. */
public interface XjChangeListener
{
    public void stateChanged(EventObject e);
}
