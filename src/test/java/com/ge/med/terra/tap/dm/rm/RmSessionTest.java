/*
 * Runs an rm session end to end against a real XmServer on a local port, serving a file session
 * built in a temporary folder. serve installs the data, starts the server and returns an rm
 * session whose arguments name the folder the server opens. The single test uses that session for
 * browsing, values, pixels, icons, cut-short streams, install events, compressed transfer and
 * error replies. GzipCompressor is loaded by class name through a system property.
 */
package com.ge.med.terra.tap.dm.rm;

import static org.junit.Assert.*;

import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.XjCompressor;
import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMObjectReceiver;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMUtils;
import com.ge.med.terra.tap.util.clientServer.XmServer;
import com.ge.med.terra.tap.util.dicom.DicomComposite;
import com.ge.med.terra.tap.util.dicom.ImageCreator;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** An RmSession browses a file session that RmService serves through an XmServer on this machine. */
public class RmSessionTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Port of the server started by serve, reused when a second session is opened on the same
     * server.
     */
    static int port;

    /**
     * A file session of two phantom patients (one series of 3 slices each) and a third one of a
     * two-frame image, served by an XmServer.
     */
    static DMSession serve(File folder) throws Exception
    {
        DMSession local = new DMSession("file", folder.getPath(), null);
        // Two patients, each with one study and one series of three slices.
        new ImageCreator().install(2, 1, 1, 3, local);
        // A third patient with a single image, made two-frame below by setting the frame count and
        // pixels.
        DicomComposite mf = new ImageCreator().makeImage(3, 1, "1.2.3", 1, "1.2.3.1", 1, 1);
        // Two 128 × 128 frames back to back. The first is left at 0 and the second is filled with
        // 200, which the test reads back frame by frame.
        short[] pix = new short[2 * 128 * 128];
        Arrays.fill(pix, 128 * 128, pix.length, (short) 200);
        mf.setValue(0x28, 0x08, "2");
        mf.setValue(0x7fe0, 0x10, pix);
        local.install(mf.getInputStream(true, "1.2.840.10008.1.2"));
        // The local peer is closed before the server opens the same folder.
        local.getPeer().close();
        // Binding port 0 picks a port that is free at that moment; the socket is closed so
        // XmServer can bind it.
        ServerSocket s = new ServerSocket(0);
        port = s.getLocalPort();
        s.close();
        // The XmServer object is not kept; the server is reached only through port.
        new XmServer(port);
        // The third argument names the file session the server opens for this client.
        return new DMSession("rm", "localhost:" + port, new String[] { "file", folder.getPath() });
    }

    /** Compresses with gzip; set as tap.remote.ICOMPRESS, both ends build one. */
    public static class GzipCompressor implements XjCompressor
    {
        /**
         * Set by addTaskEventListener. decompress reports to it, so it must be set before
         * decompress runs.
         */
        TaskMonitor listener;

        public void addTaskEventListener(TaskMonitor listener)
        { this.listener = listener; }

        /**
         * Failures here propagate as exceptions, whereas decompress reports them to the listener.
         */
        public void compress(String srcFile, String destFile) throws Exception
        {
            OutputStream os = new GZIPOutputStream(new FileOutputStream(destFile));
            Files.copy(new File(srcFile).toPath(), os);
            os.close();
        }

        public void decompress(String srcFile, String destFile)
        {
            // try-with-resources closes the gzip stream, and REPLACE_EXISTING lets the destination
            // already exist.
            try (InputStream is = new GZIPInputStream(new FileInputStream(srcFile)))
            {
                Files.copy(is, new File(destFile).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            catch (IOException ex)
            {
                // On a failure, taskFailed is called and taskDone is not.
                listener.taskFailed(destFile, "gunzip", ex);
                return;
            }
            listener.taskDone(destFile);
        }
    }

    @Test(timeout = 60000)
    public void browsesPatientsStudiesSeriesImagesValuesAndPixels() throws Exception
    {
        DMSession rm = serve(tmp.getRoot());
        // Adds (0x0020,0x0013) and (0x0028,0x0008) to the values fetched with each image.
        rm.send("ICACHE=(0x0020,0x0013) AND (0x0028,0x0008)");
        DMObject[] pats = rm.getChildren();
        // The server's order is not relied on; patSort puts PATIENT1 first.
        Arrays.sort(pats, DMUtils.patSort);
        assertEquals(3, pats.length);
        assertEquals("PHANTOM^PATIENT1", pats[0].getValue(0x10, 0x10));
        assertEquals("PID2", pats[1].getValue(0x10, 0x20));
        DMObject[] studies = pats[1].getRelated("study");
        assertEquals(1, studies.length);
        assertEquals("Phantom study 1", studies[0].getValue(8, 0x1030));
        DMObject series = studies[0].getRelated("series")[0];
        assertEquals("CT", series.getValue(8, 0x60));
        assertEquals(3, series.getNumberOfRelated("image"));
        // Seven composites: 2 patients × 3 slices, plus the multi-frame file.
        assertEquals(7, rm.getComposites().length);

        // the images of a series, their values (prefetched with ICACHE) and pixels
        DMImage[] frames = series.getImages(null);
        assertEquals(3, frames.length);
        // A query over the whole session in which patient id and instance number pick out one
        // slice.
        DMObject img = rm.getRelated("image", new DMQuery("(0x0010,0x0020) = PID2 AND (0x0020,0x0013) = 2"))[0];
        assertEquals("2", img.getValue(0x20, 0x13));
        BufferedImage bi = img.getImages(null)[0].getPixelData();
        assertEquals(128, bi.getWidth());
        // 2024 at the centre and 24 in the corner, the same samples the file session gives when
        // read locally.
        assertEquals(2024, bi.getRaster().getSample(64, 64, 0));
        assertEquals(24, bi.getRaster().getSample(0, 0, 0));
        assertEquals("PHANTOM^PATIENT2", img.getComposites()[0].getValue(0x10, 0x10));
        // an icon of a series, drawn by the server
        BufferedImage icon = ImageIO.read(series.getAuxObject("icon32x24", new Properties()).getInputStream());
        assertEquals(24, icon.getHeight());
        // a multi-frame file comes frame by frame
        DMImage[] mf = pats[2].getRelated("series")[0].getImages(null);
        assertEquals(2, mf.length);
        // Frame 0 reads 0 and frame 1 reads 200, matching how the pixels were filled in serve.
        assertEquals(0, mf[0].getPixelData().getRaster().getSample(5, 5, 0));
        assertEquals(200, mf[1].getPixelData().getRaster().getSample(5, 5, 0));

        // a receiver that stops early cancels the stream, at session and at object level
        final Vector got = new Vector();
        // Returning false after the first object stops the stream, so each getRelated call adds
        // exactly one object.
        DMObjectReceiver first = new DMObjectReceiver()
            {
                public boolean gotOne(DMObject o)
                {
                    got.add(o);
                    return false;
                }
            };
        rm.getRelated("image", null, first);
        series.getRelated("image", null, first);
        // One object from the session-level stream and one from the series-level stream.
        assertEquals(2, got.size());
        // in the session's stream the file of a multi-frame image comes before the values
        rm.getRelated("image", new DMQuery("(0x0010,0x0020) = PID3"), first);
        // Only the multi-frame image matches the query. Its instance number must still be readable
        // although the stream was stopped after it.
        assertEquals("1", ((DMObject) got.get(2)).getValue(0x20, 0x13));

        // a file installed through the session comes back as the server's event
        final Vector events = new Vector();
        // Events arrive on another thread, hence the lock and notifyAll.
        rm.addDMEventListener(DMEvent.COMPOSITE_ADDED, new DMEventListener()
            {
                public void actionPerformed(DMEvent e)
                {
                    synchronized (events)
                    {
                        events.add(e.getMessage());
                        events.notifyAll();
                    }
                }
            });
        // A new study and series uid, so this adds an eighth composite.
        rm.install(new ImageCreator().makeImage(3, 1, "1.2.3.4", 1, "1.2.3.4.5", 1, 1).getInputStream(true, "1.2.840.10008.1.2"));
        synchronized (events)
        {
            // Other events may come first, so the wait is for this exact message text.
            while (!events.contains("Composite added"))
                events.wait();
        }
        assertEquals(8, rm.getComposites().length);

        // with a compressor named, files come compressed and are decompressed here
        System.setProperty("tap.remote.ICOMPRESS", GzipCompressor.class.getName());
        DMSession gz = new DMSession("rm", "localhost:" + port, new String[] { "file", tmp.getRoot().getPath() });
        System.clearProperty("tap.remote.ICOMPRESS");
        img = gz.getRelated("image", new DMQuery("(0x0010,0x0020) = PID1 AND (0x0020,0x0013) = 2"))[0];
        // The pixels read through gz match the uncompressed values.
        assertEquals(2024, img.getImages(null)[0].getPixelData().getRaster().getSample(64, 64, 0));

        // a failure of the server comes back as an exception
        try
        {
            // The server's failure arrives wrapped in a RuntimeException whose cause's message
            // names the missing id.
            rm.getDMObject("patient", "P|NOBODY").getValue(0x10, 0x10);
            fail("no such patient");
        }
        catch (RuntimeException ex)
        {
            assertTrue(ex.toString(), ex.getCause().getMessage().contains("P|NOBODY"));
        }
    }
}
