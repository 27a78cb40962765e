package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.T3DRenderEngine;
import com.ge.med.idc.XjFusionPixelCombiner;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.capable.SegmentationCapable;
import com.ge.med.terra.jami.image.XpBufferedImage;
import com.ge.med.terra.jami.render.XpImage2DRenderer;
import com.ge.med.terra.jami.render.XpImagePixelAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpOverlayFilter;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferUShort;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.util.Arrays;

/**
 * Puts the output layers of a T3DRenderEngine on the screen. Each layer the engine renders is
 * copied into an output buffer of its own (sendToOutput); refreshImage turns them into the
 * displayed image: luminance layers (mode 11, short[]) through their window, inversion and colour
 * map, colour layers (mode 1, int[] ARGB) as they are; several layers are fused by the pixel
 * combiner (without one, layer 0 is shown); the overlay (one colour map index a pixel, -1 for
 * none, e.g. a segmentation) is blended over the result.
 * <p>
 * Layer 0 is windowed by the render attributes, the other layers by their own pixel attributes
 * (getIPA). Layer n's luminance is also an XpMedicalImage (getMedicalImage) whose slice follows
 * the view, for annotations and ROIs.
 */
public class T3DImageBlitter extends XpImage2DRenderer
{
    private static final int TABLE_SIZE = 1 << 16;

    private T3DRenderEngine engine = null;
    private int width = 0;
    private int height = 0;
    private int noutputs = 0;
    private int mode = 11;

    private short[][] lumOutputs = null;
    private int[][] rgbOutputs = null;
    private XpBufferedImage[] images = null;
    /** The ARGB of each layer after windowing, the input of the pixel combiner. */
    private int[][] layerPixels = null;

    private BufferedImage display = null;
    private int[] displayPixels = null;

    // per layer: pixel attributes (layer 0 uses the render attributes), colour table
    private XpImagePixelAttributes[] ipa = new XpImagePixelAttributes[0];
    private boolean[] windowSet = new boolean[0];
    private double[] slopes = new double[0];
    private double[] intercepts = new double[0];
    private int[][] colorTables = new int[0][];
    private boolean tablesDirty = true;

    private short[] overlay = null;
    private int[] overlayColorMap = null;
    private int[] overlayColors = null;
    private XpOverlayFilter overlayFilter = null;

    public T3DImageBlitter()
    {
    }

    public int getOutputWidth()
    {
        return width;
    }

    public int getOutputHeight()
    {
        return height;
    }

    public int getNumOutputs()
    {
        return noutputs;
    }

    /**
     * Makes the buffers fit n output layers of width x height pixels, if they do not yet, with
     * the rescale slopes and intercepts of the engine's volumes.
     *
     * @param offscreen true when the component is not showing; the buffers are the same either
     *                  way.
     * @return true if new buffers were made (locked with refreshImage: a render thread resizes
     *         them while the event thread makes the image).
     */
    public synchronized boolean updateSize(T3DRenderEngine engine, int n, int w, int h, boolean offscreen)
    {
        this.engine = engine;
        if (w == width && h == height && n == noutputs && display != null) {
            return false;
        }
        width = w;
        height = h;
        growLayers(n);
        noutputs = n;
        // the modality values of the layers' volumes
        for (int i = 0; i < n; i++) {
            XjVolumeModel vm = engine.getVolumeModel(i);
            if (vm != null && vm.getVolume() != null) {
                slopes[i] = XjVolumeUtils.calcVolumeRescaleSlope(vm.getVolume());
                intercepts[i] = XjVolumeUtils.calcVolumeRescaleIntercept(vm.getVolume());
            }
        }
        int len = Math.max(w * h, 1);
        lumOutputs = new short[n][len];
        rgbOutputs = new int[n][len];
        layerPixels = new int[n][];
        images = new XpBufferedImage[n];
        ColorModel grey = new BufferedImage(1, 1, BufferedImage.TYPE_USHORT_GRAY).getColorModel();
        for (int i = 0; i < n; i++) {
            // the image reads the output buffer itself
            WritableRaster raster = Raster.createInterleavedRaster(new DataBufferUShort(lumOutputs[i], len),
                    Math.max(w, 1), Math.max(h, 1), Math.max(w, 1), 1, new int[] { 0 }, null);
            images[i] = new XpBufferedImage(new BufferedImage(grey, raster, false, null), intercepts[i], slopes[i]);
        }
        display = new BufferedImage(Math.max(w, 1), Math.max(h, 1), BufferedImage.TYPE_INT_RGB);
        displayPixels = ((DataBufferInt) display.getRaster().getDataBuffer()).getData();
        setImage(images[0]);
        tablesDirty = true;
        return true;
    }

