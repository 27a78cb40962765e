package com.ge.med.terra.tap.util.clientServer.event;

import com.ge.med.terra.tap.util.clientServer.XmSession;

import java.util.EventObject;

/**
 * A change of state of an XmSession: 0 closed, 1 connected.
 */
public class XmSessionEvent extends EventObject
{
	private static final String[] STATES = { "closed", "connected" };

	private Exception cause;

	private byte oldState;

	private byte newState;

	/**
	 * @param session the session
	 * @param cause what made the state change, or null
	 * @param oldState the state before
	 * @param newState the state now
	 */
	public XmSessionEvent(XmSession session, Exception cause, byte oldState, byte newState)
	{
		super(session);
		this.cause = cause;
		this.oldState = oldState;
		this.newState = newState;
	}

	public static String getStateName(byte state)
	{
		return (state >= 0 && state < STATES.length) ? STATES[state] : "state " + state;
	}

	public String toString()
	{
		return "session id=" + ((XmSession) getSource()).getId() + " " + getStateName(oldState) + " -> "
			+ getStateName(newState) + (cause == null ? "" : " (" + cause + ")");
	}
}
