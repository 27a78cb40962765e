package com.ge.med.terra.jami;

import java.awt.geom.AffineTransform;
import java.io.Serializable;

/**
 * The right-angle orientation of a displayed image: a horizontal flip (made first) followed by a
 * clockwise turn of 0, 90, 180 or 270 degrees, which gives 8 states; with it the pan of the image
 * (image pixels, the image point shown at the viewport centre is the image centre minus the pan).
 */
public class XpImageOrientation implements Serializable
{
    /**
     * quarter turns clockwise, 0..3
     */
    private int quarter = 0;
    private boolean flip = false;
    private double panX = 0.0;
    private double panY = 0.0;

    public XpImageOrientation() {
    }

    /**
     * @return quarter turns + 4 when flipped: 0..3 turned by 0, 90, 180, 270 degrees, 4..7 the
     * same after a horizontal flip.
     */
    public final int getState() {
        return quarter + (flip ? 4 : 0);
    }

    /**
     * @return the clockwise turn in degrees: 0, 90, 180 or 270.
     */
    public final double getAngle() {
        return quarter * 90.0;
    }

    /**
     * @return true if the image is flipped horizontally before it is turned.
     */
    public final boolean getFlip() {
        return flip;
    }

    /**
     * Turns the displayed image further clockwise by rad, rounded to quarter turns.
     */
    public final void rotate(double rad) {
        quarter = mod4(quarter + (int) Math.round(rad / (Math.PI * 0.5)));
    }

    /**
     * Flips the displayed image left to right.
     */
    public final void flipHorizontal() {
        // F.R(a) = R(-a).F
        quarter = mod4(-quarter);
        flip = !flip;
    }

    /**
     * Flips the displayed image top to bottom (a left-right flip and a half turn).
     */
    public final void flipVertical() {
        quarter = mod4(2 - quarter);
        flip = !flip;
    }

    /**
     * Follows this orientation with a horizontal flip (if flip) and then a clockwise turn of angle
     * degrees. Applied to the identity it gives getAngle() == angle and getFlip() == flip.
     */
    public final void apply(double angle, boolean flip) {
        if (flip) {
            flipHorizontal();
        }
        rotate(Math.toRadians(angle));
    }

    /**
     * Follows this orientation with other; the pan becomes other's.
     */
    public final void apply(XpImageOrientation other) {
        if (other.flip) {
            flipHorizontal();
        }
        quarter = mod4(quarter + other.quarter);
        panX = other.panX;
        panY = other.panY;
    }

    /**
     * Copies the state and the pan of other.
     */
    public final void set(XpImageOrientation other) {
        quarter = other.quarter;
        flip = other.flip;
        panX = other.panX;
        panY = other.panY;
    }

    /**
     * Back to no flip, no turn and no pan.
     */
    public final void reset() {
        quarter = 0;
        flip = false;
        panX = 0.0;
        panY = 0.0;
    }

    public final void setPan(double x, double y) {
        panX = x;
        panY = y;
    }

    public final double getPanX() {
        return panX;
    }

    public final double getPanY() {
        return panY;
    }

    /**
     * @param out receives the linear part of the orientation in display coordinates (y down), a
     * horizontal flip then the turn.
     */
    public final void getTransform(AffineTransform out) {
        out.setToQuadrantRotation(quarter);
        if (flip) {
            out.scale(-1.0, 1.0);
        }
    }

    private static int mod4(int q) {
        return ((q % 4) + 4) % 4;
    }
}
