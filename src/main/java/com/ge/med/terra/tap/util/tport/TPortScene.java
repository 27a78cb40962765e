package com.ge.med.terra.tap.util.tport;

/**
 * What a TPort shows of its image: zoom, pan (as fractions of the view), rotation in degrees,
 * the display window of 16-bit values and the selection mark.
 */
public class TPortScene
{
    public double zoom;
    public double pan_x;
    public double pan_y;
    public double rotate;
    public int window_min;
    public int window_max;
    public int selection;

    public TPortScene()
    { resetScene(this); }

    /** Whole image, unrotated, window 0 to 4095 (12-bit data), not selected. */
    public static void resetScene(TPortScene s)
    {
        s.zoom = 1;
        s.pan_x = 0;
        s.pan_y = 0;
        s.rotate = 0;
        s.window_min = 0;
        s.window_max = 4095;
        s.selection = 0;
    }
}
