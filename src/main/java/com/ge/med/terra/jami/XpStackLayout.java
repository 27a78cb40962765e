package com.ge.med.terra.jami;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * Lays every child over the whole of its container, one on top of the other (the first child on
 * top). The insets are not left out: a child shares its parent's coordinates, so the display
 * transforms it gets from its parent hold for it as well.
 */
public class XpStackLayout implements LayoutManager
{
    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
        Dimension d = new Dimension(0, 0);
        Component[] c = parent.getComponents();
        for (int i = 0; i < c.length; i++) {
            Dimension p = c[i].getPreferredSize();
            d.width = Math.max(d.width, p.width);
            d.height = Math.max(d.height, p.height);
        }
        return d;
    }

    public Dimension minimumLayoutSize(Container parent) {
        return new Dimension(0, 0);
    }

    public void layoutContainer(Container parent) {
        int w = parent.getWidth();
        int h = parent.getHeight();
        Component[] c = parent.getComponents();
        for (int i = 0; i < c.length; i++) {
            c[i].setBounds(0, 0, w, h);
        }
    }
}
