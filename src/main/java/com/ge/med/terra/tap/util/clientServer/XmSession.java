package com.ge.med.terra.tap.util.clientServer;

import com.ge.med.terra.tap.Tap;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;

/**
 * XmSession - one client connection of an XmServer, on either side.
 * 
 * After the handshake (32 bytes each way: the client sends the protocol
 * version, its session id or 0, the compress flag and its client type; the
 * server answers with the session id) every message is framed as: service ID
 * (short), message number (short), length (int) and the bytes the service
 * wrote. Messages of ID 0 install services: a service installed on the client
 * side is built again by class name (no-argument constructor) on the server
 * side under the same ID. Messages are written in order by one thread, and
 * read and handed to their service in order by another.
 */
public class XmSession
{
	/**
	 * Whether the client asked for compressed messages; carried with the
	 * session, the messages are sent as written.
	 */
	public boolean compressed;

	/**
	 * The connection; null once it is lost.
	 */
	public Socket socket;

	private OutputStream out;

	private short id;

	private int clientType;

	private boolean client;

	private XmServer server;

	/**
	 * Service ID to XmService.
	 */
	private Hashtable services = new Hashtable();

	private short lastID = 0;

	private short mid = 0;

	/**
	 * Services waiting to write a message, one entry a message.
	 */
	private Vector outgoing = new Vector();

	/**
	 * Client sessions of factory(), by address.
	 */
	private static Hashtable clients = new Hashtable();

	/**
	 * Returns the open client session to an address "host:port" (the port
	 * defaults to XmServer.DEFAULT_PORT), connecting a new one if there is
	 * none.
	 */
	public static synchronized XmSession factory(String address)
	{
		XmSession xms = (XmSession) clients.get(address);
		if (xms == null || xms.socket == null)
		{
			int i = address.lastIndexOf(':');
			String host = (i < 0) ? address : address.substring(0, i);
			int port = (i < 0) ? XmServer.DEFAULT_PORT : Integer.parseInt(address.substring(i + 1).trim());
			xms = new XmSession(host, port);
			clients.put(address, xms);
		}
		return xms;
	}

	/**
	 * Connects a new client session to the XmServer at host and port.
	 */
	public XmSession(String host, int port)
	{
		client = true;
		Socket s = null;
		try
		{
			s = new Socket(host, port);
			s.setTcpNoDelay(true);
			byte[] buf = new byte[32];
			Utils.putInt(buf, 0, Float.floatToIntBits(XmServer.VERSION));
			Utils.putShort(buf, 4, (short) 0);
			buf[6] = (byte) (compressed ? 1 : 0);
			Utils.putInt(buf, 7, clientType);
			s.getOutputStream().write(buf);
			Utils.readFully(s.getInputStream(), buf);
			id = Utils.getShort(buf, 0);
			start(s);
		}
		catch (IOException ex)
		{
			if (s != null)
			{
				try
				{
					s.close();
				}
				catch (IOException ioex) {}
			}
			throw new RuntimeException("Unable to connect to " + host + ":" + port, ex);
		}
	}

	/**
	 * The server side of a client's session, after the handshake.
	 */
	public XmSession(boolean compressed, Socket socket, short id, int clientType)
	{
		this.compressed = compressed;
		this.id = id;
		this.clientType = clientType;
		try
		{
			start(socket);
		}
		catch (IOException ex)
		{
			throw new RuntimeException(ex);
		}
	}

	public short getId()
	{
		return id;
	}

	public boolean isClient()
	{
		return client;
	}

	public void setServer(XmServer server)
	{
		this.server = server;
	}

	/**
	 * Goes on over a new connection of the same client.
	 */
	public void reconnect(Socket s)
	{
		Socket old = socket;
		try
		{
			start(s);
			old.close();
		}
		catch (IOException ex)
		{
			lost(s, ex);
		}
	}

	private void start(final Socket s) throws IOException
	{
		boolean first = (out == null);
		synchronized (outgoing)
		{
			out = new BufferedOutputStream(s.getOutputStream());
			socket = s;
		}
		Thread t = new Thread()
		{
			public void run()
			{
				try
				{
					DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
					while (true)
					{
						short sid = in.readShort();
						in.readShort();
						byte[] msg = new byte[in.readInt()];
						in.readFully(msg);
						dispatch(sid, msg);
					}
				}
				catch (IOException ex)
				{
					lost(s, ex);
				}
			}
		};
		t.setDaemon(true);
		t.setName("XmSession id=" + id + " reader");
		t.start();
		if (first)
			startWriter();
	}

