package com.ge.med.terra.tap.util.clientServer.event;

import java.util.EventListener;

/**
 * Told by an XmServer when a client session connects and when it closes.
 */
public interface XmSessionListener extends EventListener
{
	public void connected(XmSessionEvent event);

	public void closed(XmSessionEvent event);
}
