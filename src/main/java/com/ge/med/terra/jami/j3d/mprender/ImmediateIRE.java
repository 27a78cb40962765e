/*
 * Renders a whole frame at once whenever the component paints after an image change. paint clears
 * an int RGB buffer shared with the renderer, then has every worker cast rays into it through the
 * task manager. It then copies the result into a second image and draws that image. setComponent
 * and setRenderable must both be called first; until then paint renders nothing and only draws the
 * back image, which stays null until the first render.
 */
package com.ge.med.terra.jami.j3d.mprender;

import com.ge.med.terra.jami.ParallelTaskManager;
import com.ge.med.terra.jami.Worker;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.util.Arrays;

public class ImmediateIRE implements IterativeRenderEngine {

    /**
     * The worker count comes from the "not" system property and defaults to the processor count; a
     * non-numeric value makes Integer.parseInt throw during class initialization.
     */
    public static final int NOT = Integer.parseInt(System.getProperty("not", Runtime.getRuntime().availableProcessors()+""));

    /**
     * Workers that render in parallel and the
     * parallel task manager that launches them.
     */
    private RenderWorker [] rworkers = null;
    private ParallelTaskManager ptm = new ParallelTaskManager();
    /**
     * Holds one renderer-created data object per worker, indexed by worker id and filled by
     * setRenderable.
     */
    private Object [] thread_data = new Object[NOT];
    private Component c = null;
    private IRenderer renderer = null;
    /**
     * Set by imageChange and cleared after each render, so repaints without a change only redraw
     * the back image.
     */
    private boolean paintIt = true;
    private BufferedImage scr = null;
    private int [] scrbuff = null;
    private BufferedImage scr_back = null;
    private int [] scrbuff_back = null;

    public ImmediateIRE() {
        rworkers = new RenderWorker[NOT];
        for (int i = 0; i < NOT; i++) {
            rworkers[i] = new RenderWorker(ptm, i);
        }
        ptm.setWorkers(rworkers);
    }

    public BufferedImage getDisplayBuffer() {
        return scr_back;
    }

    public int getRenderMode() {
        return 0;
    }

    public void imageChange(String renderStyle, byte[] ray_mask) {
        paintIt = true;
        if (c != null) {
            c.repaint();
        }
    }

    public boolean isFinal() {
        return true;
    }

    public boolean isRendered(int x, int y) {
        return true;
    }

    public void paint(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;
        if (c != null && renderer != null && paintIt) {
            // Both images are reallocated whenever the component's size changes. Only the front
            // buffer goes to the renderer, so the back image keeps the last finished frame.
            if (scr == null || scr.getWidth() != c.getWidth() || scr.getHeight() != c.getHeight()) {
                scr = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
                scrbuff = ((DataBufferInt)scr.getRaster().getDataBuffer()).getData();
                scr_back = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
                scrbuff_back = ((DataBufferInt)scr_back.getRaster().getDataBuffer()).getData();
                renderer.setDisplayBuffer(scrbuff, scr.getWidth(), scr.getHeight());
            }

            Arrays.fill(scrbuff, 0);
            renderer.updateWorld();
            // Dispatches every RenderWorker with placeholder data, which work ignores; the workers
            // draw using the renderer and component fields instead.
            ptm.launch(new Object());
            System.arraycopy(scrbuff, 0, scrbuff_back, 0, scrbuff.length);
            paintIt = false;
        }

        g2.drawRenderedImage(scr_back, null);
    }

    public void setComponent(Component c) {
        this.c = c;
    }

    public void setRenderMode(int renderMode) {
    }

    public void setRenderable(IRenderer r) {
        this.renderer = r;
        for (int i = 0; i < NOT; i++) {
            // Called once per worker index, so installing a new renderer replaces all the
            // per-thread data.
            thread_data[i] = r.createThreadData();
        }
    }

    public void shutdown() {
    }


    /**
     * A worker that casts rays for its share of the display.
     */
    private class RenderWorker extends Worker {

        public RenderWorker(ParallelTaskManager ptm, int workerId) {
            super(ptm, workerId);
        }

        @Override
        public void work(int workerId, int nWorkers, Object data) {
            // Each worker's rectangle starts at its own row, workerId, and spans the component's
            // full width and height.
            Rectangle r = new Rectangle(0, workerId, c.getWidth(), c.getHeight());
            renderer.castRays(r, 1, 2, 0, 1, thread_data[workerId]);
        }
    }
}
