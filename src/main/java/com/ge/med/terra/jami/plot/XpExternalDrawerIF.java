package com.ge.med.terra.jami.plot;

import java.awt.Graphics2D;

/**
 * Draws on an XpPlotter after its waveforms (see XpPlotter.addExternalDrawer).
 */
public interface XpExternalDrawerIF
{
    /**
     * @param g2 the plotter's graphics, its origin moved to the upper left of the plot area.
     */
    public void draw(Graphics2D g2);
}
