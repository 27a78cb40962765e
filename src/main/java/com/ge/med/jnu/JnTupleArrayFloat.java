package com.ge.med.jnu;

import java.io.Serializable;

/**
 * A list of float tuples of one size (3 for points and normals), stored one after the other in
 * one array: tuple i starts at i * tupleSize.
 */
public class JnTupleArrayFloat implements Serializable
{
    private float[] data;
    private int numTuples;

    /**
     * @param data      the values, kept by reference; it may be longer than needed.
     * @param numTuples the number of tuples in use.
     */
    public JnTupleArrayFloat(float[] data, int numTuples)
    {
        this.data = data;
        this.numTuples = numTuples;
    }

    /** The live array of values. */
    public float[] getData()
    {
        return data;
    }

    public int getNumTuples()
    {
        return numTuples;
    }
}
