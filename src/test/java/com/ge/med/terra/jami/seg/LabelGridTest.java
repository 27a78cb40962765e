/*
 * Drives the window that a LabelGrid.Byte opens through display. Key events are dispatched to its
 * content pane, and the painted colour and the frame title are read back. All Swing work runs on
 * the event thread through invokeAndWait, and the test is skipped when no display is available.
 */
package com.ge.med.terra.jami.seg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Needs a display (skipped when headless): under Xvfb run
 * {@code mvn test -Dtest=LabelGridTest -Dawt.headless=false}.
 */
public class LabelGridTest {
    @Test
    public void keysPageTheSlicesOfTheLabelWindow() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        // 3 slices of 4 x 4: slice z holds label z + 1
        LabelGrid.Byte lg = new LabelGrid.Byte(null, 2, 4, 4, 3);
        for (int z = 0; z < 3; z++)
            for (int i = 0; i < 16; i++)
                lg.labels[2 + z * 16 + i] = (byte) (z + 1);
        // The one-element array lets the lambda pass the frame back from the event thread.
        final JFrame[] f = new JFrame[1];
        SwingUtilities.invokeAndWait(() -> f[0] = lg.display("cmap"));
        try {
            Container panel = f[0].getContentPane();
            // Slice 0 holds label 1 and paints red.
            assertEquals(0xff0000, shown(panel));
            press(panel, KeyEvent.VK_DOWN);
            assertEquals("cmap  [1]", f[0].getTitle());
            assertEquals(0x00ff00, shown(panel));
            press(panel, KeyEvent.VK_PAGE_UP);
            press(panel, KeyEvent.VK_UP);
            // wraps to the last slice
            assertEquals("cmap  [2]", f[0].getTitle());
            assertEquals(0x0000ff, shown(panel));
        } finally {
            SwingUtilities.invokeAndWait(() -> f[0].dispose());
        }
    }

    static void press(Component c, int key) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // The key goes straight to the component through dispatchEvent, without waiting for
            // focus.
            c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
            c.paint(c.getGraphics());
        });
    }

    /** The colour painted at the upper left of the panel. */
    static int shown(Component c) throws Exception {
        BufferedImage out = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> c.paint(out.getGraphics()));
        // Reads pixel (1, 1) of a 4 x 4 offscreen paint, with the alpha bits masked off.
        return out.getRGB(1, 1) & 0xffffff;
    }
}
