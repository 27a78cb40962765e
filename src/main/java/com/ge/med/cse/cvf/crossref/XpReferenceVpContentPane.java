package com.ge.med.cse.cvf.crossref;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JComponent;

/**
 * The layer a reference image viewport is posted in over an image: it covers the image (it is
 * added first to the image's visual component, whose stack layout spreads it over the image) and
 * puts the reference viewport in its lower right corner, a third of the image's shorter side
 * square. It is transparent elsewhere.
 */
public class XpReferenceVpContentPane extends JComponent implements Cloneable {

    public XpReferenceVpContentPane() {
        setOpaque(false);
        setLayout(new CornerLayout());
    }

    /**
     * A content pane with a copy of each reference viewport in this one.
     */
    public Object clone() {
        XpReferenceVpContentPane pane = new XpReferenceVpContentPane();
        Component[] c = getComponents();
        for (int i = 0; i < c.length; i++) {
            if (c[i] instanceof XpReferenceImageViewport) {
                pane.add((Component) ((XpReferenceImageViewport) c[i]).clone());
            }
        }
        pane.setSize(getSize());
        return pane;
    }

    /**
     * Puts each child in the lower right corner.
     */
    private static class CornerLayout implements LayoutManager {

        public void addLayoutComponent(String name, Component comp) {
        }

        public void removeLayoutComponent(Component comp) {
        }

        public Dimension preferredLayoutSize(Container parent) {
            return parent.getSize();
        }

        public Dimension minimumLayoutSize(Container parent) {
            return new Dimension(0, 0);
        }

        public void layoutContainer(Container parent) {
            int w = parent.getWidth();
            int h = parent.getHeight();
            int side = Math.min(w, h) / 3;
            Component[] c = parent.getComponents();
            for (int i = 0; i < c.length; i++) {
                c[i].setBounds(w - side, h - side, side, side);
            }
        }
    }
}
