package com.ge.med.jnu.geom;

import java.io.Serializable;

/** A rectangle of int coordinates: its upper left corner (x, y) and its size. */
public class JnRectangle implements Serializable
{
    public int x;
    public int y;
    public int width;
    public int height;

    /** An empty rectangle at (0, 0). */
    public JnRectangle()
    {
    }

    public JnRectangle(int x, int y, int width, int height)
    {
        setBounds(x, y, width, height);
    }

    public final void setBounds(int x, int y, int width, int height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public String toString()
    {
        return "[" + x + ", " + y + ", " + width + " x " + height + "]";
    }
}
