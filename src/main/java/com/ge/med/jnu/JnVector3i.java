package com.ge.med.jnu;

import java.io.Serializable;

/**
 * A vector (or point) of three ints, such as the index of a voxel.
 */
public class JnVector3i implements Serializable
{
    public int x;
    public int y;
    public int z;

    public JnVector3i()
    {
    }

    public JnVector3i(int x, int y, int z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public String toString()
    {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
