/*
 * Paints the demo plot into an image and checks the colour near points the curves must pass
 * through, and that an external drawer is called once per paint. A second test checks that a demo
 * dynamic waveform can be garbage collected once it is no longer referenced.
 */
package com.ge.med.terra.jami.plot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.lang.ref.WeakReference;

import org.junit.Test;

public class XpPlotterTest {
    @Test
    public void demoModelIsDrawnInItsColours() {
        XpPlotModel model = XpPlotModel.getDemoModel();
        // The y range is -3 to 1, so a height of 4 maps onto the plot area.
        assertEquals(-3, model.getMinY(), 0.01);
        assertEquals(1, model.getMaxY(), 0.01);
        XpPlotter p = new XpPlotter(model);
        p.setSize(400, 300);
        // A one-element array gives the anonymous drawer a counter it can change.
        final int[] drawn = { 0 };
        p.addExternalDrawer(new XpExternalDrawerIF() {
            public void draw(Graphics2D g2) {
                drawn[0]++;
            }
        });
        BufferedImage out = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        p.paint(g);
        g.dispose();
        // One paint calls the drawer once.
        assertEquals(1, drawn[0]);
        // plot area 328 x 258 from (60, 12): y = 1 at the top, -3 at the bottom
        Point2D o = p.getPlotAreaOrigin();
        // x = pi/2: sine - 2 = -1 (half way down), cosine = 0 (a quarter down)
        int x = (int) o.getX() + (int) Math.round(328 * (Math.PI / 2) / model.getMaxX());
        // The offset 129 is half of the 258-pixel height, which is y = -1 between 1 and -3.
        assertTrue(near(out, x, (int) o.getY() + 129, Color.red));
        // x = 0: cosine = 1 at the top edge
        assertTrue(near(out, (int) o.getX() + 1, (int) o.getY() + 1, Color.magenta));
    }

    @Test
    public void aDiscardedDynamicWaveformIsCollected() throws Exception {
        WeakReference ref = new WeakReference(XpDynamicWaveform.getDemoDynamicWaveform());
        // Calls gc up to 50 times, 20 ms apart, and stops as soon as the reference is cleared.
        for (int i = 0; i < 50 && ref.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(ref.get());
    }

    /**
     * Looks in the 7 x 7 square around (x, y) for any pixel within 89 of c in each channel.
     */
    static boolean near(BufferedImage img, int x, int y, Color c) {
        for (int dy = -3; dy <= 3; dy++)
            for (int dx = -3; dx <= 3; dx++) {
                Color p = new Color(img.getRGB(x + dx, y + dy));
                if (Math.abs(p.getRed() - c.getRed()) < 90 && Math.abs(p.getGreen() - c.getGreen()) < 90
                    && Math.abs(p.getBlue() - c.getBlue()) < 90) return true;
            }
        return false;
    }
}
