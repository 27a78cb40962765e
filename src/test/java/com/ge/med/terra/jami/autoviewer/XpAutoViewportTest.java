package com.ge.med.terra.jami.autoviewer;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.image.XpPatternImage;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class XpAutoViewportTest {

    private static XpMedicalImage[] images(int n) {
        return XpPatternImage.getPatternImages(n, 64, 64, XpPatternImage.L12u);
    }

    private static void flushEventThread() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    private static XpAutoViewport manualPort(XpMedicalImage[] imgs) throws Exception {
        XpAutoViewport vp = new XpAutoViewport(5);
        vp.enableAutoViewMode(false);
        for (int i = 0; i < imgs.length; i++)
            vp.newImage(new XpMedicalImageEvent("provider", imgs[i]));
        flushEventThread();
        return vp;
    }

    @Test
    public void manualModeNavigatesBeforeAnyImageIsShown() throws Exception {
        XpMedicalImage[] imgs = images(3);

        XpAutoViewport vp = manualPort(imgs);
        assertNull(vp.getFrame());
        assertTrue(vp.forward());
        assertSame(imgs[0], vp.getFrame());

        vp = manualPort(imgs);
        assertTrue(vp.backward());
        assertSame(imgs[2], vp.getFrame());

        vp = manualPort(imgs);
        vp.setFrame(1);
        assertSame(imgs[1], vp.getFrame());
    }
}
