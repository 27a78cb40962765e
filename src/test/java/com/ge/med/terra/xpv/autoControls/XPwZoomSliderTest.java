/*
 * Writes a one-image phantom series into a temporary folder and shows it on a viewport that is the
 * selected port of a screen. It then checks that setting the port's zoom to 1.5 moves the zoom
 * slider to 11 while the port keeps exactly 1.5.
 */
package com.ge.med.terra.xpv.autoControls;

import static org.junit.Assert.assertEquals;

import com.ge.med.terra.jami.XpMultiImageViewport;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.dicom.ImageCreator;
import com.ge.med.terra.xpv.base.XPscreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XPwZoomSliderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aZoomBetweenTheStepsStaysOnThePort() throws Exception {
        DMSession session = new DMSession("file", tmp.getRoot().getPath(), null);
        new ImageCreator().install(1, 1, 1, 1, session);
        XpMultiImageViewport port = new XpMultiImageViewport();
        port.setImages(XpMedicalDmImage.wrapDMImages(session.getRelated("series")[0].getImages(null)));
        XPscreen s = new XPscreen();
        s.addPort(port, 0);
        s.setSelectedPortNumber(0);
        XPwZoomSlider zoom = new XPwZoomSlider();
        zoom.panelSeek.setScreen(s);
        zoom.setScreen(s);
        port.setZoom(1.5);
        // The second assert catches a slider that, on following the port, writes its own step
        // value back and overrides the zoom between steps.
        assertEquals(11, zoom.getValue());
        assertEquals(1.5, port.getZoom(), 1e-9);
    }
}
