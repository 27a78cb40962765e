package com.ge.med.terra.jami.j3d.mprender;

import com.ge.med.idc.IterativeRenderer;
import com.ge.med.terra.jami.ParallelTaskManager;

import java.awt.Rectangle;

/**
 * Renders a region completely in a single pass: a 1x1 grid. The workers interleave by column,
 * worker k casting columns k, k + NOT, k + 2 * NOT, ...
 */
public class OnepassAlgorithm extends BaseGridMultipassAlgorithm {

    /**
     * One runner per worker; init() creates them.
     */
    protected Runner[] r = new Runner[NOT];

    /**
     * The region of the current render.
     */
    private Rectangle region = new Rectangle();

    /**
     * @param ptm the task manager that runs the workers
     */
    public OnepassAlgorithm(ParallelTaskManager ptm) {
        super(ptm, true);
        init();
    }

    public OnepassAlgorithm() {
        super(true);
        init();
    }

    /**
     * Creates the runners; each gets the output layer as an Integer.
     */
    protected void init() {
        for (int i = 0; i < NOT; i++) {
            r[i] = new Runner() {
                public void work(int k, int workers, int passno, IterativeRenderer ren,
                        Object global_data, Object thread_data) {
                    int layer = ((Integer) global_data).intValue();
                    ren.renderPixels(k, layer, region.x + k, region.y, region.width - k,
                            region.height, workers, 1, thread_data);
                }
            };
        }
    }

    public int getXStep(int passno) {
        return 1;
    }

    public int getYStep(int passno) {
        return 1;
    }

    public int getXStart(int passno) {
        return 0;
    }

    public int getYStart(int passno) {
        return 0;
    }

    /**
     * Renders the whole region.
     *
     * @return 0: nothing is left to do
     */
    public int renderMPass(int x, int y, int w, int h, int renderOutputLayer, int passno) {
        region.setBounds(x, y, w, h);
        launch(r, Integer.valueOf(renderOutputLayer));
        return 0;
    }

    /**
     * Nothing to fill: every pixel is cast.
     */
    public void fillMPass(int x, int y, int w, int h, int renderOutputLayer, int passno) {
    }
}
