package com.ge.med.terra.tap.util.clientServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Abstract class used to define an interface to XmSession write operations.
 */
public abstract class XmServiceAdapter implements XmService
{

	/**
	 * Defines the type identifier for this service
	 */
	protected short id = 0;

	/**
	 * Sets the service's ID number -- a message type identifier
	 * 
	 * @param id
	 */
	public void setID(short id)
	{
		this.id = id;
	}

	/**
	 * Returns the service's ID number -- a message type identifier
	 */
	public short getID()
	{
		return id;
	}

	/**
	 * Sets the parent client -- for callbacks if needed
	 * 
	 * @param client
	 */
	public void setParent(XmSession client)
	{
		// default will be to ignore it...
	}

	/**
	 * Read the message from the stream.
	 */
	public int readMessage(InputStream istream) throws IOException
	{
		return 0;
	}

	/**
	 * writes a message to an output stream.
	 */
	public int writeMessage(OutputStream ostream, short mid) throws IOException
	{
		return 0;
	}

	public void connectionLost()
	{
		return;
	}

	public XmServiceStatus getStatus()
	{
		return null;
	}
}
