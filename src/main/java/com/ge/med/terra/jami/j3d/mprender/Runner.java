package com.ge.med.terra.jami.j3d.mprender;

import com.ge.med.idc.IterativeRenderer;

/**
 * One worker's share of a pass of a multipass algorithm: the pixels worker k of n casts or
 * fills.
 */
public abstract class Runner {

    /**
     * @param k           the worker, 0 to workers-1
     * @param workers     the number of workers
     * @param passno      the pass
     * @param ren         the renderer
     * @param global_data data shared by all workers of the pass
     * @param thread_data the worker's own data from ren.createThreadData()
     */
    public abstract void work(int k, int workers, int passno, IterativeRenderer ren,
                              Object global_data, Object thread_data);
}
