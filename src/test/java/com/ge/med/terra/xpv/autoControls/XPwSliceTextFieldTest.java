/*
 * Checks that non-numeric text, once its action is fired, does not stop the field from following
 * the port: moving the port to index 3 replaces the text with 4, the index counted from 1.
 */
package com.ge.med.terra.xpv.autoControls;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class XPwSliceTextFieldTest {
    @Test
    public void textThatIsNoNumberGivesWayToTheNextFrame() {
        TestPort port = new TestPort();
        XPwSliceTextField field = new XPwSliceTextField();
        field.panelSeek.setScreen(port.screen);
        field.setScreen(port.screen);
        field.setText("x");
        field.postActionEvent();
        port.setFrameIndex(3);
        assertEquals("4", field.getText());
    }
}
