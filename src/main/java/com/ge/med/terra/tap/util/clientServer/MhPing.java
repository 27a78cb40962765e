package com.ge.med.terra.tap.util.clientServer;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A ping message: a text sent on the message type given.
 */
public class MhPing extends XmServiceAdapter
{
	private String text;

	public MhPing(short type, String text)
	{
		this.id = type;
		this.text = text;
	}

	public int writeMessage(OutputStream ostream, short mid) throws IOException
	{
		DataOutputStream dos = new DataOutputStream(ostream);
		dos.writeUTF(text);
		dos.flush();
		return dos.size();
	}
}
