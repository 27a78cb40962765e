/*
 * Renders a generated phantom volume through the headless driver, once with the local engine and
 * once with the remote client engine, and compares the luminance images. The remote images are
 * fetched over an in-process session or over a socket server on a loopback connection. With the
 * default codec they must be identical, and with the lossy codec they must be close but not equal.
 * Every driver created is recorded so that it can be shut down after each test. Other tests check
 * that a reply of an unexpected class is rejected, and that whole-image rendering, single-pixel
 * rendering and mask operations reach the client.
 */
package com.ge.med.terra.jami.j3d.remote;

import static org.junit.Assert.*;

import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.terra.jami.j3d.T3DRenderEngineDriver;
import com.ge.med.terra.jami.remote.RmMessage;
import com.ge.med.terra.jami.remote.RmRenderSession;
import com.ge.med.terra.jami.remote.session.LocalRenderSession;
import com.ge.med.terra.jami.remote.session.SocketRenderServer;
import com.ge.med.terra.jami.remote.session.SocketRenderSession;
import com.ge.med.terra.tap.util.dicom.ImageCreator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A phantom volume rendered through the headless driver over the remote client engine and an
 * in-process render session, against the local engine.
 */
public class RmClient3DEngineTest
{
    /**
     * Holds the phantom folders, which are removed after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final int W = 96, H = 96;
    /**
     * Filled by render so that shutdown reaches every driver, including those from failed
     * assertions.
     */
    private List<T3DRenderEngineDriver> drivers = new ArrayList<T3DRenderEngineDriver>();

    @After
    public void shutdown()
    {
        for (T3DRenderEngineDriver d : drivers)
            d.shutdown();
    }

    /** A folder holding the sphere phantom. */
    private String phantom() throws Exception
    {
        String folder = tmp.newFolder().getPath();
        // Writes the phantom image files into the folder, using the arguments shown.
        ImageCreator.main(new String[] { folder, "1", "1", "1", "32" });
        return folder;
    }

    private static XjVolumeInfo volume(RmRenderSession rs, String folder)
    {
        // The session answers a request for the volume stored in the folder.
        return (XjVolumeInfo) rs.getRemoteData(new String[] { "volume", folder });
    }

    /** Renders the volume in the style through a driver over the engine; the luminance image. */
    private short[] render(T3DRenderEngineDriver d, XjVolumeInfo vol, String style)
    {
        drivers.add(d);
        // There is one display buffer; its luminance plane is the image returned.
        short[][] lum = new short[1][W * H];
        d.setDisplayBuffers(lum, new int[1][W * H]);
        d.setOutput(new int[W * H], new short[W * H], new short[W * H], W, H);
        d.setVolume(vol);
        d.setRenderStyle(style);
        d.render();
        return lum[0];
    }

    /** The remote images equal the local ones losslessly and are close to them lossily. */
    private void rendersAsTheLocalEngine(RmRenderSession rs, XjVolumeInfo vol, XjVolumeInfo localVol)
    {
        // For each style, the local engine renders the reference image first.
        for (String style : new String[] { "REFORMAT", "MIP" }) {
            short[] local = render(new T3DRenderEngineDriver(), localVol, style);
            RmClient3DEngine client = new RmClient3DEngine(rs, null);
            // A new client starts out with the pass-through codec.
            assertEquals("com.ge.med.terra.jami.remote.codec.PassThruPBCodec", client.getCodec());
            // With the lossless codec, the remote image must match the local one pixel for pixel.
            assertArrayEquals(style, local, render(new T3DRenderEngineDriver(client), vol, style));

            // setCodec reports true once the lossy codec is in place.
            assertTrue(client.setCodec("com.ge.med.terra.jami.remote.codec.SimpleLossyPBCodec"));
            short[] lossy = render(new T3DRenderEngineDriver(client), vol, style);
            int differ = 0;
            for (int i = 0; i < local.length; i++) {
                // 12-bit CT pixels keep their top 8 bits
                assertEquals(style, local[i], lossy[i], 15);
                if (local[i] != lossy[i])
                    differ++;
            }
            // At least one pixel must differ; otherwise the lossy codec would not have been
            // exercised.
            assertTrue(style + " lossy", differ > 0);
        }
    }

    @Test
    public void phantomRendersOverALocalSessionAsOnTheLocalEngine() throws Exception
    {
        LocalRenderSession rs = new LocalRenderSession();
        XjVolumeInfo vol = volume(rs, phantom());
        // The in-process session serves the volume to both engines.
        rendersAsTheLocalEngine(rs, vol, vol);
    }

    @Test
    public void phantomRendersThroughTheSocketServerAsOnTheLocalEngine() throws Exception
    {
        // Port 0 is passed, and the port actually used is read back with getPort.
        final SocketRenderServer server = new SocketRenderServer(0);
        // serve runs on its own thread so that the test thread can act as the client.
        new Thread() {
            public void run()
            {
                server.serve();
            }
        }.start();
        try {
            SocketRenderSession rs = new SocketRenderSession("localhost", server.getPort());
            String folder = phantom();
            // The reference volume comes from a fresh local session over the same folder.
            rendersAsTheLocalEngine(rs, volume(rs, folder), volume(new LocalRenderSession(), folder));
        } finally {
            // The server is closed even when an assertion fails.
            server.close();
        }
    }

    @Test
    public void aReplyOfAClassTheRenderCommandsNeverCarryIsRefused()
    {
        // A Date is encoded as a reply and must be refused when it is decoded.
        byte[] reply = RmMessage.encodeReply(new Date(0));
        try {
            // If decoding returns, fail throws an AssertionError, which the catch for
            // RuntimeException does not swallow.
            fail("read " + RmMessage.decodeReply(reply));
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().indexOf("REJECTED") >= 0);
        }
    }

    @Test
    public void wholeRenderSegmentationAndPixelRepliesReachTheClient() throws Exception
    {
        LocalRenderSession rs = new LocalRenderSession();
        XjVolumeInfo vol = volume(rs, phantom());
        RmClient3DEngine client = new RmClient3DEngine(rs, null);
        short[] image = render(new T3DRenderEngineDriver(client), vol, "MIP");
        // rendered whole in one request, not pass by pass
        T3DRenderEngineDriver whole = new T3DRenderEngineDriver(new RmClient3DEngine(rs, null));
        whole.setIre(false);
        assertArrayEquals(image, render(whole, vol, "MIP"));
        // the server casts the pixel again
        assertEquals(image[(H / 2) * W + W / 2], client.renderPixel(0, 0, W / 2, H / 2, null));

        // One bit for each of 128*128*32 = 524288 voxels gives 65536 bytes.
        byte[] all = new byte[128 * 128 * 32 / 8];
        // union, intersect and negation each report true.
        assertTrue(client.union(all));
        assertTrue(client.intersect(all));
        assertTrue(client.negation());
    }
}
