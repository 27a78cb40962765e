/*
 * Builds a PaletteComboButton2 from two actions and drives it with synthetic clicks. The button
 * face shows one action and the popup lists the others. Clicking a popup item runs that action and
 * makes it the face, after which the popup offers the former face instead.
 */
package com.ge.med.terra.xpv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

import org.junit.Test;

public class PaletteComboButton2Test {
    @Test
    public void theFaceRunsItsActionAndAPopupItemBecomesTheFace() {
        final List<String> ran = new ArrayList<String>();
        Action text = new AbstractAction("text") {
            public void actionPerformed(ActionEvent e) { ran.add("text"); }
        };
        Action icon = new AbstractAction("text2", new ImageIcon(new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB))) {
            public void actionPerformed(ActionEvent e) { ran.add("icon"); }
        };
        PaletteComboButton2 b = new PaletteComboButton2(new Action[] { text, icon });
        assertEquals("text", b.getText());
        // The click on the face runs the text action and fills the popup with the one other
        // action.
        click(b);
        assertEquals(1, b.popup.getComponentCount());
        ((JMenuItem) b.popup.getComponent(0)).doClick();
        // With the icon action on the face, the button shows its icon and an empty text.
        assertEquals("", b.getText());
        assertNotNull(b.getIcon());
        click(b);
        // the popup now offers the text action
        assertEquals("text", ((JMenuItem) b.popup.getComponent(0)).getText());
        assertEquals("[text, icon, icon]", ran.toString());
    }

    static void click(PaletteComboButton2 b) {
        b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, false));
    }
}
