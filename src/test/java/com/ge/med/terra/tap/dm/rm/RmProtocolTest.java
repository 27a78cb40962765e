/*
 * Checks the rm message layer without a network. Msg values are serialized with toByteArray and
 * rebuilt from the bytes. RmServer.processMessage is called directly with request messages,
 * RmService's queue is fed raw bytes, and RmCompositeManager's load order is driven step by step
 * by hand. The tests share only the temporary folder, which one test fills with a file session
 * that the server then opens through MSG_INIT.
 */
package com.ge.med.terra.tap.dm.rm;

import static org.junit.Assert.*;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.util.dicom.ImageCreator;

import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The rules under RmSession and RmServer: packets, cache lists, replies, load states. */
public class RmProtocolTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Serializes a message and rebuilds it from the bytes, so each assertion on the result sees
     * only what survived the encoding. A class the protocol does not carry fails inside this call,
     * as the Date case below shows.
     */
    static Msg roundTrip(Msg m)
    { return new Msg(m.toByteArray()); }

    @Test
    public void packetsAndCacheListsSurviveTheWire()
    {
        DMElement e = new DMElement(0x10, 0x10);
        e.value = "DOE^JANE";
        Properties info = new Properties();
        info.setProperty("width", "32");
        // A packet carrying elements. The retLevel of -1, the id "P|x", the tid 77 and the message
        // code must all come back exactly as given.
        Msg m = roundTrip(new Msg(Msg.MSG_OSET_VALUES, 77, new RmQueryPacket(-1, "P|x", 0, new DMElement[] { e }, null)));
        assertEquals(Msg.MSG_OSET_VALUES, m.sid);
        assertEquals(77, m.tid);
        RmQueryPacket p = (RmQueryPacket) m.data;
        assertEquals("P|x", p.id);
        assertEquals(-1, p.retLevel);
        DMElement got = ((DMElement[]) p.data)[0];
        assertEquals(0x10, got.group);
        assertEquals("DOE^JANE", got.value);
        // Here the data is an array of tags, the id is null, and the query string is set.
        p = (RmQueryPacket) roundTrip(new Msg(Msg.MSG_SGET_A_RELATED, 1,
            new RmQueryPacket(3, null, -1, new int[][] { { 0x20, 0x13 } }, "(0x0010,0x0020) = PID1"))).data;
        assertArrayEquals(new int[] { 0x20, 0x13 }, ((int[][]) p.data)[0]);
        assertEquals("(0x0010,0x0020) = PID1", p.query);
        // A Properties payload, with an aux-object name in the query slot.
        p = (RmQueryPacket) roundTrip(new Msg(Msg.MSG_AGET_INPUTSTREAM, 1, new RmQueryPacket(3, "S|1", 2, info, "icon32x32"))).data;
        assertEquals("32", ((Properties) p.data).getProperty("width"));
        // A bare DMTag can be the whole data of a message; the check uses equals, not identity.
        assertEquals(new DMTag(8, 0x18), roundTrip(new Msg(Msg.MSG_OGET_VALUE, 1, new DMTag(8, 0x18))).data);

        // the cache lists name tags alone; they come back sorted, each once
        RmSession s = new RmSession();
        // The first argument is the prefix the line must start with. The duplicate (0x0020,0x0013)
        // is dropped, and (0x8,0x18), written in the short hex form, sorts first because group 8
        // is below 0x20.
        int[][] t = s.loadCache("ICACHE=", "ICACHE=(0x0020,0x0013) AND (0x8,0x18) AND (0x0020,0x0013)");
        assertEquals(2, t.length);
        assertArrayEquals(new int[] { 8, 0x18 }, t[0]);
        assertArrayEquals(new int[] { 0x20, 0x13 }, t[1]);
        // A line that starts with a different prefix gives null, not an empty array.
        assertNull(s.loadCache("PCACHE=", "ICACHE=(0x8,0x18)"));
    }

    @Test
    public void onlyTheClassesTheProtocolCarriesAreRead()
    {
        // a failure with a cause of another package, and a sequence value, still come through
        Msg m = roundTrip(new Msg(Msg.RSP_CGET_FILE, 3, new DMException(new java.io.FileNotFoundException("/no/such"))));
        // The cause, a java.io class, crosses with its message intact.
        assertEquals("/no/such", ((DMException) m.data).getCause().getMessage());
        DMElement seq = new DMElement(8, 0x1032);
        // A sequence value is an array of items, and each item is an array of tagValue objects.
        seq.value = new Object[] { new Object[] { new com.ge.med.terra.tap.util.dicom.tagValue(8, 0x100) } };
        m = roundTrip(new Msg(Msg.RSP_OGET_VALUES, 4, new java.util.Vector(java.util.Arrays.asList(new Object[] { seq }))));
        // Unwraps Vector, DMElement, item array and tagValue in turn to reach the element number.
        assertEquals(0x100, ((com.ge.med.terra.tap.util.dicom.tagValue) ((Object[]) ((Object[]) ((DMElement) ((java.util.Vector) m.data).get(0)).value)[0])[0]).element);
        try
        {
            // java.util.Date is refused on reading. The refusal reaches the caller as a
            // RuntimeException whose cause is an InvalidClassException.
            roundTrip(new Msg(Msg.RSP_OGET_VALUE, 5, new java.util.Date(0)));
            fail("a Date is no part of the protocol");
        }
        catch (RuntimeException ex)
        {
            assertTrue(ex.toString(), ex.getCause() instanceof java.io.InvalidClassException);
        }
    }

    @Test
    public void serverAnswersUnderTheNegatedCodeAndTidAndReturnsFailures() throws Exception
    {
        // A server built with null and not yet initialised still answers a request. The reply
        // carries the RSP_ code, the same tid, and a DMException as data.
        RmServer srv = new RmServer(null);
        Msg r = srv.processMessage(new Msg(Msg.MSG_SGET_NCOMP, 5, ""));
        assertEquals(Msg.RSP_SGET_NCOMP, r.sid);
        assertEquals(5, r.tid);
        assertTrue(r.data instanceof DMException);

        // Installs one patient with two slices, then closes the local peer before the server opens
        // the same folder through MSG_INIT.
        DMSession local = new DMSession("file", tmp.getRoot().getPath(), null);
        new ImageCreator().install(1, 1, 1, 2, local);
        local.getPeer().close();
        r = srv.processMessage(new Msg(Msg.MSG_INIT, 6, new String[] { "file", tmp.getRoot().getPath() }));
        assertEquals(Msg.RSP_INIT, r.sid);
        // NCOMP counts composites, which here are the two slices installed above.
        assertEquals(Integer.valueOf(2), srv.processMessage(new Msg(Msg.MSG_SGET_NCOMP, 7, "")).data);
        // a null result goes as "", since the client keeps no null reply
        assertEquals("", srv.processMessage(new Msg(Msg.MSG_SSEND, 8, "nothing")).data);
        // "ICOMPRESS=null" also answers "". A class name that cannot be loaded comes back with the
        // ClassNotFoundException itself as data, not thrown.
        assertEquals("", srv.processMessage(new Msg(Msg.MSG_SSEND, 9, "ICOMPRESS=null")).data);
        assertTrue(srv.processMessage(new Msg(Msg.MSG_SSEND, 9, "ICOMPRESS=no.Such")).data instanceof ClassNotFoundException);
        // the cancel of an object's stream is answered as the session's, which the client waits for
        assertEquals(Msg.RSP_SGET_A_CANCEL, srv.processMessage(new Msg(Msg.MSG_OGET_A_CANCEL, 10, "")).sid);

        // A series-level query for (0x0008,0x0060). Each row starts with the object's id, followed
        // by the requested values in order, so rows[0][1] holds "CT".
        Object[][] rows = (Object[][]) srv.processMessage(new Msg(Msg.MSG_SGET_RELATED, 11,
            new RmQueryPacket(RmSession.SERIES, null, -1, new int[][] { { 8, 0x60 } }, null))).data;
        assertEquals(1, rows.length);
        assertEquals("CT", rows[0][1]);
        String id = (String) rows[0][0];
        // Reading the value at the series level returns an array whose first entry is the value,
        // here "1".
        Object[] v = (Object[]) srv.processMessage(new Msg(Msg.MSG_OGET_VALUE, 12,
            new RmQueryPacket(-1, id, RmSession.SERIES, new DMTag(0x20, 0x11), null))).data;
        assertEquals("1", v[0]);
        // The same series id asked at the study level fails. The failure arrives as the data of an
        // RSP_OGET_VALUE reply, not as an exception thrown here.
        r = srv.processMessage(new Msg(Msg.MSG_OGET_VALUE, 13, new RmQueryPacket(-1, id, RmSession.STUDY, new DMTag(0x20, 0x11), null)));
        assertEquals(Msg.RSP_OGET_VALUE, r.sid);
        assertTrue(r.data instanceof DMException);
        // An unknown uid also comes back as a DMException in the data.
        assertTrue(srv.processMessage(new Msg(Msg.MSG_CGET_VALUES, 14,
            new RmQueryPacket(-1, "no.such.uid", -1, new DMElement[0], null))).data instanceof DMException);
    }

    /**
     * The timeout turns a message that never arrives into a failure instead of a hang.
     */
    @Test(timeout = 10000)
    public void aBadPacketDoesNotStopTheLaterOnes() throws Exception
    {
        final java.util.Vector got = new java.util.Vector();
        // Records each decoded message and wakes the test thread. It is called off the test
        // thread, hence the lock and notifyAll.
        RmService s = new RmService()
            {
                protected void processMessage(Msg m)
                {
                    synchronized (got)
                    {
                        got.add(m);
                        got.notifyAll();
                    }
                }
            };
        // Three bytes that decode to no Msg. The service must drop them and still deliver the
        // next, well-formed packet, so the first message recorded has tid 4.
        s.queueMessage(new byte[] { 1, 2, 3 });
        s.queueMessage(new Msg(Msg.MSG_SSEND, 4, "x").toByteArray());
        synchronized (got)
        {
            // The loop guards against a wakeup before anything has been added.
            while (got.isEmpty())
                got.wait();
        }
        assertEquals(4, ((Msg) got.get(0)).tid);
    }

    @Test
    public void waitedForCompositesLoadFirstAndPreUnloadedOnesGoFirst()
    {
        RmSession s = new RmSession();
        RmCompositeManager m = s.getCmpMgr();
        RmComposite a = new RmComposite(s, "a"), b = new RmComposite(s, "b"), c = new RmComposite(s, "c");
        m.loader = new Thread(); // no loading thread: next() is called here
        // Queues a, b and c for preload in that order. setPreUnload on b, which was never loaded,
        // sets it straight back to UNLOADED.
        m.setPreLoad(a);
        m.setPreLoad(b);
        m.setPreLoad(c);
        m.setPreUnload(b);
        assertEquals(RmState.UNLOADED, b.getState());
        // Marks c as waited for, so next() hands it out ahead of a, which was queued earlier, and
        // sets c to LOADING.
        RmState.setMustLoad(c);
        assertSame(c, m.next());
        assertEquals(RmState.LOADING, c.getState());
        // a load under way serves the waiter too
        RmState.setMustLoad(c);
        assertEquals(RmState.LOADING, c.getState());
        // After c comes a. b was dropped by setPreUnload, so nothing is left after a.
        assertSame(a, m.next());
        assertNull(m.next());
        // Marking them loaded puts a and c in the loaded list that eviction works on below.
        m.loaded(a);
        m.loaded(c);
        // a composite used before comes back ahead of the other preloads
        m.setPreLoad(b);
        RmComposite d = new RmComposite(s, "d");
        // d has a recorded access, so next() returns it ahead of b and e, which were both queued
        // before it.
        d.setAccess(1);
        m.setPreLoad(new RmComposite(s, "e"));
        d.preLoad();
        assertSame(d, m.next());

        // c is loaded, so it goes to PRE_UNLOAD rather than straight to UNLOADED, and stays loaded
        // until room is needed.
        m.setPreUnload(c);
        assertEquals(RmState.PRE_UNLOAD, c.getState());
        // With a and c already loaded, MAX_LOADED - 2 more composites fill the list exactly, so c
        // is not yet evicted.
        for (int i = 0; i < RmCompositeManager.MAX_LOADED - 2; i++)
            m.loaded(new RmComposite(s, "f" + i));
        assertEquals(RmState.PRE_UNLOAD, c.getState());
        // Loading d takes the list to MAX_LOADED + 1. The pre-unloaded c is evicted rather than a,
        // even though a was loaded earlier, which brings the size back to exactly MAX_LOADED.
        m.loaded(d);
        assertEquals(RmState.UNLOADED, c.getState());
        assertEquals(RmState.LOADED, a.getState());
        assertEquals(RmCompositeManager.MAX_LOADED, m.loaded.size());
    }
}
