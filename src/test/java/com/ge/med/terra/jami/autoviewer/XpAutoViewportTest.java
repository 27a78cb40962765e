/*
 * Checks how XpAutoViewport takes in images. Images pushed as events from another thread are shown
 * on the Swing event thread. With auto view off, images are held without being shown until
 * navigation. A filter steers setFrame and the first display. Images are 64-by-64 L12u patterns,
 * and tests that feed events drain the event thread with an empty invokeAndWait before asserting.
 */
package com.ge.med.terra.jami.autoviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.capable.SliceListener;
import com.ge.med.terra.jami.image.XpPatternImage;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class XpAutoViewportTest {

    private static XpMedicalImage[] images(int n) {
        return XpPatternImage.getPatternImages(n, 64, 64, XpPatternImage.L12u);
    }

    /**
     * An empty invokeAndWait returns only after everything queued earlier on the event thread has
     * run, so later assertions see the viewport's queued updates. It must not be called from the
     * event thread itself, where invokeAndWait throws.
     */
    private static void flushEventThread() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    /**
     * Returns a viewport with auto view off that has received every image as an event; after the
     * flush it holds them but shows none, the starting state for the navigation tests.
     */
    private static XpAutoViewport manualPort(XpMedicalImage[] imgs) throws Exception {
        XpAutoViewport vp = new XpAutoViewport(5);
        vp.enableAutoViewMode(false);
        for (int i = 0; i < imgs.length; i++)
            vp.newImage(new XpMedicalImageEvent("provider", imgs[i]));
        flushEventThread();
        return vp;
    }

    @Test
    public void providerImagesAreShownOnTheEventThread() throws Exception {
        final XpAutoViewport vp = new XpAutoViewport(5);
        // Records, for each slice change, whether it happened on the event thread; three images
        // give three entries, all expected true.
        final List onEventThread = new ArrayList();
        vp.addSliceListener(new SliceListener() {
            public void setActiveSlice(Object src, XpSlice slice) {
                onEventThread.add(Boolean.valueOf(SwingUtilities.isEventDispatchThread()));
            }
        });
        final XpMedicalImage[] imgs = images(3);
        Thread provider = new Thread(new Runnable() {
            public void run() {
                for (int i = 0; i < imgs.length; i++)
                    vp.newImage(new XpMedicalImageEvent("provider", imgs[i]));
            }
        });
        provider.start();
        // join makes sure all three events were posted before the event queue is drained.
        provider.join();
        flushEventThread();

        assertEquals(3, vp.getNumImages());
        // In auto view mode the most recently received image is the one shown.
        assertSame(imgs[2], vp.getFrame());
        assertEquals(3, onEventThread.size());
        for (int i = 0; i < onEventThread.size(); i++)
            assertTrue(((Boolean) onEventThread.get(i)).booleanValue());
    }

    @Test
    public void manualModeNavigatesBeforeAnyImageIsShown() throws Exception {
        XpMedicalImage[] imgs = images(3);

        XpAutoViewport vp = manualPort(imgs);
        // Nothing is shown yet. From this state forward starts at the first image, backward at the
        // last, and setFrame goes straight to its index; each case needs a fresh viewport because
        // the first navigation changes that state.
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

    @Test
    public void setFrameAppliesTheFilterToTheRequestedImage() throws Exception {
        final XpMedicalImage[] imgs = images(3);
        XpAutoViewport vp = new XpAutoViewport(5);
        vp.setImages(imgs);
        vp.enableFilter(new XpMedicalImageFilter() {
            public boolean filter(XpMedicalImage img) {
                return img != imgs[1];
            }
        });
        // The filter rejects only imgs[1]; setImages ends on the last image, which passes.
        assertSame(imgs[2], vp.getFrame());

        // A request for the rejected image 1 ends on image 2, while the accepted image 0 is shown
        // as asked.
        vp.setFrame(1);
        assertSame(imgs[2], vp.getFrame());

        vp.setFrame(0);
        assertSame(imgs[0], vp.getFrame());
    }

    @Test
    public void filterSetBeforeAnyImageIsShownTakesImagesAfterwards() throws Exception {
        final XpMedicalImage[] imgs = images(3);
        XpMedicalImageFilter notSecond = new XpMedicalImageFilter() {
            public boolean filter(XpMedicalImage img) {
                return img != imgs[1];
            }
        };
        XpAutoViewport vp = new XpAutoViewport(5);
        // Set while the viewport is still empty, the filter stays in force afterwards. setImages
        // still ends on image 2, and in manual mode forward still starts at image 0, both of which
        // pass.
        vp.enableFilter(notSecond);
        vp.setImages(imgs);
        assertSame(imgs[2], vp.getFrame());

        vp = manualPort(imgs);
        vp.enableFilter(notSecond);
        assertTrue(vp.forward());
        assertSame(imgs[0], vp.getFrame());
    }
}
