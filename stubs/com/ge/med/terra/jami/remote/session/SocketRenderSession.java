/*
 * Small replacement of the render server's client transport, which is not part of this code:
 * a WSRenderSession whose calls go over a socket to SocketRenderServer.
 */
package com.ge.med.terra.jami.remote.session;

/**
 * A render session with a SocketRenderServer on the given host and port. The server holds one
 * of its own, built with the no-argument constructor, to answer with the server-side methods.
 */
public class SocketRenderSession extends WSRenderSession {

	public SocketRenderSession(String hostname, int port) {
		super(hostname, port);
	}

	SocketRenderSession() {
		super();
	}

	protected WSCaller createConnector(String host, int port) {
		return new SocketCaller(host, port);
	}
}
