/*
 * Shares a selection of DMId values among peers on a LAN through IP multicast. The constructor
 * records the local host address and calls setupP2P, which joins the group and starts a daemon
 * thread running serverListen. Each outgoing packet has a 5-byte header, made of four address
 * bytes and one type byte, followed by the payload; setSelection sends the serialized array as
 * that payload. The listener thread drops packets whose header carries this host's address and
 * passes the rest to processData. processData updates sel or notifies listeners through fireEvent
 * with event ids 4 to 7. killThread interrupts the thread, leaves the group and closes the socket,
 * which ends the receive loop.
 */
package com.ge.med.terra.tap.dm.selection;

import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMId;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.peer.DMiSelection;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Vector;

/**
 *
 *  UDP broadcast class to multicast selection across LAN.<p>
 *
 *  There is a big assumption that all machines in the ad hoc network will talk,
 *  and only talk to the group. It is probably not suitable for general broadcast service
 *  as there are a lot of broadcast meesages that reach client machies that should not.
 */

public class SimpleUDP implements DMiSelection {

    /**
     * Starts empty; it is replaced both by setSelection and by SEL_SETDATA packets handled on the
     * listener thread.
     */
    DMId[] sel = new DMId[0];

    /**
     * The same port and group address serve for binding the socket and as the destination of every
     * packet.
     */
    static final int broadCastNo = 6324;
    static final String broadCastIP = "229.5.6.8";

    //for peer to peer comm
    InetAddress addr;
    /**
     * Null when joining the group failed; sendMessage then skips sending.
     */
    private MulticastSocket           ms;
    String dir;

    Thread daemon;

    /**
     * The first four bytes are stamped into bytes 0-3 of every header and compared by serverListen
     * to recognise this host's own packets; if the lookup fails, four zero bytes are used.
     */
    byte[] myaddr;
    public SimpleUDP() {
        try {
            myaddr = InetAddress.getLocalHost().getAddress();
        }
        catch (UnknownHostException ex) {
            myaddr = new byte[4];
        }
        setupP2P();
    }

    public void init(String[] args) {
        System.out.println("setup simple UDP");
    }

    /**
     * These values travel in header byte 4 and are dispatched on in processData.
     */
    private final byte SEL_SETDATA = 24;
    private final byte SEL_NEXT    = 25;
    private final byte SEL_PREV    = 26;
    private final byte SEL_RESEND  = 27;
    // Set the selection and multicast it to the group
    public void setSelection(DMId[] id) {
        // The group echo of this packet is ignored by serverListen, so the local selection must be
        // stored here.
        sendMessage(SEL_SETDATA,id);
        sel = id;
    }

    public DMId[] getSelection() {
        return sel;
    }

    /**
     * Listeners are notified on the listener thread as well as on callers of fireEvent.
     */
    Vector  listeners = new Vector();

    public void addSelectionListener(DMEventListener l) {
        listeners.add(l);
    }

    public void fireEvent(int id, String str) {
        Iterator  iter = listeners.iterator();
        while (iter.hasNext()) {
            DMEventListener   l = (DMEventListener) iter.next();
            l.actionPerformed(new DMEvent(id, str));
        }
    }


    /**
     * The type argument is not sent; the packet is a header with no payload.
     */
    public void requestNextSelection(int type) {
        sendMessage(SEL_NEXT);

    }

    public void requestPreviousSelection(int type) {
        sendMessage(SEL_PREV);
    }

    public String[] getAvailableSort(int level) {
        return null;
    }

    public void setAvailableSort(int level, String[] availsort) {

    }
    public void setSort(int level, String sort) {

    }
    public String getSort(int level) {
        return null;
    }

    public boolean hasNextSelection(int type) {
        return true;
    }

    public boolean hasPreviousSelection(int type) {
        return true;
    }

    public void setSession(DMSession session) {
    }

    public void setSession(String[] sessionParams) {
    }

    /**
     * Closing the socket unblocks ms.receive in serverListen, which then sees isClosed and exits
     * without printing a trace.
     */
    public void killThread() {
        if (daemon != null) {
            daemon.interrupt();
        }
        try {
            ms.leaveGroup(addr);
        }
        catch (Exception e) {
            System.out.println("Exception when peerToPeerComm tried to leave group");
        }
        if (ms != null) {
            ms.close();
        }
    }

