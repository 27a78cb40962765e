package com.ge.med.terra.jami.j3d.mprender;

import com.ge.med.idc.IterativeRenderer;
import com.ge.med.terra.jami.ParallelTaskManager;

import java.awt.Rectangle;

public class IncrementalOnepassAlgorithm extends OnepassAlgorithm {

    /** A constructor.
     *
     * @param ptm a ParallelTaskManager that will govern the parallel execution
     *            of the onepass rendering
     */
    public IncrementalOnepassAlgorithm(ParallelTaskManager ptm) {
        super(ptm);
    }


    /**
     * Creates a new onepass algorithm.
     */
    public IncrementalOnepassAlgorithm() {
        super();
    }

    /**
     * The runners read this shared rectangle each time they run, so a new display region applies
     * to the next render.
     */
    private Rectangle display = new Rectangle();

    public void setDisplayRegion(Rectangle rect) {
        display.setBounds(rect);
    }

    public void setDisplayRegion(int x, int y, int width, int height) {
        display.setBounds(x, y, width, height);
    }

    /**
     * Creates the runners that render the display region in parallel,
     * each worker starting at its own column.
     */
    protected void init() {
        for (int i = 0; i < NOT; i++) {
            r[i] = new Runner() {
                public void work(int k, int workers, int passno, IterativeRenderer ren,
        	            Object global_data, Object thread_data) {

                    Integer renderOutputLayer = (Integer)global_data;
                    // Worker k starts k columns in and steps NOT columns, so the workers
                    // interleave by column. For NOT=4, display.x=10 and width 100, worker 3 starts
                    // at x=13 with width 97.
                    int x = display.x+k;
                    int y = display.y;
                    // The width is measured from the worker's own starting column.
                    int width = display.width-k;
                    int height = display.height;

                    // cast pixels starting at prescribed point with specified deltas
                    ren.renderPixels(k, renderOutputLayer, x, y, width, height, NOT, 1, thread_data);
                }
            };
        }
    }

}
