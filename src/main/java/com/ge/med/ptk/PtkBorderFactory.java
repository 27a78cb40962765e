package com.ge.med.ptk;

import com.ge.med.ptk.border.CuiButtonBorder;

import javax.swing.border.Border;

/**
 * Factory for the borders of the PTK look and feel.
 */
public class PtkBorderFactory {

    private static final double EDGE = 1.5d;
    private static final double CORNER = 2.0d;

    /**
     * A button border for a button alone or in a set of buttons; a corner is rounded where both
     * its sides are outer sides.
     * @param top  true if the top side is an outer side of the set (likewise left, bottom, right)
     */
    public static Border createButtonBorder(boolean top, boolean left, boolean bottom, boolean right) {
        return new CuiButtonBorder(EDGE, EDGE,
                                   new double[] { top && left ? CORNER : 0.0,
                                                  left && bottom ? CORNER : 0.0,
                                                  bottom && right ? CORNER : 0.0,
                                                  right && top ? CORNER : 0.0 },
                                   top, left, bottom, right);
    }

    /**
     * A raised border, rounded all around.
     */
    public static Border createRaisedBorder() {
        return createButtonBorder(true, true, true, true);
    }
}
