package com.ge.med.terra.tap.util.tport;

/**
 * Mouse response for window and level: a drag moves a value in steps that grow with the value,
 * so small windows change finely and large ones quickly.
 */
public class KResponseCurve
{
    private KResponseCurve() {}

    /** value moved by delta pixels: one unit a pixel up to 100, then 1% of the value a pixel. */
    public static int response(int value, int delta)
    { return value + delta * Math.max(1, Math.abs(value) / 100); }
}
