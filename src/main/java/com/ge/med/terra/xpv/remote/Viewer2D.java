package com.ge.med.terra.xpv.remote;

import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.clientServer.XmSession;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * <p>A 2D viewer of a series kept on a server: a ClientViewport whose frames are RemoteImages,
 * the pictures of which the server renders.</p>
 */
public class Viewer2D extends JPanel {
  ClientViewport port = new ClientViewport();

  public Viewer2D() {
    setLayout(new BorderLayout());
    add(port, BorderLayout.CENTER);
  }

  /**
   * Shows a series: one RemoteImage a image of it, then asks the server, over session, to load
   * the series and render it.
   */
  public void setDataset(XmSession session, DMObject series) {
    DMObject[] images = series.getRelated("image");
    XpMedicalImage[] frames = new XpMedicalImage[images.length];
    for (int i = 0; i < images.length; i++) {
      frames[i] = new RemoteImage(images[i], session, port);
    }
    port.setImages(frames);
    // The pixels that come are the server's picture, windowed there: drawn here as they are.
    if (frames.length > 0) {
      double slope = frames[0].getRescaleSlope();
      port.getMedicalImageVc().getImagePixelAttributes(0).setWindowing(255 * slope,
          frames[0].getRescaleIntercept() + 127.5 * slope);
      port.getMedicalImageVc().refreshImageRenderAttributes();
    }
    port.setDataSet(session, series);
  }
}
