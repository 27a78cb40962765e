/*
 * Checks that a SimpleUDP selection picks up another machine's selection. The test method runs
 * main through Loopback in an isolated network namespace and compares the lines it prints. main
 * creates a receiver and a sender with a different address, fires a selection change, next and
 * previous requests, an echo and a short packet, then a message. After each step it prints the
 * first event the receiver gets within five seconds.
 */
package com.ge.med.terra.tap.dm.selection;

import static org.junit.Assert.*;

import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMId;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A SimpleUDP selection takes another machine's selection through their multicast group. */
public class SimpleUDPTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void selectionGoesFromOneToTheOtherOnLoopback() throws Exception
    {
        String out = Loopback.run(tmp.getRoot(), new HashMap<String, String>(), SimpleUDPTest.class);
        // its own echo, or a packet too short, gives no event
        assertEquals("event 4, 2 selected\nevent 5\nevent 6\nevent 7, 2 selected\n", out);
    }

    /** Run in the namespace: one selection, as another machine, sends; the other reports what it gets. */
    public static void main(String[] args) throws Exception
    {
        SimpleUDP rx = new SimpleUDP(), tx = new SimpleUDP();
        tx.myaddr = new byte[] { 10, 1, 2, 3 };
        final LinkedBlockingQueue<DMEvent> events = new LinkedBlockingQueue<DMEvent>();
        rx.addSelectionListener(new DMEventListener()
            {
                public void actionPerformed(DMEvent e) { events.add(e); }
            });
        tx.setSelection(new DMId[] { new DMId(), new DMId() });
        print(events, rx);
        tx.requestNextSelection(0);
        print(events, rx);
        tx.requestPreviousSelection(0);
        print(events, rx);
        rx.requestNextSelection(0);
        // A two-byte packet sent from outside both selections to the same group and port. It is
        // too short, so rx raises nothing for it.
        byte[] other = { 10, 1, 2, 3, 25 };
        DatagramSocket ds = new DatagramSocket();
        ds.send(new DatagramPacket(other, 2, InetAddress.getByName("229.5.6.8"), 6324));
        ds.close();
        // Only this message produces the fourth printed line; the echo and the short packet before
        // it must add none.
        tx.sendMessage(27);
        print(events, rx);
        rx.killThread();
        tx.killThread();
    }

    static void print(LinkedBlockingQueue<DMEvent> events, SimpleUDP rx) throws InterruptedException
    {
        // Waits at most five seconds, so a missing event prints "no event" instead of blocking the
        // run.
        DMEvent e = events.poll(5, TimeUnit.SECONDS);
        if (e == null)
            System.out.println("no event");
        else if (e.getID() == 4 || e.getID() == 7)
            System.out.println("event " + e.getID() + ", " + rx.getSelection().length + " selected");
        else
            System.out.println("event " + e.getID());
    }
}
