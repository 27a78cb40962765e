package com.ge.med.ptk.laf;

import com.ge.med.ptk.PtkBorderFactory;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.plaf.metal.MetalTabbedPaneUI;

/**
 * Tabbed pane UI whose content area is framed by a Border; subclasses choose another border by
 * overriding getContentBorder.
 */
public class CuiTabbedPaneUI extends MetalTabbedPaneUI {

    private Border contentBorder_ = PtkBorderFactory.createRaisedBorder();

    /**
     * The border around the content area; it also sets the content's insets.
     */
    protected Border getContentBorder() {
        return contentBorder_;
    }

    protected Insets getContentBorderInsets(int tabPlacement) {
        return getContentBorder().getBorderInsets(tabPane);
    }

    protected void paintContentBorder(Graphics g, int tabPlacement, int selectedIndex) {
        // The content area is the pane inside its insets less the tab area on the placement side.
        Insets insets = tabPane.getInsets();
        int x = insets.left;
        int y = insets.top;
        int w = tabPane.getWidth() - insets.left - insets.right;
        int h = tabPane.getHeight() - insets.top - insets.bottom;
        switch (tabPlacement) {
        case SwingConstants.LEFT:
            x += calculateTabAreaWidth(tabPlacement, runCount, maxTabWidth);
            w -= x - insets.left;
            break;
        case SwingConstants.RIGHT:
            w -= calculateTabAreaWidth(tabPlacement, runCount, maxTabWidth);
            break;
        case SwingConstants.BOTTOM:
            h -= calculateTabAreaHeight(tabPlacement, runCount, maxTabHeight);
            break;
        default:
            y += calculateTabAreaHeight(tabPlacement, runCount, maxTabHeight);
            h -= y - insets.top;
        }
        getContentBorder().paintBorder(tabPane, g, x, y, w, h);
    }
}
