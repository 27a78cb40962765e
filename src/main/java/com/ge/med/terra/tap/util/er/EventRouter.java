package com.ge.med.terra.tap.util.er;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Passes events between the processes of this machine. One process starts the server on a port
 * (startServer); each client connects to it, sends events, and hears the events that the other
 * clients send: a client does not get its own events back. On the wire an event is its type and
 * its message, each a 4 byte length followed by the bytes.
 */
public class EventRouter
{
    private Socket socket;
    private DataOutputStream out;
    /** Listeners by event type: a Vector of EREventListener each. */
    private Hashtable listeners = new Hashtable();

    /**
     * Listens on the loopback address; an IOException when the port is taken, e.g. by the
     * server of another process.
     */
    public static void startServer(int port) throws IOException
    {
        final ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        final Vector clients = new Vector();
        daemon("EventRouter server " + port, new Runnable()
            {
                public void run()
                {
                    try
                    {
                        while (true)
                            relay(server.accept(), clients);
                    }
                    catch (IOException ex)
                    {
                        // the server socket closed
                    }
                }
            });
    }

    /** Sends what the client's socket brings to every other client, until the client goes. */
    private static void relay(final Socket s, final Vector clients) throws IOException
    {
        final DataOutputStream o = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
        clients.add(o);
        daemon("EventRouter relay", new Runnable()
            {
                public void run()
                {
                    try
                    {
                        DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
                        while (true)
                        {
                            EREvent e = read(in);
                            Object[] all = clients.toArray();
                            for (int i = 0; i < all.length; i++)
                            {
                                if (all[i] == o)
                                    continue;
                                try
                                { write((DataOutputStream) all[i], e); }
                                catch (IOException ex)
                                { clients.remove(all[i]); }
                            }
                        }
                    }
                    catch (IOException ex)
                    {
                        // the client went away
                    }
                    clients.remove(o);
                    try
                    { s.close(); }
                    catch (IOException ex) {}
                }
            });
    }

    /** A client, not yet connected. */
    public static EventRouter createClient()
    { return new EventRouter(); }

    /** Connects to the server; an unreachable server throws a RuntimeException. */
    public void connect(String host, int port)
    {
        try
        {
            socket = new Socket(host, port);
            out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            final DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            daemon("EventRouter client", new Runnable()
                {
                    public void run()
                    {
                        try
                        {
                            while (true)
                                deliver(read(in));
                        }
                        catch (IOException ex)
                        {
                            // the server went away
                        }
                    }
                });
        }
        catch (IOException ex)
        {
            throw new RuntimeException("cannot connect to the event router at " + host + ":" + port, ex);
        }
    }

    /**
     * The listener hears the events of the given type. freq is how often it wants to hear; 0, the
     * only value in use, is each event as it comes.
     */
    public void addEREventListener(String type, int freq, EREventListener l)
    {
        synchronized (listeners)
        {
            Vector v = (Vector) listeners.get(type);
            if (v == null)
                listeners.put(type, v = new Vector());
            v.add(l);
        }
    }

    /** A lost connection is reported and the event dropped. */
    public void sendEvent(String type, String message)
    {
        try
        { write(out, new EREvent(type, message.getBytes(StandardCharsets.UTF_8))); }
        catch (IOException ex)
        { ex.printStackTrace(); }
    }

    private void deliver(EREvent e)
    {
        Vector v = (Vector) listeners.get(e.getType());
        Object[] l = (v == null) ? new Object[0] : v.toArray();
        for (int i = 0; i < l.length; i++)
        {
            try
            { ((EREventListener) l[i]).event(new EREvent[] { e }); }
            catch (RuntimeException ex)
            { ex.printStackTrace(); }
        }
    }

    private static EREvent read(DataInputStream in) throws IOException
    {
        byte[] type = new byte[in.readInt()];
        in.readFully(type);
        byte[] message = new byte[in.readInt()];
        in.readFully(message);
        return new EREvent(new String(type, StandardCharsets.UTF_8), message);
    }

    private static void write(DataOutputStream o, EREvent e) throws IOException
    {
        byte[] type = e.getType().getBytes(StandardCharsets.UTF_8);
        synchronized (o)
        {
            o.writeInt(type.length);
            o.write(type);
            o.writeInt(e.getMessage().length);
            o.write(e.getMessage());
            o.flush();
        }
    }

    private static void daemon(String name, Runnable r)
    {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }
}
