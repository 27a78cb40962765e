package com.ge.med.ptk.laf;

/**
 * Look and feel utilities.
 */
public class Utilities {

    /**
     * Scale from design pixels to monitor pixels; 1 means the monitor is the one the
     * look and feel was designed for.
     */
    private static final float monitorScale_ = 1F;

    /**
     * Map a size in design pixels to monitor pixels.
     */
    public static float monitor(double size) {
        return (float)(size * monitorScale_);
    }

    /**
     * Map a size in design pixels to monitor pixels.
     */
    public static float monitor(int size) {
        return monitor((double)size);
    }

    /**
     * Turn on anti-aliasing of the shapes drawn with a graphics.
     */
    public static void antiAlias(java.awt.Graphics2D g) {
        g.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
    }
}
