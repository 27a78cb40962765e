package com.ge.med.ptk.laf;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalButtonUI;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The PTK look and feel: Metal with the PTK palette, the UIManager colors "P2" to "P10" that
 * components are painted with, and buttons sized by their PTK_ICON_SIZE client property.
 */
public class CuiLookAndFeel extends MetalLookAndFeel {

    public String getName() {
        return "CUI";
    }

    public String getID() {
        return "CUI";
    }

    public String getDescription() {
        return "The PTK look and feel";
    }

    protected void initClassDefaults(UIDefaults table) {
        super.initClassDefaults(table);
        table.put("ButtonUI", CuiButtonUI.class.getName());
    }

    protected void initComponentDefaults(UIDefaults table) {
        super.initComponentDefaults(table);
        // Palette roles: P2 unselected cells, P3 cell lines and status areas, P4 disabled
        // fills, P5 tab text, P7 titles, P8 buttons, P9 panels and selections, P10 the area
        // around the panels.
        table.putDefaults(new Object[] {
            "P2",  new ColorUIResource(102, 102, 102),
            "P3",  new ColorUIResource(153, 153, 153),
            "P4",  new ColorUIResource(178, 178, 178),
            "P5",  new ColorUIResource(51, 51, 51),
            "P6",  new ColorUIResource(204, 204, 204),
            "P7",  new ColorUIResource(51, 51, 102),
            "P8",  new ColorUIResource(214, 217, 223),
            "P9",  new ColorUIResource(238, 238, 238),
            "P10", new ColorUIResource(200, 200, 200),
        });
    }

    /**
     * Button UI that sizes a button by its PTK_ICON_SIZE client property or else by its text and
     * icon, also when the button holds components of its own (whose layout may ask the button's
     * size in turn).
     */
    public static class CuiButtonUI extends MetalButtonUI {

        public static ComponentUI createUI(JComponent c) {
            return new CuiButtonUI();
        }

        public Dimension getPreferredSize(JComponent c) {
            Dimension size = (Dimension)c.getClientProperty("PTK_ICON_SIZE");
            if (size != null) {
                return new Dimension(size);
            }
            AbstractButton b = (AbstractButton)c;
            String text = b.getText();
            Rectangle iconR = new Rectangle();
            Rectangle textR = new Rectangle();
            SwingUtilities.layoutCompoundLabel(b, b.getFontMetrics(b.getFont()), text, b.getIcon(),
                                               b.getVerticalAlignment(), b.getHorizontalAlignment(),
                                               b.getVerticalTextPosition(), b.getHorizontalTextPosition(),
                                               new Rectangle(Short.MAX_VALUE, Short.MAX_VALUE), iconR, textR,
                                               text == null ? 0 : b.getIconTextGap());
            Rectangle r = iconR.union(textR);
            Insets i = b.getInsets();
            return new Dimension(r.width + i.left + i.right, r.height + i.top + i.bottom);
        }
    }
}
