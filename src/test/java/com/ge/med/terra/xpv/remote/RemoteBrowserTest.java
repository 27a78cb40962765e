package com.ge.med.terra.xpv.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeFalse;

import com.garberex.dicom.network.Peers;
import com.ge.med.terra.jami.XpImageViewport;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.clientServer.XmServer;
import com.ge.med.terra.tap.util.clientServer.XmSession;
import com.ge.med.terra.tap.util.dicom.ImageCreator;

import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.FilePermission;
import java.security.Permission;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The exam list and the 2D viewer of a pesi folder that an XmServer on this machine serves. */
public class RemoteBrowserTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /** A pesi folder of 2 phantom patients, 2 series of 3 images each. */
  File pesi() throws Exception {
    File dir = new File(tmp.getRoot(), "pesi");
    DMSession s = new DMSession("pesi", dir.getPath(), null);
    new ImageCreator().install(2, 1, 2, 3, s);
    s.getPeer().close();
    return dir;
  }

  /** The session RemoteBrowser.setup opens, of type "remote", is the XmServer's pesi session. */
  @Test
  public void theExamListComesFromTheXmServer() throws Exception {
    File dir = pesi();
    int port = Peers.freePort();
    new XmServer(port);
    DMSession dms = new DMSession(new String[] { "remote", "localhost:" + port, "pesi", dir.getPath() });
    RemoteBrowser b = new RemoteBrowser();
    b.jPexams.setDB(dms);
    assertEquals(2, b.jPexams.jtab1.getRowCount());
    b.jPexams.jtab1.setRowSelectionInterval(0, 0);
    assertEquals(1, b.jPexams.jtab2.getRowCount());
    b.jPexams.jtab2.setRowSelectionInterval(0, 0);
    assertEquals(2, b.jPexams.jtab3.getRowCount());
    b.jPexams.jtab3.setRowSelectionInterval(0, 0);
    assertEquals("series", b.getSelection().getType());
  }

  /**
   * Needs a display (the server shows its port): the 2D viewer shows the picture the server
   * renders, the phantom's disc white in the middle, the corner black, also when the server may
   * not write to the filesystem root, as a user who is no administrator.
   */
  @Test
  public void theViewerShowsThePictureTheServerRenders() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    File dir = pesi();
    int port = Peers.freePort();
    Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
        "-Djava.security.manager=" + NoRootWrite.class.getName(), "-Dtap.server.port=" + port,
        "-cp", System.getProperty("java.class.path"),
        XmServer.class.getName()).inheritIO().start();
    final JFrame f = new JFrame();
    try {
      DMSession dms = null;
      for (int i = 0; dms == null; i++) {
        try {
          dms = new DMSession(new String[] { "remote", "localhost:" + port, "pesi", dir.getPath() });
        } catch (RuntimeException ex) {
          if (i == 50) throw ex;
          Thread.sleep(200);
        }
      }
      final DMObject series = dms.getRelated("patient")[0].getRelated("study")[0].getRelated("series")[0];
      final Viewer2D v = new Viewer2D();
      final XmSession xms = XmSession.factory("localhost:" + port);
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          f.setContentPane(v);
          f.setSize(300, 300);
          f.setVisible(true);
          v.setDataset(xms, series);
        }
      });
      RenderedImage picture = null;
      for (int i = 0; i < 150 && (picture == null || picture.getWidth() == 1); i++) {
        Thread.sleep(200);
        picture = v.port.getFrame().getPixelData();
      }
      final BufferedImage shot = new BufferedImage(v.port.getWidth(), v.port.getHeight(), BufferedImage.TYPE_INT_RGB);
      Thread.sleep(500);
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          v.port.paint(shot.getGraphics());
        }
      });
      assertEquals(0xffffff, shot.getRGB(shot.getWidth() / 2, shot.getHeight() / 2) & 0xffffff);
      assertEquals(0, shot.getRGB(3, shot.getHeight() - 3) & 0xffffff);
    } finally {
      f.dispose();
      server.destroy();
    }
  }

  /** Denies writing files at the filesystem root, as to a user who is no administrator. */
  public static class NoRootWrite extends SecurityManager {
    public void checkPermission(Permission p) {
      if (p instanceof FilePermission && "/".equals(new File(p.getName()).getParent())
          && p.getActions().contains("write"))
        throw new SecurityException(p.toString());
    }
  }
}
