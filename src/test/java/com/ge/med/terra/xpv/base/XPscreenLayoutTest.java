/*
 * Tests XPscreenLayout, a grid layout named by a rows,columns string. The tests check how it
 * splits a container into cells and hides children that get no cell, that a shown screen switched
 * to fewer ports lays them out straight away, and how layouts are named and compared.
 */
package com.ge.med.terra.xpv.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class XPscreenLayoutTest {
    /** Cells row by row, the division's leftover pixels in the last row and column. */
    @Test
    public void childrenFillTheCellsRowByRowAndTheRestAreHidden() {
        JPanel p = new JPanel(null);
        // 2,3 is two rows of three columns: on 301 by 200 each cell is 301 / 3 = 100 wide and 200
        // / 2 = 100 high.
        XPscreenLayout l = new XPscreenLayout("2,3");
        p.setLayout(l);
        for (int i = 0; i < 7; i++)
            p.add(new JPanel());
        p.setSize(301, 200);
        p.doLayout();
        // Only the six cells count as ports, though seven children were added.
        assertEquals(6, l.getNoOfPorts());
        assertEquals(new Rectangle(0, 0, 100, 100), p.getComponent(0).getBounds());
        // The third column takes the pixel left over from 301 = 3 * 100 + 1, so it is 101 wide.
        assertEquals(new Rectangle(200, 0, 101, 100), p.getComponent(2).getBounds());
        assertEquals(new Rectangle(100, 100, 100, 100), p.getComponent(4).getBounds());
        assertTrue(p.getComponent(5).isVisible());
        // The seventh child has no cell in a 2 by 3 grid, so it is hidden.
        assertFalse(p.getComponent(6).isVisible());
        // a larger layout shows the hidden child again
        p.setLayout(new XPscreenLayout("3,3"));
        p.doLayout();
        assertTrue(p.getComponent(6).isVisible());
        // In 3 by 3 the seventh child is first in the third row; the expected row starts at y 133
        // and takes the 200 - 133 = 67 pixels left.
        assertEquals(new Rectangle(0, 133, 100, 67), p.getComponent(6).getBounds());
    }

    /** A screen shown 2x2 and set to 1x1: its port fills the screen at once. */
    @Test
    public void fewerPortsAreLaidOutAtOnce() throws Exception {
        // Showing a frame needs a real display, so the test is skipped when headless.
        assumeFalse(GraphicsEnvironment.isHeadless());
        XPscreen s = new XPscreen();
        JFrame frame = new JFrame();
        try {
            SwingUtilities.invokeAndWait(() -> { frame.setContentPane(s); frame.setBounds(0, 0, 400, 400); frame.setVisible(true); });
            // The layout change runs on the event thread after the frame is shown.
            SwingUtilities.invokeAndWait(() -> s.setLayout(new XPscreenLayout("1,1")));
            // An empty task queued behind the change returns only after any work that change
            // posted to the event queue has run.
            SwingUtilities.invokeAndWait(() -> { });
            Insets in = s.getInsets();
            // Port 0 must fill the whole area inside the screen's insets.
            assertEquals(new Rectangle(in.left, in.top, s.getWidth() - in.left - in.right, s.getHeight() - in.top - in.bottom),
                         s.getPort(0).getBounds());
        } finally {
            // Disposing in finally closes the frame even when an assert fails.
            SwingUtilities.invokeAndWait(() -> frame.dispose());
        }
    }

    @Test
    public void layoutsAreNamedAndComparedByRowsAndColumns() {
        XPscreenLayout l = new XPscreenLayout(" 1, 2");
        // Spaces in the given string are dropped from the layout string.
        assertEquals("1,2", l.getLayoutString());
        assertEquals("1x2", XPscreenLayout.getLayoutName(l.getLayoutString()));
        // Names are looked up from the comma form; 2x2 is not a layout string, so it has no name.
        assertEquals(null, XPscreenLayout.getLayoutName("2x2"));
        assertEquals(new XPscreenLayout("2,2"), XPscreenLayout.layout2x2());
        // Rows and columns are compared in order: 2 rows by 1 column differs from 1 row by 2
        // columns.
        assertFalse(new XPscreenLayout("2,1").equals(new XPscreenLayout("1,2")));
    }
}
