/*
 * Checks a color map list configured with only the jpt and hot maps against a port whose map is
 * g3. When the list meets that port, it shows no selection (index -1), and the port's map array
 * and its colorMap client property stay as they were.
 */
package com.ge.med.terra.xpv.autoControls;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

public class XPwColorMapListTest {
    @Test
    public void selectingAPortWithAMapNotListedKeepsThatMap() {
        TestPort port = new TestPort();
        int[] g3 = { 1, 2 };
        port.setColorMap(g3);
        port.putClientProperty("colorMap", "g3");
        XPwColorMapList list = new XPwColorMapList();
        Properties p = new Properties();
        p.setProperty("colorMaps", "jpt,hot");
        list.setProperties(p);
        list.panelSeek.setScreen(port.screen);
        assertEquals(-1, list.getSelectedIndex());
        assertEquals(g3, port.getColorMap());
        assertEquals("g3", port.getClientProperty("colorMap"));
    }
}