    /** Keeps the per-layer state for at least n layers. */
    private void growLayers(int n)
    {
        int old = ipa.length;
        if (n <= old) {
            return;
        }
        ipa = Arrays.copyOf(ipa, n);
        windowSet = Arrays.copyOf(windowSet, n);
        slopes = Arrays.copyOf(slopes, n);
        intercepts = Arrays.copyOf(intercepts, n);
        colorTables = Arrays.copyOf(colorTables, n);
        for (int i = old; i < n; i++) {
            ipa[i] = new XpImagePixelAttributes();
            slopes[i] = 1;
        }
    }

    /** Blanks the output layers and the displayed image. */
    public void clearOutputBuffers()
    {
        if (lumOutputs == null) {
            return;
        }
        for (int i = 0; i < noutputs; i++) {
            Arrays.fill(lumOutputs[i], (short) 0);
            Arrays.fill(rgbOutputs[i], 0);
        }
        Arrays.fill(displayPixels, 0);
    }

    /**
     * @param m 1 for ARGB layers (int[]), 11 for 16-bit luminance layers (short[]).
     */
    public void setMode(int m)
    {
        mode = m;
    }

    /**
     * Copies the engine's pixel buffer (short[] or int[], the engine's buffer size) into output
     * layer layerNo. Colour layers are put on the displayed image at once; luminance layers wait
     * for refreshImage, which windows them.
     */
    public void sendToOutput(T3DRenderEngine engine, Object pbuffer, int layerNo)
    {
        if (layerNo >= noutputs) {
            return;
        }
        int len = Math.min(engine.getBufferWidth() * engine.getBufferHeight(), width * height);
        if (pbuffer instanceof short[]) {
            System.arraycopy(pbuffer, 0, lumOutputs[layerNo], 0, Math.min(len, ((short[]) pbuffer).length));
        } else if (pbuffer instanceof int[]) {
            System.arraycopy(pbuffer, 0, rgbOutputs[layerNo], 0, Math.min(len, ((int[]) pbuffer).length));
            // colour needs no window: it is shown as it comes
            if (mode == 1) {
                refreshImage();
            }
        }
    }

    /**
     * Copies output layer layerNo back into the engine's pixel buffer, so that the next pass of a
     * layer sharing that buffer starts from what the layer showed.
     */
    public void restoreFromOutput(Object pbuffer, int layerNo)
    {
        if (layerNo >= noutputs) {
            return;
        }
        if (pbuffer instanceof short[]) {
            short[] s = (short[]) pbuffer;
            System.arraycopy(lumOutputs[layerNo], 0, s, 0, Math.min(s.length, width * height));
        } else if (pbuffer instanceof int[]) {
            int[] s = (int[]) pbuffer;
            System.arraycopy(rgbOutputs[layerNo], 0, s, 0, Math.min(s.length, width * height));
        }
    }

    /**
     * @return output layer i in the current mode's type: the buffer a fragment program writes.
     */
    public Object getPixelBuffer(int i)
    {
        if (i >= noutputs) {
            return null;
        }
        return (mode == 1) ? (Object) rgbOutputs[i] : (Object) lumOutputs[i];
    }

    /** The overlay buffer the engine writes (colour map indices, -1 for none). */
    public void updateOverlay(short[] outoverlay)
    {
        overlay = outoverlay;
    }

