/*
 * Opens a DMSession through SyncSession, registered under the name sync, wrapping a file session
 * over phantom files. The first test checks that series, image, composite and session reads all
 * wait on the SyncSession instance's monitor, and that writes are refused with DMException. The
 * second checks that COMPOSITE_ADDED events from installFiles arrive on the background thread
 * named after SyncSession, in install order, and stop once the listener is removed.
 */
package com.ge.med.cse.apps.cdviewer.sync;

import static org.junit.Assert.*;

import com.ge.med.cse.cvf.util.Phantoms;
import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMTag;

import java.io.File;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The "sync" session over a file session, opened as the MediaViewer browser opens it. */
public class SyncSessionTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private DMSession openSync(File[] files)
    {
        // Registers the class under the name sync on every call. The arguments are sync, then
        // file, then the file paths, so the sync session is opened over a file session.
        DMSession.insertSession("sync", SyncSession.class.getName());
        String[] args = new String[files.length + 2];
        args[0] = "sync";
        args[1] = "file";
        for (int i = 0; i < files.length; i++)
            args[i + 2] = files[i].getPath();
        return new DMSession(args);
    }

    /** Runs the call on another thread; returns the thread once it waits for the lock. */
    private Thread blockedOn(Runnable call) throws Exception
    {
        // Polls every 10 ms, up to 200 times (about 2 seconds), until the thread is BLOCKED on a
        // monitor. The caller holds the SyncSession lock, so BLOCKED shows that the call needs
        // that same lock.
        Thread t = new Thread(call);
        t.start();
        for (int i = 0; i < 200 && t.getState() != Thread.State.BLOCKED; i++)
            Thread.sleep(10);
        assertEquals(Thread.State.BLOCKED, t.getState());
        return t;
    }

    @Test
    public void objectsImagesAndSessionShareOneLockAndAreReadOnly() throws Exception
    {
        final DMSession s = openSync(Phantoms.write(tmp.getRoot(), 2, null));
        SyncSession sync = (SyncSession) s.getPeer();
        final DMObject series = s.getRelated("series")[0];
        final DMImage image = series.getRelated("image")[0].getImages(null)[0];
        final DMComposite composite = s.getComposites()[0];
        final Object[] got = new Object[4];
        Thread[] t = new Thread[4];
        // Every call must block while the test holds the lock. After the block is left, each
        // thread runs to completion and its result is checked, so the test proves both that the
        // lock is shared and that the calls work once it is free.
        synchronized (sync)
        {
            t[0] = blockedOn(new Runnable() { public void run() { got[0] = series.getValue(0x08, 0x60); } });
            t[1] = blockedOn(new Runnable() { public void run() { got[1] = image.getValue(new DMTag(0x28, 0x10)); } });
            t[2] = blockedOn(new Runnable() { public void run() { got[2] = composite.getValue(new DMTag(0x08, 0x60)); } });
            t[3] = blockedOn(new Runnable() { public void run() { got[3] = Integer.valueOf(s.getRelated("image").length); } });
        }
        // join waits at most 5 seconds per thread. A thread still stuck leaves its slot null, and
        // the assertion below then fails.
        for (int i = 0; i < t.length; i++)
            t[i].join(5000);
        assertEquals("CT", got[0]);
        // The value is compared as a string, so either an Integer or a String passes.
        assertEquals("128", String.valueOf(got[1]));
        assertEquals("CT", got[2]);
        assertEquals(Integer.valueOf(2), got[3]);
        DMElement description = new DMElement(0x08, 0x103e);
        description.value = "changed";
        try
        {
            // The write must throw DMException. The fail call inside the try is not caught by the
            // catch, because it throws an AssertionError.
            series.setValues(new DMElement[] { description });
            fail("a synchronized object must be read-only");
        }
        catch (DMException expected)
        {
        }
        s.getPeer().close();
    }

    @Test
    public void eventsAreQueuedOnTheBackgroundThreadInOrderUntilRemoved() throws Exception
    {
        // The session starts with the single file of a. Two of the three files of b are installed
        // while the listener is registered, and the third after it is removed.
        File[] first = Phantoms.write(new File(tmp.getRoot(), "a"), 1, null);
        File[] more = Phantoms.write(new File(tmp.getRoot(), "b"), 3, null);
        DMSession s = openSync(first);
        final Vector threads = new Vector();
        final Vector ids = new Vector();
        final CountDownLatch two = new CountDownLatch(2);
        DMEventListener listener = new DMEventListener()
        {
            public void actionPerformed(DMEvent e)
            {
                threads.add(Thread.currentThread().getName());
                ids.add(e.getSource());
                two.countDown();
            }
        };
        s.addDMEventListener(DMEvent.COMPOSITE_ADDED, listener);
        s.installFiles(new File[] { more[0], more[1] }, false);
        assertTrue(two.await(5, TimeUnit.SECONDS));
        assertEquals(SyncSession.class.getName(), threads.get(0));
        assertEquals(SyncSession.class.getName(), threads.get(1));
        DMObject[] images = s.getRelated("image");
        assertEquals(3, images.length);
        // Composite 0 is the file the session opened with, so the two events must name composites
        // 1 and 2, in that order.
        assertEquals(s.getComposites()[1].getID(), ids.get(0));
        assertEquals(s.getComposites()[2].getID(), ids.get(1));

        s.removeDMEventListener(listener);
        s.installFiles(new File[] { more[2] }, false);
        final CountDownLatch drained = new CountDownLatch(1);
        // A no-op task is submitted to the same background thread and runs after any event already
        // queued there. Once it has run, a stray third event would already have been counted, so
        // ids must still hold two.
        BackgroundThread.getBackgroundThread(SyncSession.class.getName()).submit(new Runnable()
        {
            public void run()
            {
                drained.countDown();
            }
        });
        assertTrue(drained.await(5, TimeUnit.SECONDS));
        assertEquals(2, ids.size());
        s.getPeer().close();
    }
}
