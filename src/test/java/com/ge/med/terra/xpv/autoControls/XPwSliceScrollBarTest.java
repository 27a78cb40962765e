/*
 * Checks that a slice scroll bar attached to a test port at index 2 shows value 3, one past the
 * index, and that its highest reachable value, the maximum less the visible amount, is 5.
 */
package com.ge.med.terra.xpv.autoControls;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class XPwSliceScrollBarTest {
    @Test
    public void theBarShowsTheFrameOfAPortWithoutRowsAndColumnsAndReachesItsLast() {
        TestPort port = new TestPort();
        port.index = 2;
        XPwSliceScrollBar bar = new XPwSliceScrollBar();
        bar.panelSeek.setScreen(port.screen);
        assertEquals(5, bar.getMaximum() - bar.getVisibleAmount());
        assertEquals(3, bar.getValue());
    }
}