    /**
     * @param cmap ARGB colours by overlay index, or null for no overlay.
     */
    public void setOverlayColorMap(int[] cmap)
    {
        overlayColorMap = cmap;
        syncColorOverlay();
    }

    /**
     * @return true if the filter changed.
     */
    public boolean updateOverlayFilter(XpOverlayFilter filter)
    {
        if (filter == overlayFilter) {
            return false;
        }
        overlayFilter = filter;
        syncColorOverlay();
        return true;
    }

    public XpOverlayFilter getOverlayFilter()
    {
        return overlayFilter;
    }

    /**
     * Works out the overlay colours drawn: the overlay colour map (while the engine shows its
     * segmentation, the segmentation's colour map), through the filter if any.
     */
    public void syncColorOverlay()
    {
        SegmentationCapable sc = (engine == null) ? null
                : (SegmentationCapable) engine.getCapable("com.ge.med.terra.jami.capable.SegmentationCapable");
        int[] cmap = overlayColorMap;
        if (sc != null && sc.isSegmentationVisible()) {
            cmap = sc.getSegmentationColorMap();
        }
        if (cmap != null && overlayFilter != null) {
            cmap = overlayFilter.filter(cmap);
        }
        overlayColors = cmap;
    }

    // ------------------------------------------------------------------ layer attributes

    /**
     * @return the pixel attributes of a layer; for layer 0 those of the render attributes.
     */
    public XpImagePixelAttributes getIPA(int layer)
    {
        if (layer == 0) {
            return getImageRenderAttributes().getImagePixelAttributes();
        }
        growLayers(layer + 1);
        return ipa[layer];
    }

    public XpImagePixelAttributes getImagePixelAttributes(int layer)
    {
        return getIPA(layer);
    }

    /** Forgets the window and colours of a layer (its volume changed). */
    public void clearIPA(int layer)
    {
        growLayers(layer + 1);
        if (layer > 0) {
            ipa[layer] = new XpImagePixelAttributes();
            windowSet[layer] = false;
        }
        tablesDirty = true;
    }

    /** Sets the modality values of a layer: stored value * slope + intercept. */
    public void setRescaleLayer(double slope, double intercept, int layer)
    {
        growLayers(layer + 1);
        slopes[layer] = slope;
        intercepts[layer] = intercept;
        if (images != null && layer < images.length) {
            images[layer].setRescaleSlope(slope);
            images[layer].setRescaleIntercept(intercept);
        }
        tablesDirty = true;
    }

    public void setWindowing(int layer, double ww, double wl)
    {
        getIPA(layer).setWindowing(ww, wl);
        if (layer > 0) {
            windowSet[layer] = true;
        }
        tablesDirty = true;
    }

    public void setInverseVideo(int layer, boolean inverted)
    {
        getIPA(layer).setVideoInverted(inverted);
        tablesDirty = true;
    }

    /** Sets the window of a layer to the range of its values. */
    public void resetWindowing(int layer)
    {
        growLayers(layer + 1);
        if (layer > 0) {
            windowSet[layer] = false;
        }
        tablesDirty = true;
    }

    public void setColorMap(int layer, int[] cmap)
    {
        getIPA(layer).setColormap(cmap == null ? null : new XpViewport.JamiIndexColorModel(cmap));
        tablesDirty = true;
    }

    /** The layers the engine has: those with output buffers or attributes. */
    public int getNumImageLayers()
    {
        return Math.max(1, Math.max(noutputs, ipa.length));
    }

    protected void newImageRenderAttributesCB(XpImageRenderAttributes attr)
    {
        tablesDirty = true;
    }

    /**
     * @return the luminance of output layer n as a medical image, or null before there are
     * buffers.
     */
    public XpMedicalImage getMedicalImage(int n)
    {
        if (images == null || n >= images.length) {
            return null;
        }
        return images[n];
    }

