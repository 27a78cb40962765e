package com.ge.med.terra.xpv.ui;

import static org.junit.Assert.*;

import com.ge.med.terra.xpv.onport.XPopPanel;

import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

/** The on-port controls come up when the mouse moves over a view inside the port, not only over the port. */
public class FadeAwayOverLayTest {

    @Test
    public void theMouseOverAViewInThePortBringsTheControlsUp() {
        JPanel port = new JPanel();
        JLabel view = new JLabel("view");
        port.add(view);
        FadeAwayOverLay overlay = new FadeAwayOverLay();
        overlay.addBase(port);
        XPopPanel control = new XPopPanel();
        overlay.addOnPortCtl(control, "East");
        JLabel outside = new JLabel();

        outside.dispatchEvent(new MouseEvent(outside, MouseEvent.MOUSE_MOVED, 0, 0, 5, 5, 0, false));
        assertFalse(control.isVisible());
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_MOVED, 0, 0, 5, 5, 0, false));
        assertTrue(control.isVisible());
    }
}
