/*
 * Checks CuiLookAndFeel: the palette colours it puts in UIManager, how its button UI sizes a
 * button, and how its tabbed pane UI places the content. Each test runs with CuiLookAndFeel
 * installed by install, and restore puts the previous look and feel back afterwards, because
 * UIManager state is global and would otherwise carry into later test classes.
 */
package com.ge.med.ptk.laf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CuiLookAndFeelTest {
    /**
     * The look and feel current before the test, kept so that restore can reinstall it.
     */
    private LookAndFeel previous;

    @Before
    public void install() throws Exception {
        previous = UIManager.getLookAndFeel();
        UIManager.setLookAndFeel(new CuiLookAndFeel());
    }

    @After
    public void restore() throws Exception {
        UIManager.setLookAndFeel(previous);
    }

    @Test
    public void suppliesThePaletteAndTheGridPickerTellsSelectedCellsApart() {
        for (int i = 2; i <= 10; i++) {
            assertNotNull("P" + i, UIManager.getColor("P" + i));
        }
        // Only this pair is required to differ; the other keys only need to be present.
        assertNotEquals(UIManager.getColor("P9"), UIManager.getColor("P2"));
    }

    @Test
    public void buttonsAreSizedByTheirContentEvenWhenTheirLayoutAsksThemBack() {
        // The palette button lays out its corner arrow with a layout reporting the button's own
        // preferred size.
        final JButton b = new JButton("text");
        // This layout answers with the button's own preferred size. If the button UI took its size
        // from the layout, getPreferredSize would call itself without end; the assertion below
        // shows that the size comes from the text and the insets.
        b.setLayout(new BorderLayout() {
            public Dimension preferredLayoutSize(Container parent) {
                return b.getPreferredSize();
            }
        });
        b.add(new JButton());
        Dimension size = b.getPreferredSize();
        // The width less the left and right insets equals the text width; for example, text 22
        // pixels wide with 5-pixel insets on each side gives a width of 32.
        assertEquals(size.width - b.getInsets().left - b.getInsets().right,
                     b.getFontMetrics(b.getFont()).stringWidth("text"));
        // PTK_ICON_SIZE replaces the content-based size outright, in both width and height.
        b.putClientProperty("PTK_ICON_SIZE", new Dimension(70, 32));
        assertEquals(new Dimension(70, 32), b.getPreferredSize());
    }

    @Test
    public void aTabbedPaneContentBorderSetsTheContentInsets() {
        JTabbedPane pane = new JTabbedPane();
        // With a content border of zero insets, the content fills the pane's whole width from x =
        // 0, so the content insets come from the border alone.
        pane.setUI(new CuiTabbedPaneUI() {
            protected Border getContentBorder() {
                return new EmptyBorder(0, 0, 0, 0);
            }
        });
        Component content = new JLabel("content");
        pane.add("tab", content);
        // setSize followed by doLayout lays the pane out without showing it.
        pane.setSize(200, 100);
        pane.doLayout();
        assertEquals(0, content.getX());
        assertEquals(200, content.getWidth());
    }
}
