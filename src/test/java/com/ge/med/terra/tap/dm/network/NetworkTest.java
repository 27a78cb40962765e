/*
 * Exercises the network classes against dcmtk processes started through Peers. dcmqrscp serves as
 * the PACS for cfind's main and API, for the network session under two query models, and for
 * DirectViewCheck run in its own JVM. Retrieved pixels reach the session's local SCP, whose port
 * and storage folder are set through Tap properties and scp.cstoreDir before the PACS starts. The
 * scp test starts its own server and drives it with echoscu, storescu and hand-built N-CREATE
 * associations. Two timed tests check that networkJob's completion ends waitForCompletion.
 */
package com.ge.med.terra.tap.dm.network;

import static org.junit.Assert.*;

import com.garberex.dicom.DicomObject;
import com.garberex.dicom.network.Association;
import com.garberex.dicom.network.Peers;
import com.garberex.dicom.network.Request;
import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMJob;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMUtils;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The network session, cfind, DirectViewCheck and the local SCP against
 * Debian dcmtk: dcmqrscp as the PACS, echoscu and storescu as peers.
 */
public class NetworkTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Images of two patients "Doe^1" (ID P1) and "Doe^2": one study, two series of two images each. */
    private File[] images(String name) throws Exception {
        // Two patients × two series × two images give eight files, all in study 1, each named
        // after its patient number.
        Vector<File> v = new Vector<File>();
        for (int p = 1; p <= 2; p++) {
            for (int s = 1; s <= 2; s++) {
                for (int i = 1; i <= 2; i++)
                    v.add(Peers.image(tmp.getRoot(), name + p, "P" + p, 1, s, i, ""));
            }
        }
        return v.toArray(new File[0]);
    }

    @Test
    public void cfindMainDumpsTheImages() throws Exception {
        int port = Peers.freePort();
        File[] files = images("Doe^");
        Process pacs = Peers.pacs(tmp.newFolder("pacs"), "PACS", port, new String[0], files);
        PrintStream out = System.out;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(b, true));
            // Arguments: called AE title, host, port and calling AE title.
            cfind.main(new String[] { "PACS", "127.0.0.1", String.valueOf(port), "TAPCLIENT" });
            System.setOut(out);
            String printed = b.toString();
            assertTrue(printed, printed.contains("C-FIND Successful"));
            for (int i = 0; i < files.length; i++) {
                DicomObject d = new DicomObject();
                d.read(new FileInputStream(files[i]));
                // Each file's value under key 63 must appear in the dump, so every image is
                // listed.
                assertTrue(printed, printed.contains(d.getS(63)));
            }

            // no match, and an AE title the PACS does not know
            cfind cf = new cfind("PACS", "127.0.0.1", port, "TAPCLIENT", null, null);
            // The query model is set before the association is made, so the association is built
            // on it.
            cf.setQueryRetrieveInfoModel(4132);
            assertEquals(cfind.OK, cf.makeAssociation());
            DicomObject keys = new DicomObject();
            keys.set(78, "PATIENT");
            keys.set(148, "NOBODY");
            // A key that matches no patient still ends OK, with zero instances.
            assertEquals(cfind.OK, cf.doFind(keys));
            assertEquals(0, cf.getSOPInstanceUIDs().length);
            cf.releaseAssociation();
            cf = new cfind("NOPACS", "127.0.0.1", port, "TAPCLIENT", null, null);
            // The PACS knows no AE called NOPACS, so it refuses the association.
            assertEquals(cfind.NOT_OK, cf.makeAssociation());
            // a refused association is not taken for an open one on the next call
            assertEquals(cfind.NOT_OK, cf.makeAssociation());
        } finally {
            // Output is restored here as well, in case an assertion failed before the earlier
            // restore.
            System.setOut(out);
            pacs.destroy();
        }
    }

    @Test
    public void sessionBrowsesThePacsAndRetrievesPixels() throws Exception {
        int port = Peers.freePort();
        int scpPort = Peers.freePort();
        // Set before any session starts, so its SCP listens on the port the PACS entry below names
        // for moves.
        Tap.setProperty("tap.dm.scp.port", String.valueOf(scpPort));
        scp.cstoreDir = tmp.newFolder("retrieved").getPath();
        Process pacs = Peers.pacs(tmp.newFolder("pacs"), "PACS", port,
            new String[] { "tap = (TAPCLIENT, 127.0.0.1, " + scpPort + ")" }, images("Doe^"));
        try {
            // Each pair is set as tap.dm.scu.cfindContext before a new session is made, so every
            // browse check runs once under each model.
            String[] models = { "4135, 4136", "4132, 4133" };
            for (int m = 0; m < models.length; m++) {
                Tap.setProperty("tap.dm.scu.cfindContext", models[m]);
                DMSession s = new DMSession(new String[] { "network", null, "PACS", "TAPCLIENT", "127.0.0.1", String.valueOf(port) });
                DMObject[] pats = s.getChildren();
                Arrays.sort(pats, DMUtils.patSort);
                assertEquals(2, pats.length);
                assertEquals("Doe^1", pats[0].getValue(0x10, 0x10));
                assertEquals("P2", pats[1].getValue(0x10, 0x20));
                DMObject[] studies = pats[1].getRelated("study");
                assertEquals(1, studies.length);
                DMObject[] series = studies[0].getRelated("series");
                assertEquals(2, series.length);
                assertEquals(4, pats[1].getRelated("image").length);
                // Only the image numbered 2 in the second series matches.
                DMObject[] imgs = series[1].getRelated("image", new DMQuery("(0x0020,0x0013) = 2"));
                assertEquals(1, imgs.length);
                // Walking up from an image reaches the same patient object that was found from the
                // top.
                assertEquals(pats[1], imgs[0].getRelated("patient")[0]);
                assertEquals("Doe^2", imgs[0].getValue(0x10, 0x10));
                assertEquals(0, s.getRelated("study", new DMQuery("(0x0010,0x0010) = Nobody")).length);

                // the pixels come with C-MOVE to the session's own SCP
                BufferedImage bi = imgs[0].getComposites()[0].getPeer().getPixelData(null)[0];
                // The test image is 2 pixels wide, with 2 in its first sample and 4 in its last.
                assertEquals(2, bi.getWidth());
                assertEquals(2, bi.getRaster().getSample(0, 0, 0));
                assertEquals(4, bi.getRaster().getSample(1, 1, 0));
                assertEquals(4, studies[0].getComposites().length);
                assertEquals("CT", imgs[0].getValue(0x08, 0x60));
                assertEquals("true", s.send(DMUtils.MSG_PING_REMOTE_SCP)[0]);
                if (m == models.length - 1)
                    s.send(DMUtils.MSG_NETWORK_STOP_SERVER);
                s.getPeer().close();
            }
        } finally {
            pacs.destroy();
        }
    }

    @Test
    public void directViewCheckMainListsAnImageSeries() throws Exception {
        // seven studies of patients named Set^n; the check takes the sixth one's first series
        Vector<File> v = new Vector<File>();
        // Seven patients, each with one study and one series of two images, plus one image of
        // another patient.
        for (int p = 1; p <= 7; p++) {
            for (int i = 1; i <= 2; i++)
                v.add(Peers.image(tmp.getRoot(), "Set^" + p, "S" + p, 1, 1, i, ""));
        }
        v.add(Peers.image(tmp.getRoot(), "Other^1", "O1", 1, 1, 1, ""));
        // DirectViewCheck is started without arguments, so the PACS runs on a fixed port under the
        // title pacs.
        Process pacs = Peers.pacs(tmp.newFolder("pacs"), "pacs", 4006, new String[0], v.toArray(new File[0]));
        File hosts = tmp.newFile("hosts");
        // The jdk.net.hosts.file property makes the child JVM resolve pacs.example from this file,
        // which points it at the local PACS.
        Files.write(hosts.toPath(), "127.0.0.1 pacs.example\n".getBytes());
        // The child's classpath is the location the session classes were loaded from.
        String cp = new File(DMSession.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        Process check = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djdk.net.hosts.file=" + hosts,
            "-cp", cp, DirectViewCheck.class.getName()).redirectErrorStream(true).start();
        try {
            // the check keeps running after listing the series' images
            BufferedReader r = new BufferedReader(new InputStreamReader(check.getInputStream()));
            StringBuffer out = new StringBuffer();
            int got = 0;
            // Reading stops after two matching lines rather than at end of stream, since the
            // process keeps running.
            for (String line; got < 2 && (line = r.readLine()) != null; ) {
                out.append(line).append('\n');
                if (line.equals("got one ... "))
                    got++;
            }
            assertEquals(out.toString(), 2, got);
            assertTrue(check.isAlive());
        } finally {
            // Both processes are destroyed even when reading or an assertion fails.
            check.destroy();
            pacs.destroy();
        }
    }

    @Test
    public void scpAnswersEchoAndTakesStores() throws Exception {
        // A 1024-byte maximum PDU size makes larger messages travel in several fragments.
        Tap.setProperty("tap.dm.scp.maxPduSize", "1024");
        scp.cstoreDir = tmp.newFolder("store").getPath();
        int port = Peers.freePort();
        String p = String.valueOf(port);
        scp server = new scp("TAPSCP", port, new ScpService[] { new ScpEcho(), new ScpStore(), new ScpCreate() }, new Properties());
        try {
            Peers.run(true, "echoscu", "-aec", "TAPSCP", "127.0.0.1", p);
            Peers.run(true, "echoscu", "--abort", "-aec", "TAPSCP", "127.0.0.1", p);
            Peers.run(false, "echoscu", "-aec", "OTHER", "127.0.0.1", p);

            // stores in each transfer syntax, sent in fragments of 1 KB, come into a file session
            File f = Peers.image(tmp.getRoot(), "Store^Me", "S1", 1, 1, 5,
                "(0010,1010) AS [042Y]\n(0020,4000) LT [" + new String(new char[3000]).replace('\0', 'y') + "]\n");
            DicomObject orig = new DicomObject();
            orig.read(new FileInputStream(f));
            // The SCP names each stored file after the original's value under key 63, which is how
            // the test finds it.
            File stored = new File(scp.cstoreDir, orig.getS(63));
            String[] syntaxes = { "-xi", "-xe", "-xb" };
            for (int i = 0; i < syntaxes.length; i++) {
                // Removing the file before each store makes each pass read what that store wrote.
                stored.delete();
                Peers.run(true, "storescu", syntaxes[i], "-aec", "TAPSCP", "127.0.0.1", p, f.getPath());
                DicomObject d = new DicomObject();
                d.read(new FileInputStream(stored));
                assertEquals("042Y", d.get_ge(0x10, 0x1010));
                assertEquals(orig.get_ge(0x20, 0x4000), d.get_ge(0x20, 0x4000));
                // Pixel data is compared as raw bytes, so every transfer syntax must deliver the
                // same pixel bytes.
                assertArrayEquals((byte[]) orig.get(1184), (byte[]) d.get(1184));
                // dcmftest checks that the stored file is a DICOM file.
                Peers.run(true, "dcmftest", stored.getPath());
            }
            // A file session over the storage folder sees one patient with one image, because
            // every store wrote the same file name.
            DMSession files = new DMSession("file", scp.cstoreDir, null);
            assertEquals("Store^Me", files.getChildren()[0].getValue(0x10, 0x10));
            assertEquals(1, files.getRelated("image").length);

            // an N-CREATE of a performed procedure step is written too; one without data set is aborted
            DicomObject step = new DicomObject();
            step.set_ge(0x10, 0x10, "Step^Patient");
            step.set_ge(0x40, 0x252, "IN PROGRESS");
            for (int i = 0; i < 2; i++) {
                // Each pass opens its own socket and association with one presentation context.
                Socket s = NWUtils.getNWSocket("127.0.0.1", port, 10000);
                Request rq = new Request();
                rq.setCalledTitle("TAPSCP");
                rq.setCallingTitle("MODALITY");
                rq.addPresentationContext(4142, new int[] { 8193 });
                Association as = NWUtils.associate(s, rq, 4142);
                DicomObject cmd = new DicomObject();
                cmd.set(3, new Integer(0x140));
                cmd.set(4, new Integer(9));
                // This command element takes a different value in each pass, and only the first
                // pass sends a data set.
                cmd.set(8, new Integer(i == 0 ? 0 : 257));
                cmd.set(13, "1.2.826.0.1.3680043.2.1125.9.9");
                as.send(4142, cmd, i == 0 ? step : null);
                if (i == 0) {
                    DicomObject rsp = as.receiveCommand();
                    // The reply's command value is the request's 0x140 with bit 0x8000 added, and
                    // element 9 is 0.
                    assertEquals(0x8140, rsp.getI(3));
                    assertEquals(0, rsp.getI(9));
                    as.sendReleaseRequest();
                    as.receiveReleaseResponse();
                    DicomObject d = new DicomObject();
                    // The written file is named after the UID sent in the command.
                    d.read(new FileInputStream(new File(scp.cstoreDir, "1.2.826.0.1.3680043.2.1125.9.9")));
                    assertEquals("IN PROGRESS", d.get_ge(0x40, 0x252));
                } else {
                    try {
                        as.receiveCommand();
                        fail("no abort");
                    } catch (java.io.IOException e) {
                        // Without a data set the SCP aborts the association, so the read fails
                        // with this message.
                        assertTrue(e.getMessage(), e.getMessage().contains("invalid PDU parameter value"));
                    }
                }
                s.close();
            }
        } finally {
            server.stop();
        }
    }

    /** A thread that waits for the job's completion. */
    private static Thread waiter(final networkJob job) {
        Thread t = new Thread() {
            public void run() {
                job.waitForCompletion();
            }
        };
        // Daemon, so a waiter that never wakes cannot keep the JVM alive after the timeout.
        t.setDaemon(true);
        t.start();
        return t;
    }

    @Test(timeout = 20000)
    public void aJobCompletedBeforeItsWaiterWaitsEndsTheWait() throws Exception {
        networkJob job = new networkJob(null);
        Thread t;
        // Holding the job's monitor keeps the waiter BLOCKED before it can wait, so completed()
        // runs first; the waiter must then see that the job is complete instead of waiting for a
        // notify that has already happened.
        synchronized (job) {
            t = waiter(job);
            while (t.getState() != Thread.State.BLOCKED)
                Thread.sleep(10);
            job.completed();
        }
        t.join(5000);
        assertFalse("the waiter still waits", t.isAlive());
    }

    @Test(timeout = 20000)
    public void aJobsCompletionWakesEveryWaiter() throws Exception {
        networkJob job = new networkJob(null);
        Thread a = waiter(job), b = waiter(job);
        // Both threads must already be inside the wait, so a single completed call has to wake
        // each of them.
        while (a.getState() != Thread.State.WAITING || b.getState() != Thread.State.WAITING)
            Thread.sleep(10);
        job.completed();
        a.join(5000);
        b.join(5000);
        assertFalse("a waiter still waits", a.isAlive() || b.isAlive());
        // The constant name is used as it is spelled.
        assertEquals(DMJob.STATE_SUCEEDED, job.getState());
    }
}
