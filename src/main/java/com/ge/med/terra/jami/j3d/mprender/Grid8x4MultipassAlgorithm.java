package com.ge.med.terra.jami.j3d.mprender;

import com.ge.med.idc.IterativeRenderer;
import com.ge.med.jnu.geom.JnPoint;
import com.ge.med.jnu.geom.JnRectangle;
import com.ge.med.terra.jami.ParallelTaskManager;

/**
 * This class lets the render engine's casting
 * (computation producing pixel RGB values) and filling (propagation of sample
 * value across surrounding pixels if given area still uncolored) routines
 * be called in multiple passes that follow an 8x4 grid.
 */
public class Grid8x4MultipassAlgorithm extends BaseGridMultipassAlgorithm {

    /**
     * Creates a new Grid8x4MultipassAlgorithm instance.
     *
     * @param ptm a ParallelTaskManager that will govern the parallel execution
     *            of casting and filling routines in specified grids across
     *            multiple passes
     * @param parallelRender a boolean to say whether rendering will be
     *                       performed with a single thread or using multiple
     *                       cores and threads
     */
    public Grid8x4MultipassAlgorithm(ParallelTaskManager ptm, boolean parallelRender) {
        super(ptm, parallelRender);
        init();
    }


    /**
     * Creates a new multipass algorithm.  This constructor assumes
     * a default parallel task manager for executing the runner
     * objects to implement the casting and filling routines for
     * multiple passes.
     *
     * @param parallelRender a boolean to say whether rendering will be
     *                       performed with a single thread or with multiple
     *                       cores and threads
     */
     public Grid8x4MultipassAlgorithm(boolean parallelRender) {
         super(parallelRender);
         init();
     }


    /**
     * Creates a new multipass algorithm.
     *
     * @param ptm the parallel task manager that will execute the
     *            runner objects to implement the casting and
     *            filling routines for each pass
     */
    public Grid8x4MultipassAlgorithm(ParallelTaskManager ptm) {
        this(ptm, true);
    }


    /**
     * Creates a new multipass algorithm.  This constructor assumes
     * a default parallel task manager for executing the runner
     * objects to implement the casting and filling routines for
     * multiple passes.
     */
    public Grid8x4MultipassAlgorithm() {
         this(true);
    }

     /**
     * A constant to say how large the grid is around each pixel
     * that will be rendered in each pass.
     */
    private static final int BASERESX = 8;
    /**
     * Each cell is 8 pixels wide and 4 tall, so a full image needs 8*4 = 32 passes, one for each
     * entry of the offset table.
     */
    private static final int BASERESY = 4;

    /**
     * Returns the step in X by which pixels are rendered.
     *
     * @return the step in X by which pixels are rendered
     */
    public int getXStep(int passno) {
        // The step is the same in every pass: each pass casts exactly one pixel per 8x4 cell, and
        // only the starting offset changes.
        return BASERESX;
    }


    /**
     * Returns the step in Y by which pixels are rendered.
     *
     * @return the step in Y by which pixels are rendered
     */
    public int getYStep(int passno) {
        return BASERESY;
    }


    /**
     * Returns the offset in X to the first pixel rendered.
     *
     * @return the offset in X to the first pixel rendered
     */
    public int getXStart(int passno) {
        // passno must be 0..31. The 32 offsets cover every position of the 8x4 cell exactly once,
        // and the table's order decides which pixels are cast first.
        return offset[passno][0];
    }


    /**
     * Returns the offset in Y to the first pixel rendered.
     *
     * @return the offset in Y to the first pixel rendered
     */
    public int getYStart(int passno) {
        return offset[passno][1];
    }


