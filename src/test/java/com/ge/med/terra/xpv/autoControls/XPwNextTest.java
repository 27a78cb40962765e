/*
 * Checks that two key presses followed by one release, as auto-repeat delivers them, leave the
 * test port at index 2, and that the index stays there after the release.
 */
package com.ge.med.terra.xpv.autoControls;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class XPwNextTest {
    @Test
    public void aRepeatingKeyStopsSteppingOnRelease() throws Exception {
        TestPort port = new TestPort();
        XPwNext next = new XPwNext();
        next.panelSeek.setScreen(port.screen);
        // auto-repeat: two presses before the one release
        next.this_keyPressed(null);
        next.this_keyPressed(null);
        next.this_keyReleased(null);
        assertEquals(2, port.index);
        // Waits long enough for any stepping still running to show up as a changed index.
        Thread.sleep(800);
        assertEquals(2, port.index);
    }
}
