package com.ge.med.terra.tap.util.clientServer;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.util.SimpleUtilities;
import com.ge.med.terra.tap.util.clientServer.event.XmSessionEvent;
import com.ge.med.terra.tap.util.clientServer.event.XmSessionListener;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;

import javax.net.ServerSocketFactory;

/**
 * XmServer - server side.
 * 
 * Listens on specified or default port for new XmSessions. Creates a new
 * session and thread for each client connection.
 */
public class XmServer
{

	public static int DEFAULT_PORT = 7483;
	
	/**
	 * This version will only work with identical versions of the protocol.
	 */
	public static final float VERSION = 1.0f;

	/**
	 * Maximum allowed clients.
	 */
	public static final short MAX_N_CLIENTS = (short) 30000;

	/**
	 * Helper flags ...
	 */
	private static final byte SESSION_ACCEPTING = 0;

	private static final byte SESSION_NEW = 1;

	private static final byte SESSION_REUSED = 2;

	//==========================================================================
	/**
	 * Listeners
	 */
	private Vector listeners = new Vector();

	/**
	 * Client ID to XmSession hash table.
	 */
	private Hashtable sessionMap = new Hashtable();

	/**
	 * Keeps track of the next session id.
	 */
	private static short count = 0;

	
	private static XmServer last;
	
	public static XmSession[] getAllSessions()
	{
		return (XmSession[]) last.sessionMap.values().toArray(new XmSession[last.sessionMap.size()]);
	}
	
	/**
	 * Constructs a server on the specified port then starts listening.
	 * 
	 * @param port
	 *            the port number the server will listen on.
	 */
	public XmServer(int port)
	{
		last=this;
		try
		{			
			// by default use the base server socket. However allow the
			// user to override the server socket.
			ServerSocket ss = null; 
			String fac = System.getProperty("tap.server.factory");
			if (fac != null) 
			{
				try {
					ServerSocketFactory f = 
						(ServerSocketFactory) Class.forName(fac).newInstance();
					ss = f.createServerSocket(port);
					
					Tap.log.log(Level.INFO, "tap.server.factory=\"{0}\"", fac);
				}
				catch (InstantiationException e) {
					System.err.println("Could not initialize class \"" + fac + "\"");
					e.printStackTrace();
					System.exit(0);
				}
				catch (IllegalAccessException e) {
					System.err.println("Could not access class \"" + fac + "\"");
					e.printStackTrace();
					System.exit(0);
				}
				catch (ClassNotFoundException e) {
					System.err.println("Could not find class \"" + fac + "\"");
					e.printStackTrace();
					System.exit(0);
				}
			}
			else
				ss = new ServerSocket(port);
			
			setupAccept(ss);
		}
		catch(IOException ex)
		{
			throw new RuntimeException(ex);             
		}
		
		String bport = System.getProperty("tap.server.backport");
		if (bport != null)
		{
			Tap.log.log(Level.INFO, "tap.server.backport=\"{0}\"", bport);
			try {
				if (bport.indexOf(":") > 0)
				{
					String p[] = bport.split(":");
					
					int pnum = Integer.decode(p[1]); // use decode in case the number is prefixed by 0x
					ServerSocket ss = new ServerSocket(pnum, 0, InetAddress.getByName(p[0]));
					setupAccept(ss);
				}
				else
				{
					int pnum = Integer.decode(bport); // use decode in case the number is prefixed by 0x
					ServerSocket ss = new ServerSocket(pnum);
					setupAccept(ss);
				}
			}
			catch (Exception e) {
				System.err.println("-Dtap.server.backport=<ip>:<port>");
				System.err.println(e);
				System.exit(0);
			}			
		}
		
        String startupMsg = System.getProperty("tap.server.startmsg");
        if (null != startupMsg && 0 < startupMsg.length())
        {
            System.out.println(startupMsg);
            System.out.flush();
        }
	}
	