    /**
     * A utility method to initialize the class.
     */
    private void init() {
        // Called by both base constructors after super() returns, so the runner arrays have
        // already been created by their field initializers. The constructors that delegate with
        // this(...) run it only once.
        for (int i = 0; i < NOT; i++) {
            pixren[i] = new Runner() {
                public void work(int k, int workers, int passno, IterativeRenderer ren,
        	            Object global_data, Object thread_data) {

                    // setup starting point for culled rendering
                    RenderData rd = (RenderData)global_data;
                    JnPoint p = rd.p;
                    int outLayer = rd.outLayer;
                    // Worker k starts k cells to the right of the pass offset. With a stride of
                    // 8*NOT, the workers take turns cell by cell. For NOT=4, worker 1 handles
                    // cells 1, 5, 9 and so on.
                    int xoff = p.x;
                    int yoff = p.y;
                    int w = ren.getBufferWidth();
                    int h = ren.getBufferHeight();

                    // adjust for parallelism (multiple threads)
                    int x = k*BASERESX+xoff;             // start at the 1st point
                    int y = yoff;

                    // The width is measured from x rather than from 0. For example, w=512, k=2 and
                    // xoff=4 give x=20 and width=492.
                    int width = w-(k*BASERESX)-xoff;     // step through width
                    int height = h-yoff;                 // step through height

                    // cast pixels starting at prescribed point with specified deltas
                    ren.renderPixels(k, outLayer, x, y, width, height, BASERESX*NOT, BASERESY, thread_data);
                    // This records the same sparse set of pixels that renderPixels just cast,
                    // using the same origin and strides.
                    markbits(x, y, width, height, BASERESX*NOT, BASERESY);
                }
            };
        }

        // Fillers run only after passes 0, 1, 5 and 7. At those points the cast pixels form
        // regular lattices that can be spread into blocks. After pass 0 the spacing is 8x4, after
        // pass 1 it is 4x4, and after pass 7 it is 2x2. All other passes leave the buffer as cast.
        for (int i = 0; i < NOT; i++) {
            fillrgb[i] = new Runner() {
                public void work(int k, int workers, int passno, IterativeRenderer ren,
        	            Object global_data, Object thread_data) {

                    int buff[] = (int [])global_data;
                    short[] zbuffer = ren.getZBuffer();
                    int w = ren.getBufferWidth();
                    int h = ren.getBufferHeight();

        // Any pass number not listed here does no filling.
        switch (passno) {
                        case 0:
                            MPFillerStrategy.fill8x4_0(k, workers, buff, w, h);
                            if (zbuffer != null) {
                                MPFillerStrategy.fill8x4_0s(k, workers, zbuffer, w, h);
                            }
        break;
                        case 1:
                            MPFillerStrategy.fill4x4_0(k, workers, buff, w, h);
                            if (zbuffer != null) {
                                MPFillerStrategy.fill4x4_0s(k, workers, zbuffer, w, h);
                            }
        break;
                        // After pass 5, every pixel with x a multiple of 4 and y a multiple of 2
                        // has been cast.
                        case 5:
                            MPFillerStrategy.fill4x4_2(k, workers, buff, w, h);
                            if (zbuffer != null) {
                                MPFillerStrategy.fill4x4_2s(k, workers, zbuffer, w, h);
                            }
        break;
                        case 7:
                            MPFillerStrategy.fill2x2(k, workers, buff, w, h);
                            if (zbuffer != null) {
                                MPFillerStrategy.fill2x2s(k, workers, zbuffer, w, h);
                            }
        break;
                    }
                }
            };
        }

        // Same pass schedule as the RGB fillers, but the pixel buffer holds shorts, so the short
        // variants are used for both buffers.
        for (int i = 0; i < NOT; i++) {
            filllum[i] = new Runner() {
                public void work(int k, int workers, int passno, IterativeRenderer ren,
        	            Object global_data, Object thread_data) {

                    short buff[] = (short [])global_data;
                    short[] zbuffer = ren.getZBuffer();
                    int w = ren.getBufferWidth();
                    int h = ren.getBufferHeight();

        switch (passno) {
                        case 0:
                            MPFillerStrategy.fill8x4_0s(k, workers, buff, w, h);
                            if (zbuffer != null) {
                                MPFillerStrategy.fill8x4_0s(k, workers, zbuffer, w, h);
                            }
        break;
                        case 1:
                            MPFillerStrategy.fill4x4_0s(k, workers, buff, w, h);
                            if (zbuffer != null) {
                                MPFillerStrategy.fill4x4_0s(k, workers, zbuffer, w, h);
                            }
        break;
                        case 5:
                            MPFillerStrategy.fill4x4_2s(k, workers, buff, w, h);
                            if (zbuffer != null) {
                                MPFillerStrategy.fill4x4_2s(k, workers, zbuffer, w, h);
                            }
        break;
                        case 7:
                            MPFillerStrategy.fill2x2s(k, workers, buff, w, h);
                            if (zbuffer != null) {
                                MPFillerStrategy.fill2x2s(k, workers, zbuffer, w, h);
                            }
        break;
                    }
                }
            };
        }
    }


