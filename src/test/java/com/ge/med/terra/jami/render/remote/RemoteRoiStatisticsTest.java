/*
 * Compares ROI statistics worked out through a socket render server with the in-process Java 2D
 * statistics for the same phantom image. A server is served from a background thread, and both a
 * socket session and a local session load the same folder of generated images. The second image
 * from each session feeds one statistics object. The server is closed in finally, whether or not
 * the assertions pass.
 */
package com.ge.med.terra.jami.render.remote;

import static org.junit.Assert.*;

import com.ge.med.idc.XjImage;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpPixelStatistics;
import com.ge.med.terra.jami.image.XjMedicalImage;
import com.ge.med.terra.jami.remote.session.LocalRenderSession;
import com.ge.med.terra.jami.remote.session.SocketRenderServer;
import com.ge.med.terra.jami.remote.session.SocketRenderSession;
import com.ge.med.terra.jami.roi.Java2DRoiStatistics;
import com.ge.med.terra.tap.util.dicom.ImageCreator;

import java.awt.geom.Rectangle2D;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** ROI statistics of an image held by the socket render server, against the local ones. */
public class RemoteRoiStatisticsTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void rectangleStatisticsOfARemoteImageAreTheLocalOnes() throws Exception
    {
        String folder = tmp.getRoot().getPath();
        // Writes phantom images into the temporary folder, so both sessions read the same files.
        ImageCreator.main(new String[] { folder, "1", "1", "1", "3" });
        // The client connects to whatever port getPort reports for this server.
        final SocketRenderServer server = new SocketRenderServer(0);
        // serve runs on its own thread so the test thread can act as the client.
        new Thread() {
            public void run()
            {
                server.serve();
            }
        }.start();
        try {
            SocketRenderSession rs = new SocketRenderSession("localhost", server.getPort());
            // The same request goes to both sessions, and they must list the same number of
            // images.
            XjImage[] remote = (XjImage[]) rs.getRemoteData(new String[] { "images", folder });
            XjImage[] local = (XjImage[]) new LocalRenderSession().getRemoteData(new String[] { "images", folder });
            assertEquals(local.length, remote.length);

            RemoteRoiStatistics rrs = new RemoteRoiStatistics();
            rrs.setImage(XjMedicalImage.createImage(remote[1]));
            Java2DRoiStatistics lrs = new Java2DRoiStatistics();
            XpMedicalImage img = XjMedicalImage.createImage(local[1]);
            lrs.setImage(img);

            // across the edge of the sphere
            Rectangle2D r = new Rectangle2D.Double(10, 20, 50, 40);
            XpPixelStatistics e = lrs.getPixelStatistics(r, 0);
            XpPixelStatistics a = rrs.getPixelStatistics(r, 0);
            // Guards against a uniform region, where matching figures would prove little.
            assertTrue(e.min < e.max);
            assertEquals(e.npixels, a.npixels);
            // A tolerance of zero means each remote figure must equal the local one exactly.
            assertEquals(e.min, a.min, 0);
            assertEquals(e.max, a.max, 0);
            assertEquals(e.sum, a.sum, 0);
            assertEquals(e.sumSq, a.sumSq, 0);
            assertEquals(e.mean, a.mean, 0);
            assertEquals(e.variance, a.variance, 0);
            // Area and length at angle 0 must agree as well, not just the pixel figures.
            assertEquals(lrs.getArea(r, 0), rrs.getArea(r, 0), 0);
            assertEquals(lrs.getLength(r, 0), rrs.getLength(r, 0), 0);
        } finally {
            server.close();
        }
    }
}
