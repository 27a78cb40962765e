package com.ge.med.terra.jami.j3d.mpr;

import com.ge.med.terra.jami.j3d.VoxelCombiner;

/**
 * The reformat and slab projections of majoraxisThickmpr over several volumes of the same
 * dimensions and layout at once: at each sample the trilinear values of all volumes are joined
 * into one by the VoxelCombiner, and that value is reformatted or projected.
 */
public class thickmprMultiVolume extends majoraxisThickmpr
{
    private VoxelCombiner combiner = null;
    /** per thread: the values of the volumes at a sample */
    private double[][] values = new double[0][];

    public thickmprMultiVolume()
    {
    }

    public void setCombiner(VoxelCombiner combiner)
    {
        this.combiner = combiner;
    }

    /** The combined value of the volumes (short[][]) at a point inside them. */
    protected double sample(int thread_id, Object vol, int PAD, double x, double y, double z)
    {
        short[][] vols = (short[][]) vol;
        double[] v = values(thread_id, vols.length);
        for (int i = 0; i < vols.length; i++)
            v[i] = trilinear(vols[i], PAD, dx, dy, dz, x, y, z);
        return combiner.combine(thread_id, v);
    }

    private synchronized double[] values(int thread_id, int n)
    {
        if (thread_id >= values.length)
        {
            double[][] grown = new double[thread_id + 1][];
            System.arraycopy(values, 0, grown, 0, values.length);
            values = grown;
        }
        if (values[thread_id] == null || values[thread_id].length != n)
            values[thread_id] = new double[n];
        return values[thread_id];
    }

    /** Reformat of the combined volumes on the view plane. */
    public void mprMultiVolume_tl(int thread_id, int x0, int y0, int width, int height,
                                  int stepx, int stepy, short[][] vols, int PAD,
                                  short[] lum_outbuffer, int w, int h)
    {
        slabs(MIP, thread_id, x0, y0, width, height, stepx, stepy, vols, PAD, 0, lum_outbuffer, w, h);
    }

    /** MIP of the combined volumes; the overlay is not written. */
    public void thick_mipMultiVolume(int thread_id, int x0, int y0, int width, int height,
                                     int stepx, int stepy, short[][] vols, int PAD,
                                     short[] lum_outbuffer, short[] outoverlay, int w, int h)
    {
        slabs(MIP, thread_id, x0, y0, width, height, stepx, stepy, vols, PAD, nhalf, lum_outbuffer, w, h);
    }

    /** MinIP of the combined volumes; the overlay is not written. */
    public void thick_minipMultiVolume(int thread_id, int x0, int y0, int width, int height,
                                       int stepx, int stepy, short[][] vols, int PAD,
                                       short[] lum_outbuffer, short[] outoverlay, int w, int h)
    {
        slabs(MINIP, thread_id, x0, y0, width, height, stepx, stepy, vols, PAD, nhalf, lum_outbuffer, w, h);
    }

    /** Average of the combined volumes; the overlay is not written. */
    public void thick_avgMultiVolume(int thread_id, int x0, int y0, int width, int height,
                                     int stepx, int stepy, short[][] vols, int PAD,
                                     short[] lum_outbuffer, short[] outoverlay, int w, int h)
    {
        slabs(AVG, thread_id, x0, y0, width, height, stepx, stepy, vols, PAD, nhalf, lum_outbuffer, w, h);
    }
}
