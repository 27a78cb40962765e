package com.ge.med.terra.jami.j3d.mprender;

import com.ge.med.idc.IterativeRenderer;
import com.ge.med.idc.MultipassAlgorithm;
import com.ge.med.terra.jami.ParallelTaskManager;

/**
 * The multipass map used when no policy gives one: every style renders progressively over the
 * 8x4 grid. It also offers the 1x1 grid (OnepassAlgorithm), which renders in one pass.
 */
public class DefaultMultipassMap implements MultipassMap {

    private String renderStyle = "";
    private MultipassAlgorithm grid8x4 = null;
    private MultipassAlgorithm grid1x1 = null;

    /**
     * @param ren the renderer the algorithms drive
     * @param ptm the task manager their workers run on
     */
    public DefaultMultipassMap(IterativeRenderer ren, ParallelTaskManager ptm) {
        grid8x4 = new Grid8x4MultipassAlgorithm(ptm);
        grid8x4.setT3DIRenderer(ren);
        grid1x1 = new OnepassAlgorithm(ptm);
        grid1x1.setT3DIRenderer(ren);
    }

    public MultipassAlgorithm getMultipassAlgorithm(int nObjects, int nSamples, double zoomFactor) {
        return grid8x4;
    }

    public MultipassAlgorithm[] getSupportedMultipassAlgorithms() {
        return new MultipassAlgorithm[] {grid8x4, grid1x1};
    }

    public void setRenderStyle(String renderStyle) {
        this.renderStyle = renderStyle;
    }

    public String getRenderStyle() {
        return renderStyle;
    }
}
