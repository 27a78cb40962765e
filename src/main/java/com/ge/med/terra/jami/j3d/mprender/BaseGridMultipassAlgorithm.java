package com.ge.med.terra.jami.j3d.mprender;

import com.ge.med.idc.GridMultipassAlgorithm;
import com.ge.med.idc.IterativeRenderer;
import com.ge.med.terra.jami.ParallelTaskManager;
import com.ge.med.terra.jami.Worker;

import java.util.Arrays;

/**
 * Base of the multipass algorithms whose passes cast regular grids of pixels. Subclasses give
 * the grid of each pass and the runners that cast and fill it; launch() runs one runner per
 * worker (NOT of them) on the parallel task manager.
 */
public abstract class BaseGridMultipassAlgorithm implements GridMultipassAlgorithm {

    /**
     * The number of workers (threads) rendering in parallel.
     */
    public static final int NOT = ParallelTaskManager.NCPUS;

    private ParallelTaskManager ptm = null;
    private boolean parallelRender = true;
    private IterativeRenderer ren = null;
    private Object[] thread_data = new Object[NOT];
    private Worker[] workers = new Worker[NOT];

    /**
     * What the workers run in the current launch.
     */
    private Runner[] runners = null;
    private Object global_data = null;
    private int passno = 0;

    /**
     * One flag a pixel: set once the pixel has been cast since pass 0.
     */
    private boolean[] cast = new boolean[0];

    public BaseGridMultipassAlgorithm(ParallelTaskManager ptm, boolean parallelRender) {
        this.ptm = ptm;
        this.parallelRender = parallelRender;
        for (int i = 0; i < NOT; i++) {
            workers[i] = new Worker(ptm, i) {
                public void work(int k, int nWorkers, Object data) {
                    runners[k].work(k, nWorkers, passno, ren, global_data, thread_data[k]);
                }
            };
        }
    }

    public BaseGridMultipassAlgorithm(boolean parallelRender) {
        this(new ParallelTaskManager(), parallelRender);
    }

    /**
     * Sets the renderer and makes each worker's thread data.
     */
    public void setT3DIRenderer(IterativeRenderer ren) {
        this.ren = ren;
        for (int i = 0; i < NOT; i++) {
            thread_data[i] = ren.createThreadData();
        }
    }

    public IterativeRenderer getT3DIRenderer() {
        return ren;
    }

    protected Object getThreadData(int k) {
        return thread_data[k];
    }

    public boolean isParallelRendering() {
        return parallelRender;
    }

    public int render(int x, int y, int w, int h, int renderOutputLayer, int passno) {
        if (passno == 0) {
            int len = ren.getBufferWidth() * ren.getBufferHeight();
            if (cast.length != len) {
                cast = new boolean[len];
            } else {
                Arrays.fill(cast, false);
            }
        }
        this.passno = passno;
        return renderMPass(x, y, w, h, renderOutputLayer, passno);
    }

    public void fill(int x, int y, int w, int h, int renderOutputLayer, int passno) {
        this.passno = passno;
        fillMPass(x, y, w, h, renderOutputLayer, passno);
    }

    /**
     * Casts the pixels of pass passno in the region.
     *
     * @return the number of passes still to do
     */
    public abstract int renderMPass(int x, int y, int w, int h, int renderOutputLayer, int passno);

    /**
     * Spreads the pixels cast so far over the others after pass passno.
     */
    public abstract void fillMPass(int x, int y, int w, int h, int renderOutputLayer, int passno);

    /**
     * Runs runner k on worker k, all in parallel, and returns when all are done.
     *
     * @param global_data handed to every runner
     */
    protected void launch(Runner[] r, Object global_data) {
        synchronized (ptm) {
            this.runners = r;
            this.global_data = global_data;
            ptm.setWorkers(workers);
            ptm.launch(global_data);
        }
    }

    /**
     * Records the pixels (x + i * xstep, y + j * ystep) of the region, as far as they lie in the
     * buffer, as cast.
     */
    protected void markbits(int x, int y, int width, int height, int xstep, int ystep) {
        int w = ren.getBufferWidth();
        int h = ren.getBufferHeight();
        int xend = Math.min(x + width, w);
        int yend = Math.min(y + height, h);
        if (cast.length != w * h) {
            return;
        }
        for (int yy = y; yy < yend; yy += ystep) {
            for (int xx = x; xx < xend; xx += xstep) {
                cast[yy * w + xx] = true;
            }
        }
    }

    /**
     * Tells whether the pixel has been cast since pass 0 by a parallel render.
     */
    public boolean isCast(int x, int y) {
        int w = ren.getBufferWidth();
        return cast.length == w * ren.getBufferHeight() && cast[y * w + x];
    }
}
