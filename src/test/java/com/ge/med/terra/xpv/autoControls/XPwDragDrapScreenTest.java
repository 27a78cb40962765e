/*
 * Checks that a port named CT, added as port 0 of a screen, shows as CT in the first entry of the
 * port list once that screen is set.
 */
package com.ge.med.terra.xpv.autoControls;

import static org.junit.Assert.assertEquals;

import com.ge.med.terra.xpv.base.XPscreen;

import javax.swing.JPanel;

import org.junit.Test;

public class XPwDragDrapScreenTest {
    @Test
    public void theListNamesANamedPort() {
        XPscreen s = new XPscreen();
        JPanel port = new JPanel();
        port.setName("CT");
        s.addPort(port, 0);
        XPwDragDrapScreen d = new XPwDragDrapScreen();
        d.setScreen(s);
        assertEquals("CT", d.portList.getModel().getElementAt(0).toString());
    }
}