	/**
	 * set up an accept thread
	 * 
	 * @param ss
	 */
	public void setupAccept(final ServerSocket ss)
	{
		String serverMsg = getClass().getSimpleName() + ": Process ID=" + getPid() + ", Listening on port=" +  ss.getLocalPort();
		System.out.println( serverMsg );
		System.out.flush();
		Thread t = new Thread() {
			public void run()
			{
				while (true)
				{
					Socket socket = null;
					try
					{
						socket = ss.accept();
						try {
							socket.setTcpNoDelay(true);
						}
						catch (SocketException sex) {}
						
						byte sessionType = SESSION_ACCEPTING; 
						XmSession xms = null;
						byte[] buf = new byte[32];
						Utils.readFully(socket.getInputStream(), buf);
						
						// the buffer has the version, id, compress and client type fields.
						float version = Utils.getFloat(buf, 0);
						short id = Utils.getShort(buf, 4);
						boolean compress = Utils.getBoolean(buf, 6);
						int clientType = Utils.getInt(buf, 7);
						
						// log the connection and drop it if the version does not match
						if (!logConnection(sessionType, version, id, compress, clientType, socket.getInetAddress()))
						{
							Tap.log.log(Level.SEVERE, "Closing session id={0} connection", String.valueOf(id));
							socket.close();
							continue;
						}
						
						if (id > 0)
						{
							xms = (XmSession) sessionMap.remove(Short.valueOf(id));
							if (xms != null)
							{
								sessionType = SESSION_REUSED;
								xms.compressed = compress;

								// set it on the return arg to indicate success.
								Utils.putShort(buf, 0, id);
								socket.getOutputStream().write(buf);
								xms.reconnect(socket);

								// put it back in the session map
								sessionMap.put(id, xms);
							}
							else
							{
								socket.close();
								continue;
							}
						}
						if (xms == null)
						{
							sessionType = SESSION_NEW;
							
							// get the client id and send it back
							id = getClientID();
							Utils.putShort(buf, 0, id);
							socket.getOutputStream().write(buf);

							// creating a new ID so we create a new xm session and stash it
							xms = new XmSession(compress, socket, id, clientType);
							sessionMap.put(id, xms);

							xms.setServer(XmServer.this);
						}
												
						logConnection(sessionType, version, id, compress, clientType, socket.getInetAddress());

						if (SESSION_NEW == sessionType)
							fireConnectedEvent(xms);
					}
					catch (Exception ex)
					{
						Tap.log.log(Level.WARNING, "Unable to connect to client: ", ex); 
						if (socket != null)
						{
							try {
								socket.close();
							}
							catch (IOException ioe) {}
						}
					}
				}
			}           
		};
		t.setName(serverMsg);
		t.start();
	}
	
	boolean removeSession(XmSession xms)
	{
		boolean rv = true;
		if (null == sessionMap.remove(Short.valueOf(xms.getId())))
			rv = false;
		else
		{
			xms.setServer(null);
			fireClosedEvent(xms);
		}
		
		return rv;
	}
	
	/**
	 * Returns a new client ID that is not in use.
	 * 
	 * @return the client id.
	 */
	private short getClientID()
	{
		short id;
		synchronized (XmServer.class)
		{
			do
			{
				id = ++count;
				if (count > MAX_N_CLIENTS)
					count = 0;
				// keep looping until ID not found
			}
			while (sessionMap.containsKey(new Short(id)));
		}
		return id;
	}
	
	/**
	 * Logs a message that a client has connected/disconnected.
	 * 
	 * @param sessionType
	 * @param version
	 * @param id
	 * @param compress
	 * @param address
	 * @return true if the client version matches the server version
	 */
	private static boolean logConnection(byte sessionType, float version, short id, boolean compress, int clientType,
			InetAddress address)
	{
		String msg;
		switch (sessionType)
		{
			case SESSION_ACCEPTING:
				msg = "accepting";
				break;
			case SESSION_NEW:
				msg = "connect";
				break;
			case SESSION_REUSED:
				msg = "reconnect";
				break;
			default:
				msg = "unknown";
				break;
		}
		DecimalFormat format = new DecimalFormat("#0.00");
		String clientVersion = format.format(version);
		
		Object params[] = new Object[] {
				msg,
				clientVersion,
				String.valueOf(id),
				String.valueOf(compress),
				String.valueOf(clientType),
				address
		};
		Tap.log.log(Level.INFO, "{0}|client ver={1}|id={2}|compress={3}|client type={4}|add={5}", params);

		boolean match = (VERSION == version);
		if (false == match)
		{
			String serverVersion = format.format(VERSION);
			Tap.log.log(Level.WARNING, "Client Version={0} is incompatible with Server Version={1}",
						new Object[] {clientVersion, serverVersion});
		}
		return match;
	}	

