/*
 * Checks the mouse counterpart for XPwPrevious: two presses and one release leave the test port at
 * index 3, and 800 ms later it is still there, so no stepping outlives the release.
 */
package com.ge.med.terra.xpv.autoControls;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class XPwPreviousTest {
    @Test
    public void twoPressesStopSteppingOnRelease() throws Exception {
        TestPort port = new TestPort();
        XPwPrevious previous = new XPwPrevious();
        previous.panelSeek.setScreen(port.screen);
        previous.this_mousePressed(null);
        previous.this_mousePressed(null);
        previous.this_mouseReleased(null);
        assertEquals(3, port.index);
        Thread.sleep(800);
        assertEquals(3, port.index);
    }
}
