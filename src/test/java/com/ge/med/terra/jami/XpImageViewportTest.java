/*
 * Builds an XpImageViewport over the first frames of the phantom, with corner texts, and drives it
 * with key, wheel and mouse events sent straight to its listeners. The tests check the offscreen
 * rendering, paging that wraps round the ends, cine between its start and end offsets, window and
 * level set by dragging, and frames built from a volume.
 */
package com.ge.med.terra.jami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ge.med.terra.jami.annotation.XpSimpleAnnotationGenerator;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMUtils;
import com.ge.med.terra.tap.util.dicom.ImageCreator;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JComponent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XpImageViewportTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * frames must not exceed the number of phantom images; these tests use 5 or 1.
     */
    private XpImageViewport port(int frames) throws Exception {
        XpMedicalImage[] all = JImage2DVcTest.phantom(tmp);
        XpMedicalImage[] imgs = new XpMedicalImage[frames];
        System.arraycopy(all, 0, imgs, 0, frames);
        XpImageViewport vp = new XpImageViewport();
        vp.setAnnotationGenerator(XpSimpleAnnotationGenerator.class, null);
        vp.setImages(imgs);
        vp.setSize(256, 256);
        return vp;
    }

    private static void key(XpImageViewport vp, int code) {
        // The event goes straight to the listeners of the inner image component, bypassing the AWT
        // queue, so it is handled before this method returns.
        JComponent c = vp.getMedicalImageVc().getImageVc();
        KeyEvent e = new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
        KeyListener[] l = c.getKeyListeners();
        for (int i = 0; i < l.length; i++)
            l[i].keyPressed(e);
    }

    private static void wheel(XpImageViewport vp, int rotation) {
        JComponent c = vp.getMedicalImageVc().getImageVc();
        // A positive rotation pages forward and a negative one pages back.
        MouseWheelEvent e = new MouseWheelEvent(c, MouseEvent.MOUSE_WHEEL, 0, 0, 10, 10, 0, false,
                                                MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, rotation);
        MouseWheelListener[] l = c.getMouseWheelListeners();
        for (int i = 0; i < l.length; i++)
            l[i].mouseWheelMoved(e);
    }

    @Test
    public void displayShowsThePhantomWithItsCornerTexts() throws Exception {
        XpImageViewport vp = port(5);
        BufferedImage out = new XpComponentSave().renderOffscreen(vp, 256, 256, 0);
        // window 400 / level 40: air black, the disc white, text in the upper left corner
        assertEquals(0, out.getRGB(128, 240) & 0xff);
        assertEquals(255, out.getRGB(128, 128) & 0xff);
        int text = 0;
        for (int y = 0; y < 40; y++)
            for (int x = 0; x < 60; x++)
                if ((out.getRGB(x, y) & 0xff) > 128)
                    text++;
        assertTrue(text > 20);
    }

    @Test
    public void keysAndWheelPageTheFramesRoundTheEnds() throws Exception {
        XpImageViewport vp = port(5);
        assertEquals(0, vp.getFrameIndex());
        // PAGE_DOWN steps +1, END goes to the last frame, PAGE_DOWN at the last frame wraps to 0,
        // and PAGE_UP at 0 wraps to 4; the wheel wraps the same way.
        key(vp, KeyEvent.VK_PAGE_DOWN);
        assertEquals(1, vp.getFrameIndex());
        key(vp, KeyEvent.VK_END);
        assertEquals(4, vp.getFrameIndex());
        key(vp, KeyEvent.VK_PAGE_DOWN);
        assertEquals(0, vp.getFrameIndex());
        key(vp, KeyEvent.VK_PAGE_UP);
        assertEquals(4, vp.getFrameIndex());
        wheel(vp, 1);
        assertEquals(0, vp.getFrameIndex());
        wheel(vp, -1);
        assertEquals(4, vp.getFrameIndex());
        key(vp, KeyEvent.VK_HOME);
        assertEquals(0, vp.getFrameIndex());
        // The active slice follows the frame index.
        assertEquals(vp.getFrame(0).getSlice().ul.z, vp.getActiveSlice().ul.z, 0.0);

        // With keyboard paging off, the keys leave the frame where it is.
        vp.setKeyboardPaging(false);
        key(vp, KeyEvent.VK_PAGE_DOWN);
        assertEquals(0, vp.getFrameIndex());
        // one frame: nothing to page
        XpImageViewport one = port(1);
        key(one, KeyEvent.VK_PAGE_DOWN);
        wheel(one, 1);
        assertEquals(0, one.getFrameIndex());
    }

    @Test
    public void cineCyclesTheFramesBetweenItsOffsets() throws Exception {
        XpImageViewport vp = port(5);
        // the offsets stay within the frames and in order
        vp.setEndOffset(7);
        assertEquals(4, vp.getEndOffset());
        vp.setStartOffset(1);
        vp.setEndOffset(3);
        // A start offset after the end offset is refused, so 1 remains; likewise the end offset 0,
        // before the start, leaves 3.
        vp.setStartOffset(4);
        assertEquals(1, vp.getStartOffset());
        vp.setEndOffset(0);
        assertEquals(3, vp.getEndOffset());

        // the frame changes are told on the event thread: let those of the loading pass
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
        // Sorted, so the frames seen can be compared as text; synchronized because the listener
        // and the test run on different threads.
        final Set seen = new TreeSet();
        vp.addPropertyChangeListener("FrameIndex", new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent e) {
                synchronized (seen) {
                    seen.add(e.getNewValue());
                }
            }
        });
        vp.setCineRate(50);
        vp.setCine(true);
        assertTrue(vp.getCine());
        // images cannot be changed while the cine runs
        vp.setImages((XpMedicalImage[]) null);
        assertEquals(5, vp.getNumFrames());
        // 600 ms lets the cine cycle repeatedly; exactly 1, 2 and 3 must be seen, the frames from
        // the start offset to the end offset.
        Thread.sleep(600);
        vp.setCine(false);
        // The pause, followed by an empty invokeAndWait, lets the last notifications arrive before
        // seen is read.
        Thread.sleep(100);
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
        synchronized (seen) {
            assertEquals("[1, 2, 3]", seen.toString());
        }

        // removing frames pulls the end offset in
        vp.removeImage(4);
        vp.removeImage(3);
        assertEquals(2, vp.getEndOffset());
    }

    @Test
    public void aLeftDragChangesWindowAndLevel() throws Exception {
        XpImageViewport vp = port(5);
        // Window 400 at level 40 is -160 to 240.
        assertEquals(-160, vp.getWinMin(), 1e-9);
        assertEquals(240, vp.getWinMax(), 1e-9);
        JComponent c = vp.getMedicalImageVc().getImageVc();
        int b1 = InputEvent.BUTTON1_DOWN_MASK;
        MouseEvent press = new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, b1, 100, 100, 1, false, MouseEvent.BUTTON1);
        MouseEvent drag = new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, 0, b1, 160, 120, 0, false);
        vp.getMouseController().mousePressed(press);
        vp.getMouseController().mouseDragged(drag);
        // 60 pixels right widen the window by 60, 20 down raise the level by 20
        assertEquals(460, vp.getWinMax() - vp.getWinMin(), 1e-9);
        assertEquals(60, (vp.getWinMax() + vp.getWinMin())/2, 1e-9);
        // the scene keeps the window when paging away and back
        vp.setFrame(1);
        vp.setFrame(0);
        assertEquals(460, vp.getWinMax() - vp.getWinMin(), 1e-9);
    }

    @Test
    public void setVolumeShowsTheSlicesOfAVolume() throws Exception {
        String dir = tmp.newFolder().getPath();
        // This series has 8 images instead of the phantom's 5.
        new ImageCreator().install(1, 1, 1, 8, new DMSession("file", dir, null));
        DMObject series = new DMSession("file", dir, null).getRelated("series")[0];
        XpImageViewport vp = new XpImageViewport();
        vp.setVolume(DMUtils.buildVolume(series, null));
        assertEquals(8, vp.getNumFrames());
        vp.setFrameIndex(4);
        // Frame 4 at 2.5 mm spacing lies at z = 10.
        assertEquals(4.0*2.5, vp.getActiveSlice().ul.z, 1e-6);
        // the slice holds the pixels of the image it was made from
        Raster slice = ((BufferedImage) vp.getFrame().getPixelData()).getRaster();
        Raster image = ((BufferedImage) XpMedicalDmImage.wrapDMImages(series.getImages(null))[4].getPixelData()).getRaster();
        // Every eighth row is compared across its whole width.
        for (int y = 0; y < 128; y += 8)
            for (int x = 0; x < 128; x++)
                assertEquals(image.getSample(x, y, 0), slice.getSample(x, y, 0));
    }
}
