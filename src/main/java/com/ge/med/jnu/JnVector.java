package com.ge.med.jnu;

import java.io.Serializable;

/**
 * A vector of n doubles.
 */
public class JnVector implements Serializable
{
    public double[] data;

    public JnVector(int n)
    {
        data = new double[n];
    }

    /**
     * Copies the first data.length values of v.
     */
    public final void set(double[] v)
    {
        System.arraycopy(v, 0, data, 0, data.length);
    }
}
