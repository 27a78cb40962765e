package com.ge.med.terra.tap.util.er;

/**
 * Hears the events of the types it was added for (EventRouter.addEREventListener).
 */
public interface EREventListener
{
    /** Called on the router's reader thread with the events that came in together. */
    public void event(EREvent[] e);
}
