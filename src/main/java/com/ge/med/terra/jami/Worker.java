package com.ge.med.terra.jami;

/**
 * One of the parallel workers a ParallelTaskManager launches.
 */
public abstract class Worker {

    protected ParallelTaskManager ptm;
    protected int workerId;

    public Worker(ParallelTaskManager ptm, int workerId) {
        this.ptm = ptm;
        this.workerId = workerId;
    }

    /**
     * Does this worker's share of the task.
     *
     * @param workerId the index of this worker among the launched ones
     * @param nWorkers the number of workers launched
     * @param data     the data given to launch
     */
    public abstract void work(int workerId, int nWorkers, Object data);
}