    /**
     * Renders the indicated region.
     *
     * @param x the x-coordinate of the region's upper left position
     * @param y the y-coordinate of the region's upper left position
     * @param w the width of the region
     * @param h the height of the region
     * @param renderOutputLayer the output layer to render
     * @param passno the ray casting pass
     * @return the remaining number of passes needed to finish the rendering
     */
    public int renderMPass(int x, int y, int w, int h, int renderOutputLayer, int passno) {
        if (isParallelRendering()) {
            // This branch never reads offset past its end. Once all 32 passes are done, it reports
            // 0 remaining.
            if (passno >= offset.length) {
                return 0;
            }

            int xoff = offset[passno][0];
            int yoff = offset[passno][1];

            RenderData rd = new RenderData();
            rd.p = new JnPoint(xoff, yoff);
            rd.outLayer = renderOutputLayer;
            rd.outputArea = new JnRectangle(x, y, w, h);

            launch(pixren, rd);
            // For example, pass 0 returns 31 and pass 31 returns 0.
            return offset.length-passno-1;
        }
        else {
            IterativeRenderer ren = getT3DIRenderer();
            int width = ren.getBufferWidth();
            int height = ren.getBufferHeight();
            int xstep = getXStep(passno);
            int ystep = getYStep(passno);
            int x0 = getXStart(passno);
            int y0 = getYStart(passno);

            ren.renderPixels(0, renderOutputLayer, x0, y0, width-x0, height-y0, xstep, ystep, getThreadData(0));
            // 8*4 equals the offset table length, so this count matches the parallel branch.
            return xstep*ystep-passno-1;
        }
    }


    /**
     * Fills the pixel buffer in parallel, choosing the RGB or
     * luminance fillers by the type of the buffer.
     *
     * @param x the x-coordinate of the region's upper left position
     * @param y the y-coordinate of the region's upper left position
     * @param w the width of the region
     * @param h the height of the region
     * @param renderOutputLayer the output layer to render
     * @param passno the rendering pass number
     */
    public void fillMPass(int x, int y, int w, int h, int renderOutputLayer, int passno) {
       IterativeRenderer ren = getT3DIRenderer();
       Object buff = ren.getPixelBuffer();
       Runner[] r = filllum;

       // Any buffer that is not int[] goes to the luminance runners, which cast it to short[]. The
       // buffer must therefore be int[] or short[], or a ClassCastException is thrown.
       if (buff instanceof int[]) {
           r = fillrgb;
       }
       launch(r, buff);
    }


    /**
     * Runners that implement rendering and filling in parallel,
     * one per worker.
     */
    private Runner[] fillrgb = new Runner[NOT];
    private Runner[] filllum = new Runner[NOT];
    private Runner[] pixren = new Runner[NOT];


    /**
     * The specific set of offsets to use in each pass of the grid.
     */
    private int[][] offset = {
        {0,0}, {4,0}, {0,2}, {2,0}, {6,0}, {4,2}, {2,2}, {6,2},
        {0,1}, {0,3}, {1,0}, {3,0}, {5,0}, {7,0}, {4,1}, {4,3},
        {1,1}, {7,1}, {1,3}, {7,3}, {1,2}, {7,2}, {2,1}, {6,1},
        {2,3}, {6,3}, {3,1}, {5,1}, {3,3}, {5,3}, {3,2}, {5,2}};
}