	//--------------------------------------------------------------------------
	public void addClientListener(XmSessionListener listener)
	{
		listeners.add(listener);
	}
	
	public void removeClientListener(XmSessionListener listener)
	{
		listeners.remove(listener);
	}

	protected void fireConnectedEvent(XmSession xms)
	{
		byte newState = 1;
		if (Tap.log.isLoggable(Level.INFO))
		{
			String stateName = XmSessionEvent.getStateName(newState);
			Tap.log.log(Level.INFO, "Notifying listeners that session id={0} has {1}", new Object[] {String.valueOf(xms.getId()), stateName});
		}
		
		XmSessionEvent event = new XmSessionEvent(xms, null, (byte) 0, newState);
		Iterator iter = listeners.iterator();
		while (iter.hasNext())
		{
			XmSessionListener listener = (XmSessionListener)iter.next();
			try
			{
				listener.connected(event);
			}
			catch (Exception ex)
			{
				Tap.log.log(Level.WARNING, "Session id=" + xms.getId() + " connected notification for " + listener + " failed due to: ", ex);
			}
		}
	}

	public void fireClosedEvent(XmSession xms)
	{
		byte newState = 0;
		if (Tap.log.isLoggable(Level.INFO))
		{
			String stateName = XmSessionEvent.getStateName(newState);
			Tap.log.log(Level.INFO, "Notifying listeners that session id={0} has {1}", new Object[] {String.valueOf(xms.getId()), stateName});
		}
		
		XmSessionEvent event = new XmSessionEvent(xms, null, (byte) 1, newState);		 
		Iterator iter = listeners.iterator();
		while (iter.hasNext())
		{
			XmSessionListener listener = (XmSessionListener)iter.next();
			try {
				listener.closed(event);
			}
			catch (Exception ex) {
				Tap.log.log(Level.WARNING, "Session id=" + xms.getId() + " closed notification for " + listener + " failed due to: ", ex);
			}
		}
	}

	public static int getPid()
	{
		return SimpleUtilities.getProcessID();
	}
	
	/**
	 * Starts a thread that keeps pinging the session while it has a socket.
	 */
	public void sendPingThread(final XmSession xms, final short pingType, final int millisec)
	{
		Thread t = new Thread()
		{
			public void run()
			{
				int k = 0;

				while (xms.socket != null)
				{
					k++;
					xms.writeMessage(new MhPing(pingType, "ping " + k));
					try {
						Thread.sleep(millisec);
					}
					catch (InterruptedException ex) {}
				}

			}
		};
		t.setName("ping server");
		t.start();
	}
	
	public static void main(String[] args)
	{
		// the factory has to be specified through the command line. 
		// but we can set the port number. As well as a backup port.
		if (args.length > 0 && args[0].equals("-help"))
		{
			System.out.println(XmServer.class.getSimpleName() + ": usage:");
			System.out.println("\t-Dtap.server.factory=fully.qualified.classname - to set the server socket factory");
			System.out.println("\t-Dtap.server.port=nnnn - to set the main port number to listen on");
			System.out.println("\t-Dtap.server.backport=nnnn - to set a secondary port number to listen to");
			System.out.println("\t-Dtap.server.startmsg=\"message\" - to set an optional message to print when the server is up and running");
		}
		else
		{
			int port = Integer.getInteger("tap.server.port", DEFAULT_PORT);
			new XmServer(port);
		}
	}
}
