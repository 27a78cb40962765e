/*
 * Frames and dispatches length-prefixed messages for one session channel. Incoming bytes go
 * through readMessage, which reads a 4-byte length and the body and queues the body; a daemon
 * worker started by setupMsgQue decodes each body into a Msg and calls processMessage. On the
 * client side, results are parked in responseMap and picked up by threads blocked in
 * waitForResponse or waitForEvent; on the server side, the RmServer reply is sent straight back.
 * Outgoing messages are wrapped in a separate RmService instance that holds only the length prefix
 * and body. setParent must run before any message is processed, because processMessage
 * dereferences client.
 */
package com.ge.med.terra.tap.dm.rm;

import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.util.clientServer.Utils;
import com.ge.med.terra.tap.util.clientServer.XmService;
import com.ge.med.terra.tap.util.clientServer.XmServiceStatus;
import com.ge.med.terra.tap.util.clientServer.XmSession;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * RmService.java
 * 
 * <br/><br/>
 * This class<br/>
 * <ul>
 * <li> creates the reverse Messages,
 * <li> provides various API to send a Msg, wait for a response etc.<br/>
 * <li> processes incoming messages and sends to RmServer for processing server messages.
 * </ul>
 */

public class RmService implements XmService {

    /**
     * Only the packet constructor assigns this, so getStatus returns null on instances built by
     * the other constructors.
     */
    XmServiceStatus status;
    XmSession client;

    short channel;

    /**
     * This is the 4-byte length prefix. readMessage reuses it as its read buffer, so on the live
     * service it and packet reflect the last message read.
     */
    final byte[] len = new byte[4];
    byte[] packet;

    /**
     * Holds raw bodies waiting for the worker thread. Vector methods lock this same object, so an
     * add in queueMessage blocks while the worker is processing a message.
     */
    Vector msgQue = new Vector();

    RmServer ss;

    /**
     * This counter is shared by every instance. Because newTid pre-increments it, the first id
     * handed out is 2.
     */
    public static int tcount = 1;

    static final boolean debug = false;

    /**
     * Default wait in milliseconds (60000 ms is one minute); a timeout of 0 means wait without
     * limit.
     */
    public static long TIMEOUT = 60000;

    /**
     * Keys are (type << 32) | tid for responses, and EVENT_KEY for the vector of pending events.
     * For example, type 5 with tid 7 gives 21474836480 + 7 = 21474836487.
     */
    Hashtable responseMap = new Hashtable();

    RmSession rms = null;

    public RmService()
    {
        setupMsgQue();
    }

    public RmService(RmSession rms)
    {
        setupMsgQue();
        this.rms = rms;
    }

    /**
     * Builds an outgoing frame only. It starts no worker thread and sets no client.
     */
    public RmService(short channel, byte[] packet)
    {
        status = new XmServiceStatus();
        this.channel = channel;
        this.packet = packet;
        Utils.putInt(len, 0, packet.length);
    }

    public RmService createPacket(byte sid, int tid, Object data)
    {
        return createPacket(new Msg(sid, tid, data));
    }

    /**
     * The returned frame keeps this service's channel, and sendMsg passes it to
     * client.writeMessage.
     */
    public RmService createPacket(Msg message)
    {
        return new RmService(channel, message.toByteArray());
    }

    /**
     * A server-side session gets an RmServer bound to this service, and processMessage forwards
     * requests to it; a client-side session stores replies in responseMap instead.
     */
    public void setParent(XmSession client)
    {
        this.client = client;

        if (!client.isClient())
            ss = new RmServer(this);
    }


    public Object waitForResponse(int type, int tid)
    {
        return waitForResponse(type, tid, TIMEOUT);
    }

    /**
     * The deadline is measured from start, so spurious wakeups and notifyAll calls for other keys
     * only shorten later waits. For example, with timeout 60000 and 45000 ms elapsed, the next
     * wait is 15000 ms. An interrupt is turned into DMException only when rms reports a broken
     * connection; otherwise the loop keeps waiting.
     */
    public Object waitForResponse(int type, int tid, long timeout)
    {
        // key combines the message type (high 32 bits) and the transaction id (low 32 bits)
        Long key = new Long((((long)type) << 32) | tid);
        long start = System.currentTimeMillis();

        synchronized (responseMap)
        {
            while (! responseMap.containsKey(key))
            {
                long wait = timeout;
                if (timeout != 0)
                {
                    wait = timeout - (System.currentTimeMillis() - start);
                    if (wait <= 0)
                        throw new RuntimeException("response timeout");
                }

                try
                {
                    if (rms!=null)
                    rms.addThread();

                    responseMap.wait(wait);
                }
                catch (InterruptedException ex)
                {
                    if (rms != null && rms.broken)
                        throw new DMException("connection lost");
                }
                finally
                {
                    if (rms!=null)
                        rms.removeThread();
                }

                if (timeout != 0 && System.currentTimeMillis() - start >= timeout)
                    throw new RuntimeException("response timeout");
            }

            // Removing the entry means each response is delivered to only one waiter. A stored
            // Exception is rethrown wrapped in a RuntimeException.
            Object response = responseMap.remove(key);

            if (response instanceof Exception)
                throw new RuntimeException((Exception) response);

            return response;
        }
    }

    // This is the key for the event.
    final Long EVENT_KEY = new Long(-1);

