/*
 * Shows a RowColumnButton alone in a frame and drives its grid popup with synthetic mouse events,
 * all sent on the event dispatch thread. A click on the button opens the popup, whose JList holds
 * one Dimension per grid cell, with width as columns and height as rows. Moving over a cell and
 * releasing reports the choice to the RowColCapable set on the button, and dragging onto the
 * grid's last column widens the grid. Both tests are skipped when no display is available.
 */
package com.ge.med.terra.xpv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assume.assumeFalse;

import com.ge.med.idc.RowColCapable;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Needs a display (skipped when headless): under Xvfb run
 * {@code mvn test -Dtest=RowColumnButtonTest -Dawt.headless=false}.
 */
public class RowColumnButtonTest {
    @Test
    public void theGridPickerSetsRowsAndColumns() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        final List<String> calls = new ArrayList<String>();
        // RowColCapable is implemented by a proxy that records the arguments of each setRowCol
        // call and answers 1 from every int-returning method and null from all others.
        RowColCapable rcc = (RowColCapable) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { RowColCapable.class }, (proxy, m, args) -> {
                if (m.getName().equals("setRowCol"))
                    calls.add(Arrays.toString(args));
                return m.getReturnType() == int.class ? Integer.valueOf(1) : null;
            });
        final RowColumnButton b = new RowColumnButton();
        SwingUtilities.invokeAndWait(() -> b.setRowColumnCapable(rcc));
        final JFrame f = show(b);
        try {
            SwingUtilities.invokeAndWait(() -> {
                b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, false));
                JList list = b.list;
                // the cell of 3 columns and 2 rows
                int index = -1;
                // Scans the model for the cell equal to Dimension(3, 2); the last match wins, and
                // index stays -1 if no cell matches.
                for (int i = 0; i < list.getModel().getSize(); i++)
                    if (new Dimension(3, 2).equals(list.getModel().getElementAt(i)))
                        index = i;
                Point at = list.indexToLocation(index);
                // The move and the release both land two pixels inside the cell's top-left corner.
                list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_MOVED, 0, 0, at.x + 2, at.y + 2, 0, false));
                list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_RELEASED, 0, 0, at.x + 2, at.y + 2, 1, false));
            });
            // The cell of 3 columns and 2 rows arrives as setRowCol(2, 3), rows first, and the
            // tooltip reads rows x columns; the release also closes the popup.
            assertEquals("[[2, 3]]", calls.toString());
            assertEquals("2 x 3", b.getToolTipText());
            assertFalse(b.popup.isVisible());
        } finally {
            SwingUtilities.invokeAndWait(() -> f.dispose());
        }
    }

    @Test
    public void draggingToTheLastColumnGrowsTheGrid() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        final RowColumnButton b = new RowColumnButton();
        final JFrame f = show(b);
        try {
            SwingUtilities.invokeAndWait(() -> {
                b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, false));
                JList list = b.list;
                // the cell of 5 columns and 1 row, the last column of the 5x4 grid
                Point at = list.indexToLocation(4);
                // A drag with the left button held onto that cell makes the model one column
                // wider, from 5 to 6, and keeps 4 rows.
                list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON1_DOWN_MASK, at.x + 2, at.y + 2, 0, false));
            });
            assertEquals(new Dimension(6, 4), ((RowColumnButton.ListDataModel) b.list.getModel()).getDimension());
        } finally {
            SwingUtilities.invokeAndWait(() -> f.dispose());
        }
    }

    /** The button alone in a frame on the screen. */
    private static JFrame show(final RowColumnButton b) throws Exception {
        // Adds the button to the frame, packs the frame to the button's preferred size and shows
        // it on the event dispatch thread; the callers dispose the frame in finally.
        final JFrame f = new JFrame();
        SwingUtilities.invokeAndWait(() -> {
            f.getContentPane().add(b);
            f.pack();
            f.setVisible(true);
        });
        return f;
    }
}