    /**
     * Places the shown image in space: the RAS corners of its upper left, upper right and bottom
     * right pixels and the pixel size.
     */
    public void setSlice(CPoint ul, CPoint ur, CPoint br, double spx, double spy)
    {
        for (int i = 0; images != null && i < images.length; i++) {
            XpSlice slice = images[i].getSlice();
            slice.setCorners(ul, ur, br);
            slice.pixelSizeX = spx;
            slice.pixelSizeY = spy;
        }
    }

    public BufferedImage getDisplayBuffer()
    {
        return display;
    }

    // ------------------------------------------------------------------ blitting

    /**
     * Makes the displayed image from the output layers.
     */
    public synchronized void refreshImage()
    {
        if (display == null) {
            return;
        }
        int len = width * height;
        if (tablesDirty) {
            for (int i = 0; i < noutputs; i++) {
                fillLayerTable(i);
            }
            tablesDirty = false;
        }
        for (int i = 0; i < noutputs; i++) {
            if (mode == 1) {
                layerPixels[i] = rgbOutputs[i];
            } else {
                if (layerPixels[i] == null || layerPixels[i] == rgbOutputs[i]) {
                    layerPixels[i] = new int[lumOutputs[i].length];
                }
                short[] lum = lumOutputs[i];
                int[] table = colorTables[i];
                int[] out = layerPixels[i];
                for (int p = 0; p < len; p++) {
                    out[p] = table[lum[p] & 0xffff];
                }
            }
        }
        XjFusionPixelCombiner combiner = getPixelCombiner();
        if (noutputs > 1 && combiner != null) {
            combiner.blendRGB(layerPixels, width, height, displayPixels);
        } else {
            System.arraycopy(layerPixels[0], 0, displayPixels, 0, len);
        }
        if (overlayFilter != null) {
            syncColorOverlay();
        }
        int[] colors = overlayColors;
        if (overlay != null && colors != null && overlay.length >= len) {
            for (int p = 0; p < len; p++) {
                int o = overlay[p];
                if (o >= 0 && o < colors.length) {
                    displayPixels[p] = blend(colors[o], displayPixels[p]);
                }
            }
        }
    }

    /** src (ARGB, by its alpha) over dst. */
    private static int blend(int src, int dst)
    {
        int a = src >>> 24;
        if (a == 0) {
            return dst;
        }
        int r = (((src >> 16) & 0xff) * a + ((dst >> 16) & 0xff) * (255 - a)) / 255;
        int g = (((src >> 8) & 0xff) * a + ((dst >> 8) & 0xff) * (255 - a)) / 255;
        int b = ((src & 0xff) * a + (dst & 0xff) * (255 - a)) / 255;
        return 0xff000000 | (r << 16) | (g << 8) | b;
    }

    /**
     * The colour of each stored value (signed 16 bits) of a layer under its window, inversion and
     * colour map. A layer whose window was not set is windowed to the range of its values.
     */
    private void fillLayerTable(int layer)
    {
        if (colorTables[layer] == null) {
            colorTables[layer] = new int[TABLE_SIZE];
        }
        XpImagePixelAttributes pa = getIPA(layer);
        if (layer > 0 && !windowSet[layer]) {
            short[] lum = lumOutputs[layer];
            int min = Short.MAX_VALUE;
            int max = Short.MIN_VALUE;
            for (int p = 0; p < width * height; p++) {
                min = Math.min(min, lum[p]);
                max = Math.max(max, lum[p]);
            }
            if (min <= max) {
                double lo = min * slopes[layer] + intercepts[layer];
                double hi = max * slopes[layer] + intercepts[layer];
                pa.setWindowing(hi - lo, (hi + lo) * 0.5);
            }
        }
        fillColorTable(pa, slopes[layer], intercepts[layer], true, colorTables[layer]);
    }

    /**
     * Draws the displayed image in the viewport, refreshing it first when the window or colours
     * changed since.
     */
    public void render(Graphics g, Rectangle viewport)
    {
        if (display == null) {
            return;
        }
        if (tablesDirty && mode != 1) {
            refreshImage();
        }
        g.drawImage(display, viewport.x, viewport.y, viewport.width, viewport.height, null);
    }

    protected void newImageCB(RenderedImage image)
    {
    }
}
