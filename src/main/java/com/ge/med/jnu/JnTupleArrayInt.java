package com.ge.med.jnu;

import java.io.Serializable;

/**
 * A list of int tuples of one size (3 for the point indices of triangles), stored one after the
 * other in one array: tuple i starts at i * tupleSize.
 */
public class JnTupleArrayInt implements Serializable
{
    private int[] data;
    private int numTuples;

    /**
     * @param data      the values, kept by reference; it may be longer than needed.
     * @param numTuples the number of tuples in use.
     */
    public JnTupleArrayInt(int[] data, int numTuples)
    {
        this.data = data;
        this.numTuples = numTuples;
    }

    /** The live array of values. */
    public int[] getData()
    {
        return data;
    }

    public int getNumTuples()
    {
        return numTuples;
    }
}