	private void startWriter()
	{
		Thread t = new Thread()
		{
			public void run()
			{
				while (true)
				{
					XmService service;
					OutputStream os;
					Socket sock;
					synchronized (outgoing)
					{
						while (outgoing.isEmpty() && socket != null)
						{
							try
							{
								outgoing.wait();
							}
							catch (InterruptedException ex) {}
						}
						if (socket == null)
							return;
						service = (XmService) outgoing.remove(0);
						os = out;
						sock = socket;
					}
					ByteArrayOutputStream msg = new ByteArrayOutputStream();
					short m = ++mid;
					try
					{
						service.writeMessage(msg, m);
					}
					catch (Exception ex)
					{
						Tap.log.log(Level.WARNING, "Message of service " + service.getID() + " not written: ", ex);
						continue;
					}
					byte[] head = new byte[8];
					Utils.putShort(head, 0, service.getID());
					Utils.putShort(head, 2, m);
					Utils.putInt(head, 4, msg.size());
					try
					{
						os.write(head);
						msg.writeTo(os);
						os.flush();
					}
					catch (IOException ex)
					{
						lost(sock, ex);
					}
				}
			}
		};
		t.setDaemon(true);
		t.setName("XmSession id=" + id + " writer");
		t.start();
	}

	/**
	 * Hands a message read to its service, or installs a service.
	 */
	private void dispatch(short sid, byte[] msg)
	{
		try
		{
			if (sid == 0)
			{
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(msg));
				short newID = in.readShort();
				Class c = Class.forName(in.readUTF(), false, XmSession.class.getClassLoader());
				XmService service = (XmService) c.asSubclass(XmService.class).getDeclaredConstructor().newInstance();
				install(newID, service);
				return;
			}
			XmService service = (XmService) services.get(Short.valueOf(sid));
			if (service == null)
				Tap.log.log(Level.FINE, "Session id={0}: message for no service {1}", new Object[] {String.valueOf(id), String.valueOf(sid)});
			else
				service.readMessage(new ByteArrayInputStream(msg));
		}
		catch (Exception ex)
		{
			Tap.log.log(Level.WARNING, "Session id=" + id + ": message of service " + sid + " failed: ", ex);
		}
	}

	private void install(short sid, XmService service)
	{
		services.put(Short.valueOf(sid), service);
		service.setID(sid);
		service.setParent(this);
	}

	/**
	 * Installs a service under a new ID; on the client side its counterpart is
	 * built on the server side.
	 */
	public void installHandle(XmService service)
	{
		final short sid;
		synchronized (services)
		{
			sid = ++lastID;
		}
		install(sid, service);
		if (client)
		{
			final String name = service.getClass().getName();
			writeMessage(new XmServiceAdapter()
			{
				public int writeMessage(OutputStream ostream, short m) throws IOException
				{
					DataOutputStream dos = new DataOutputStream(ostream);
					dos.writeShort(sid);
					dos.writeUTF(name);
					dos.flush();
					return dos.size();
				}
			});
		}
	}

	/**
	 * Queues a message of a service; it is written by the session's writer
	 * thread, which calls the service's writeMessage.
	 */
	public void writeMessage(XmService service)
	{
		synchronized (outgoing)
		{
			if (socket == null)
			{
				Tap.log.log(Level.WARNING, "Session id={0} is closed, message of service {1} dropped",
					new Object[] {String.valueOf(id), String.valueOf(service.getID())});
				return;
			}
			outgoing.add(service);
			outgoing.notify();
		}
	}

	/**
	 * The connection s is lost: unless a reconnect replaced it, the services
	 * are told and the session leaves its server.
	 */
	private void lost(Socket s, Exception ex)
	{
		synchronized (outgoing)
		{
			if (s != socket)
				return;
			socket = null;
			outgoing.notify();
		}
		Tap.log.log(Level.INFO, "Session id=" + id + " connection lost: " + ex);
		try
		{
			s.close();
		}
		catch (IOException ioex) {}
		Iterator iter = new Vector(services.values()).iterator();
		while (iter.hasNext())
			((XmService) iter.next()).connectionLost();
		if (server != null)
			server.removeSession(this);
	}
}
