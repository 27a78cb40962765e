package com.ge.med.ptk.shape;

/**
 * The cross-section of a rendered shape's edge: how steeply the surface rises from the outline
 * towards the inside. A shape is lit from the upper left, so a rising edge shows bright on the
 * upper and left sides and dark on the lower and right ones; where the slope is 0 the surface is
 * flat and keeps its own color.
 */
public abstract class EdgeProfile {

    /**
     * Slope of the surface (height gained per pixel) at a distance from the outline.
     * @param distance  distance in pixels inward from the outline, 0 or more
     */
    public abstract double getSlope(double distance);
}
