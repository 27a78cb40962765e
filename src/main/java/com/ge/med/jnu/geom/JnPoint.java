/*
 * Holds a mutable, serializable point of two int coordinates and gives it a readable text form.
 */
package com.ge.med.jnu.geom;

import java.io.Serializable;

/** A point of two int coordinates. */
public class JnPoint implements Serializable
{
    public int x;
    public int y;

    public JnPoint(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public String toString()
    {
        // For x = 3 and y = -4 this gives "(3, -4)".
        return "(" + x + ", " + y + ")";
    }
}