    /**
     * Uses Java serialization; if writing fails, the bytes written so far are still sent.
     */
    public void sendMessage(int type, Object o) {
        ByteArrayOutputStream b = null;
        try {
            b = new ByteArrayOutputStream();
            ObjectOutputStream s = new ObjectOutputStream(b);
            s.writeObject(o);
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        sendMessage(type, b.toByteArray());
    }

    public void sendMessage(int type) {
        sendMessage(type, new byte[0]);
    }
    /**
     * Layout example: type 25 with an empty msg gives a 5-byte packet of the four address bytes
     * followed by 25; payload bytes start at index 5.
     */
    public void sendMessage(int type, byte[] msg) {

        byte[] data = new byte[5 + msg.length];

        data[0] = myaddr[0]; data[1] = myaddr[1];
        data[2] = myaddr[2]; data[3] = myaddr[3];
        data[4] = (byte) type;

        for (int i = 0; i < msg.length; i++) {
            data[i + 5] = msg[i];
        }
        // Sent to the group on the bound port, so the sender also receives its own packet.
        DatagramPacket dp = new DatagramPacket(data, data.length, addr, broadCastNo);

        try {
            if (ms != null) { ms.send(dp); }
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * If the join fails, the socket is closed and ms becomes null, so no listener thread starts
     * and sends are skipped.
     */
    public void setupP2P() {
        try {
            addr = InetAddress.getByName(broadCastIP);

            ms = new MulticastSocket(broadCastNo);

            // join a Multicast group
            try {
                ms.joinGroup(addr);
            }
            catch (Exception e) {
                System.out.println("Exception when peerToPeerComm tried to join group");
                ms.close();
                ms = null;
                return;
            }

            // startup the server
            // Daemon Listen 4 Event
            daemon = new Thread(new Runnable() {
                        public void run() {
                            serverListen();
                        }
                    });
            daemon.setName("peerToPeerComm Listen for event");
            daemon.setDaemon(true);
            daemon.start();
        }
        catch (Exception ex) {
            if (!(ex instanceof InterruptedIOException)) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * data is the shared receive buffer and len is at least 5, as serverListen guarantees; it is
     * read before the next receive overwrites it. Unknown types are ignored.
     */
    void processData(byte[]data, int len) {
        switch (data[4]) {
        case SEL_SETDATA:
            try {
                // Every class named in the stream is checked by isSelectionClass before it is
                // resolved; a rejected name aborts the read.
                ObjectInputStream o = new ObjectInputStream(new ByteArrayInputStream(data, 5, len - 5)) {
                    protected Class resolveClass(ObjectStreamClass desc)
                        throws IOException, ClassNotFoundException {
                        if (!isSelectionClass(desc.getName())) {
                            throw new InvalidClassException(desc.getName(), "unexpected class in selection data");
                        }
                        return super.resolveClass(desc);
                    }
                };
                // If the object is not a DMId[], the cast throws and sel keeps its previous value.
                sel = (DMId[]) o.readObject();
                // The event string is the raw serialized payload decoded with the platform
                // charset.
                fireEvent(4, new String(data, 5, len - 5) );
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            break;

        case SEL_NEXT:
            // Events 5, 6 and 7 carry whatever payload followed the header, which is empty for
            // messages built by sendMessage(int).
            fireEvent(5,  new String(data, 5, len - 5) );
            break;
        case SEL_PREV:
            fireEvent(6,new String(data, 5, len - 5));
            break;
        case SEL_RESEND:
            fireEvent(7, new String(data, 5, len - 5) );
            break;
        default:
        }

    }

    /**
     * Example: "[Lcom.ge.med.terra.tap.dm.DMId;" strips one '[', unwraps to
     * "com.ge.med.terra.tap.dm.DMId", and is accepted by the prefix. "[[I" leaves "I" and is
     * accepted as a primitive array. "java.util.concurrent.X" yields package
     * "java.util.concurrent" and is rejected, since only java.lang and java.util themselves match.
     */
    private static boolean isSelectionClass(String name) {
        int i = 0;
        while (i < name.length() && name.charAt(i) == '[') {
            i++;
        }
        String n = name.substring(i);
        if (i > 0) {
            if (n.length() == 1) {
                return true;                // array of primitives
            }
            if (!n.startsWith("L") || !n.endsWith(";")) {
                return false;
            }
            n = n.substring(1, n.length() - 1);
        }
        if (n.startsWith("com.ge.med.terra.tap.dm.")) {
            return true;
        }
        int dot = n.lastIndexOf('.');
        String pkg = dot < 0 ? "" : n.substring(0, dot);
        return pkg.equals("java.lang") || pkg.equals("java.util");
    }

    void serverListen() {

        // 65535 bytes holds the largest possible UDP payload.
        byte[] buf = new byte[65535];

        try {

            DatagramPacket rp = new DatagramPacket(buf, buf.length);

            // server main recieve loop. Each recieved packet is
            // processed unless it carries this host's address: that one is its own echo

            while (true) {
                // receive shrinks the packet length to the last datagram's size; without this
                // reset, later larger datagrams would be truncated.
                rp.setLength(buf.length);
                ms.receive(rp);

                byte[] data = rp.getData();


                if (rp.getLength() < 5) {
                    continue;               // ignore packets too short to carry a header
                }
                // Any packet whose first four bytes match myaddr is skipped, including packets
                // from another host that stamps the same bytes.
                if (!(data[3] == myaddr[3] && data[2] == myaddr[2] &&
                    data[1] == myaddr[1] && data[0] == myaddr[0])) {
                    processData(data, rp.getLength());
                }
            }
        }
        catch (Exception ex) {
            if (!ms.isClosed()) {           // closed by killThread
                ex.printStackTrace();
            }
        }
    }
}
