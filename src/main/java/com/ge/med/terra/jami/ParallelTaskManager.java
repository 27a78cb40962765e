package com.ge.med.terra.jami;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * Runs a set of workers in parallel on the same data: launch() starts each worker on its own
 * thread and returns when all of them are done. The threads are daemons, made on first use and
 * kept until destroy().
 */
public class ParallelTaskManager {

    /**
     * The number of processors, the usual number of workers.
     */
    public static final int NCPUS = Runtime.getRuntime().availableProcessors();

    private Worker[] workers = new Worker[0];
    private ExecutorService pool = null;

    public ParallelTaskManager() {
    }

    /**
     * Sets the workers the next launch runs; worker i is told its index i.
     */
    public synchronized void setWorkers(Worker[] workers) {
        this.workers = workers;
    }

    /**
     * Runs work(i, n, data) of each of the n workers in parallel and waits for all of them. An
     * exception thrown by a worker is thrown here, after the others have finished.
     */
    public synchronized void launch(final Object data) {
        final int n = workers.length;
        // a lone worker runs on the caller's thread
        if (n == 1) {
            workers[0].work(0, 1, data);
            return;
        }
        if (pool == null) {
            pool = Executors.newCachedThreadPool(new ThreadFactory() {
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "ParallelTaskManager worker");
                    t.setDaemon(true);
                    return t;
                }
            });
        }
        Future[] done = new Future[n];
        for (int i = 0; i < n; i++) {
            final Worker w = workers[i];
            final int id = i;
            done[i] = pool.submit(new Runnable() {
                public void run() {
                    w.work(id, n, data);
                }
            });
        }
        RuntimeException failure = null;
        for (int i = 0; i < n; i++) {
            try {
                done[i].get();
            } catch (ExecutionException ex) {
                Throwable cause = ex.getCause();
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                failure = (cause instanceof RuntimeException) ? (RuntimeException) cause
                        : new RuntimeException(cause);
            } catch (InterruptedException ex) {
                failure = new RuntimeException(ex);
            }
        }
        if (failure != null) {
            throw failure;
        }
    }

    /**
     * Stops the threads; a later launch makes new ones.
     */
    public synchronized void destroy() {
        if (pool != null) {
            pool.shutdown();
            pool = null;
        }
    }
}
