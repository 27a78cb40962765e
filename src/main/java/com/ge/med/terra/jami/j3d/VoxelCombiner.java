package com.ge.med.terra.jami.j3d;

/**
 * Joins the values that several volumes of one model have at a point into the one value the
 * multi-volume styles render. The rescale slope and intercept turn a combined value into
 * modality units.
 */
public abstract class VoxelCombiner
{
    private Object data = null;
    private int nthreads = 1;

    /**
     * Combines the values of the volumes at one point.
     *
     * @param thread_id the rendering thread, below getNumberOfThreads()
     * @param values    the (interpolated) value of each volume, in the model's order
     * @return the combined value
     */
    public abstract int combine(int thread_id, double[] values);

    public double getRescaleSlope()
    {
        return 1.0;
    }

    public double getRescaleIntercept()
    {
        return 0.0;
    }

    /** Auxiliary data of the combiner, such as weights. */
    public void setData(Object data)
    {
        this.data = data;
    }

    public Object getData()
    {
        return data;
    }

    /** The number of threads that may call combine() at once. */
    public void setNumberOfThreads(int nthreads)
    {
        this.nthreads = nthreads;
    }

    public int getNumberOfThreads()
    {
        return nthreads;
    }
}
