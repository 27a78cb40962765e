package com.ge.med.terra.tap.util.clientServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A service carried by an XmSession: the messages of one ID (a message type
 * identifier) are read and written by it. A service installed on the client
 * side gets a counterpart of the same class on the server side.
 */
public interface XmService
{
	/**
	 * Sets the service's ID number -- a message type identifier
	 */
	public void setID(short id);

	/**
	 * Returns the service's ID number -- a message type identifier
	 */
	public short getID();

	/**
	 * Sets the session the service is installed in.
	 */
	public void setParent(XmSession client);

	/**
	 * Reads one message; the stream holds the message alone.
	 * 
	 * @return the number of bytes read
	 */
	public int readMessage(InputStream istream) throws IOException;

	/**
	 * Writes one message.
	 * 
	 * @param mid the message number given by the session
	 * @return the number of bytes written
	 */
	public int writeMessage(OutputStream ostream, short mid) throws IOException;

	/**
	 * Called when the session's connection is lost.
	 */
	public void connectionLost();

	public XmServiceStatus getStatus();
}