    /**
     * Blocks with no timeout and returns every event gathered since the last call. Removing the
     * key starts a fresh vector for the next batch.
     */
    public DMEvent[] waitForEvent() throws InterruptedException
    {
        synchronized(responseMap)
        {
            while (! responseMap.containsKey(EVENT_KEY))
            {
                if (rms!=null)
                rms.addThread();

                responseMap.wait();

                if (rms!=null)
                rms.removeThread();

            }

            Vector response = (Vector)responseMap.remove(EVENT_KEY);

            return (DMEvent[])response.toArray(new DMEvent[response.size()]);
        }
    }

    /**
     * Drops a reply that no caller will collect, so it does not stay in the map.
     */
    public void clearResponse(int type, int tid)
    {
        synchronized (responseMap)
        {
            responseMap.remove(new Long((((long)type) << 32) | tid));
        }
    }

    /**
     * Returns the total bytes consumed, prefix included; a 100-byte body gives 104.
     */
    public int readMessage(InputStream is) throws IOException
    {
        int length = Utils.readInt(is, len);
        if (length < 0)
            throw new IOException("invalid message length: " + length);
        packet = readPacket(is, length);
        
        queueMessage(packet);

        return len.length + packet.length;
    }

    /**
     * Reads in chunks of at most 64 KiB, so a large declared length does not allocate its full
     * buffer before any data arrives. For a length of 150000, the chunk size is 65536 and the loop
     * runs until all 150000 bytes arrive, since read may return fewer bytes than asked. A length
     * of 0 skips the loop and yields an empty array.
     */
    private static byte[] readPacket(InputStream is, int length) throws IOException
    {
        int chunkSize = Math.min(length, 65536);
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int remaining = length;
        while (remaining > 0)
        {
            int n = is.read(chunk, 0, Math.min(chunk.length, remaining));
            if (n < 0)
                throw new EOFException();
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    /**
     * notify wakes the single worker thread waiting in setupMsgQue.
     */
    protected void queueMessage(byte[] buff)
    {
        msgQue.add(buff);

        synchronized (msgQue)
        {
            msgQue.notify();
        }
    }

    protected void processMessageBuffer(byte[] buff)
    {
        processMessage(new Msg(buff));
    }

    public void sendMsg(byte sid, int tid, Object data)
    {
        client.writeMessage(createPacket(sid, tid, data));
    }

    public void sendMsg(Msg message)
    {
        if (message == null) return;

        client.writeMessage(createPacket(message));
    }


    public int newTid()
    {
        synchronized (RmService.class)
        {
            return ++tcount;
        }
    }

    protected void addEventToMessages(Msg message)
    {
        synchronized (responseMap)
        {
            if (responseMap.containsKey(EVENT_KEY))
            {
                Vector v = (Vector)responseMap.get(EVENT_KEY);
                v.add(message.data);
            }
            else
            {
                Vector v = new Vector();
                v.add(message.data);
                responseMap.put(EVENT_KEY, v);
            }

            responseMap.notifyAll();
        }
    }

    /**
     * Vector payloads under an existing key are merged, so multi-part replies accumulate before
     * the waiter collects them. Hashtable rejects a null value with NullPointerException, which
     * the catch below logs together with the message type.
     */
    protected void processMessage(Msg message)
    {
        if (client.isClient())
        {
            // sid 72 marks an event message
            if (message.sid == Msg.MSG_EVENT)
            {
                addEventToMessages(message);
            }
            else
            {
                synchronized (responseMap)
                {
                    // create key and store response message in the map
                    Long msgT = new Long((((long)message.sid) << 32) | message.tid);

                    if (message.data instanceof Vector)
                    {
                        Vector v = (Vector)responseMap.get(msgT);
                        if (v != null)
                            v.addAll((Vector)message.data);
                        else
                            responseMap.put(msgT, message.data);
                    }
                    else 
                    {
                    	try 
                    	{
                            responseMap.put(msgT, message.data);
                    	} 
                    	catch (Exception ex)
                    	{
                    	    Msg.printMessageType(message);
                    	    
                    	    System.out.flush();
                    	    ex.printStackTrace();
                    	}
                    }


                    responseMap.notifyAll();
                }
            }
        }
        else
        {
            // sendMsg ignores a null reply, so a handler that returns null sends nothing back.
            sendMsg(ss.processMessage(message));
        }
    }

    protected void setupMsgQue()
    {
        // Messages are processed one at a time, in arrival order, while the queue lock is held.
        // Catching RuntimeException keeps one bad message from ending the thread, and the daemon
        // flag keeps the thread from holding the JVM open.
        Thread t = new Thread()
        {
            public void run()
            {
                while (true)
                {
                    synchronized (msgQue)
                    {
                        while (msgQue.isEmpty())
                        {
                            try
                            {
                                msgQue.wait();
                            }
                            catch (InterruptedException ex)
                            {}
                        }

                        try
                        {
                            processMessageBuffer((byte[])msgQue.remove(0));
                        }
                        catch (RuntimeException ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        };

        t.setName("messageQue");
        t.setDaemon(true);
        t.start();
    }


    /**
     * Writes the prefix and then the body, and returns their combined length.
     */
    public int writeMessage(OutputStream os, short mid) throws IOException
    {
        os.write(len);
        os.write(packet);
        return len.length + packet.length;
    }

    public short getID() { return channel; }
    public void setID(short type) { channel = type; }

    public void connectionLost()
    {

        // ss exists only on the server side, where setParent created it; there the RmServer's dms
        // cache is cleared.
        if (null != client && !client.isClient() && (null != ss.dms))
          ss.dms.ClearCache();

        if (null != rms)
          rms.connectionLost();
    }

    public XmServiceStatus getStatus() { return status; }

}
