/*
 * Paints an image and any fusion layers into a viewport with AWT. render fills the background and
 * takes the image-to-display transform. Then it either draws the base layer's colour image
 * straight through that transform, or it draws each layer into its own viewport-sized buffer and
 * combines the buffers pixel by pixel. getLayerImage makes each layer's colour image through
 * doImageOperations and toColor and caches it by layer index. The cache is emptied by newImageCB
 * and dispose, and the two lookup tables are shared scratch space that is refilled on each use.
 */
package com.ge.med.terra.jami.render;

import com.ge.med.idc.XjFusionPixelCombiner;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImageLayer;
import com.ge.med.terra.jami.XpImageUtils;
import com.ge.med.terra.jami.filter.XpImageOp;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * The pure Java renderer. Each layer goes from its stored pixels through the image operations
 * (base layer), the rescale, window/level and colour map (one lookup table per layer) and the
 * colour overlay (base layer) to an ARGB image the size of the layer; the layers are then drawn
 * through the image to display transform (a layer stretched over the base image), combined by the
 * pixel combiner, and the result is drawn inside the clips.
 */
public class XpJImage2DRenderer extends XpImage2DRenderer
{
    /**
     * The colour image of each layer, made again only when its inputs change.
     */
    private List layerCache = new ArrayList();
    /**
     * Lookup table indexed by the low 16 bits of a grey sample, made on first use and refilled for
     * each layer converted.
     */
    private int[] table16 = null;
    private int[] table8 = null;
    /**
     * Reused by every render call; calcTransform writes the current image-to-display transform
     * into it.
     */
    private AffineTransform at = new AffineTransform();

    public XpJImage2DRenderer() {
    }

    /**
     * A new image drops every cached layer image, so none made from the old image is reused.
     */
    protected void newImageCB(RenderedImage image) {
        layerCache.clear();
    }

    public void render(Graphics g, Rectangle viewport) {
        Graphics2D g2 = (Graphics2D) g;
        JComponent c = getComponent();
        // Falls back to black when there is no component or the component has no background.
        Color bg = (c != null) ? c.getBackground() : Color.black;
        if (bg == null) {
            bg = Color.black;
        }
        g2.setColor(bg);
        g2.fillRect(viewport.x, viewport.y, viewport.width, viewport.height);
        RenderedImage base = getImage();
        // The background is already painted, so with no image or an empty viewport only the
        // background shows.
        if (base == null || viewport.width <= 0 || viewport.height <= 0) {
            return;
        }
        calcTransform(viewport, at);
        // With the fusion stage off, only the base layer is drawn, whatever the number of layers.
        int nlayers = isStageOn(LAYER_FUSION) ? getNumImageLayers() : 1;

        applyClip(g2);
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, getInterpolationHint());
        if (nlayers == 1) {
            // A single layer needs no buffer: its colour image goes straight through the
            // transform, inside the clip.
            g2.drawImage(getLayerImage(0), at, null);
        } else {
            int w = viewport.width;
            int h = viewport.height;
            int[][] pixels = new int[nlayers][];
            for (int i = 0; i < nlayers; i++) {
                // Each buffer starts filled with the background, so pixels that no layer covers
                // take part in the combining as background.
                BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
                Graphics2D lg = bi.createGraphics();
                lg.setColor(bg);
                lg.fillRect(0, 0, w, h);
                lg.setRenderingHint(RenderingHints.KEY_INTERPOLATION, getInterpolationHint());
                // The transform maps to component coordinates, so this shift puts the viewport
                // corner at the buffer origin (0, 0).
                lg.translate(-viewport.x, -viewport.y);
                BufferedImage li = getLayerImage(i);
                AffineTransform lt = new AffineTransform(at);
                // a layer covers the base image whatever its own size
                lt.scale((double) base.getWidth() / li.getWidth(), (double) base.getHeight() / li.getHeight());
                lg.drawImage(li, lt, null);
                lg.dispose();
                // The buffer's backing int array holds one ARGB value per pixel, row after row, w
                // values per row.
                pixels[i] = ((DataBufferInt) bi.getRaster().getDataBuffer()).getData();
            }
            BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            int[] result = ((DataBufferInt) out.getRaster().getDataBuffer()).getData();
            XjFusionPixelCombiner fpc = getPixelCombiner();
            if (fpc != null) {
                // The combiner writes straight into out's backing array, so out holds the fused
                // pixels without a copy.
                fpc.blendRGB(pixels, w, h, result);
            } else {
                average(pixels, result);
            }
            // The buffers are already in display space, so out is drawn unscaled at the viewport
            // corner.
            g2.drawImage(out, viewport.x, viewport.y, null);
        }
        clearClip(g2);
    }

    /**
     * Without a pixel combiner the layers count alike.
     */
    private static void average(int[][] pixels, int[] result) {
        // Each colour channel is summed over the layers, divided by the layer count with integer
        // division, and given full alpha. Two layers with red 255 and 0 give red 127, and the
        // layers' own alpha is ignored.
        int n = pixels.length;
        for (int i = 0; i < result.length; i++) {
            int r = 0, gr = 0, b = 0;
            for (int l = 0; l < n; l++) {
                int p = pixels[l][i];
                r += (p >> 16) & 0xff;
                gr += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            result[i] = 0xff000000 | ((r / n) << 16) | ((gr / n) << 8) | (b / n);
        }
    }

    /**
     * @return the colour image of layer (0 the base image), from the cache when its inputs have
     * not changed.
     */
    private BufferedImage getLayerImage(int layer) {
        RenderedImage src;
        XpImagePixelAttributes pa;
        double slope = 1.0;
        double intercept = 0.0;
        boolean signed = false;
        List ops = null;
        XpColorOverlay overlay = null;
        XpImage img;
        // Only the base layer uses the frame, the image operations and the colour overlay, and the
        // last two only when their stages are on.
        if (layer == 0) {
            img = getFrame();
            src = getImage();
            pa = getAttributes().getImagePixelAttributes();
            if (isStageOn(IMAGE_OPERATIONS)) {
                ops = getAttributes().getImageOperations();
            }
            if (isStageOn(COLOR_OVERLAY)) {
                overlay = getAttributes().getColorOverlay();
            }
        } else {
            // Layer n is entry n - 1 of the image layer list, since index 0 is the base image.
            XpImageLayer il = (XpImageLayer) getImageLayers().get(layer - 1);
            img = il.getImage();
            src = img.getPixelData();
            pa = il.getImagePixelAttributes();
        }
        // Without an XpImage, the pixels are read unsigned with slope 1 and intercept 0, so stored
        // value equals output value.
        if (img != null) {
            slope = img.getRescaleSlope();
            intercept = img.getRescaleIntercept();
            signed = XpImageUtils.getPixelRepresentation(img) == 1;
        }
        // The cache grows with empty entries up to this layer; an empty entry has no argb, so
        // isFor fails and the image is built.
        while (layerCache.size() <= layer) {
            layerCache.add(new LayerImage());
        }
        LayerImage li = (LayerImage) layerCache.get(layer);
        // The image is made again only when an input differs from the ones recorded with it.
        if (!li.isFor(src, pa, slope, intercept, ops, overlay)) {
            li.keep(src, pa, slope, intercept, ops, overlay);
            li.argb = toColor(doImageOperations(src, ops), pa, slope, intercept, signed, overlay);
        }
        return li.argb;
    }

    /**
     * Runs the operations in turn, each on the result of the one before.
     */
    private static RenderedImage doImageOperations(RenderedImage src, List ops) {
        // With no operations, or an empty list, the source itself is passed on.
        if (ops == null) {
            return src;
        }
        RenderedImage in = src;
        for (int i = 0; i < ops.size(); i++) {
            XpImageOp op = (XpImageOp) ops.get(i);
            // Each operation writes into a new image shaped like its input, so the source pixels
            // are never written.
            BufferedImage out = createCompatible(in);
            op.execute(in, out);
            in = out;
        }
        return in;
    }

    private static BufferedImage createCompatible(RenderedImage ri) {
        Raster r = ri.getData();
        // The new image has the input's colour model, sample layout, size and premultiplied-alpha
        // flag.
        return new BufferedImage(ri.getColorModel(), r.createCompatibleWritableRaster(ri.getWidth(), ri.getHeight()),
                                 ri.getColorModel().isAlphaPremultiplied(), null);
    }

    /**
     * Maps the stored pixels to ARGB: grey pixels through the window lookup table, colour pixels
     * band by band through the 8-bit table; then the overlay colours are blended over.
     */
    private BufferedImage toColor(RenderedImage src, XpImagePixelAttributes pa, double slope,
                                  double intercept, boolean signed, XpColorOverlay overlay) {
        int w = src.getWidth();
        int h = src.getHeight();
        // A BufferedImage's raster is read directly; any other image is read through getData.
        Raster r = (src instanceof BufferedImage) ? ((BufferedImage) src).getRaster() : src.getData();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        int[] dst = ((DataBufferInt) out.getRaster().getDataBuffer()).getData();
        // A raster need not start at (0, 0), so rows are read from its minimum x and y.
        int x0 = r.getMinX();
        int y0 = r.getMinY();
        int bands = r.getNumBands();
        int type = r.getDataBuffer().getDataType();
        int[] row = new int[w * bands];
        // Masking keeps the low 16 bits, so a signed sample of -1 reads entry 65535 and the table
        // covers every 16-bit value.
        if (bands == 1 && (type == DataBuffer.TYPE_USHORT || type == DataBuffer.TYPE_SHORT)) {
            if (table16 == null) {
                table16 = new int[65536];
            }
            // Refilled on every call because the window, colour map, rescale and sign can differ
            // from layer to layer.
            fillColorTable(pa, slope, intercept, signed, table16);
            for (int y = 0; y < h; y++) {
                r.getPixels(x0, y0 + y, w, 1, row);
                int o = y * w;
                for (int x = 0; x < w; x++) {
                    dst[o + x] = table16[row[x] & 0xffff];
                }
            }
        } else if (bands == 1 && type == DataBuffer.TYPE_BYTE) {
            if (table8 == null) {
                table8 = new int[256];
            }
            fillColorTable(pa, slope, intercept, signed, table8);
            for (int y = 0; y < h; y++) {
                r.getPixels(x0, y0 + y, w, 1, row);
                int o = y * w;
                for (int x = 0; x < w; x++) {
                    dst[o + x] = table8[row[x] & 0xff];
                }
            }
        } else if (bands == 1) {
            for (int y = 0; y < h; y++) {
                r.getPixels(x0, y0 + y, w, 1, row);
                int o = y * w;
                for (int x = 0; x < w; x++) {
                    dst[o + x] = windowColor(pa, row[x] * slope + intercept);
                }
            }
        } else {
            if (table8 == null) {
                table8 = new int[256];
            }
            fillColorTable(pa, slope, intercept, false, table8);
            for (int y = 0; y < h; y++) {
                r.getPixels(x0, y0 + y, w, 1, row);
                int o = y * w;
                for (int x = 0; x < w; x++) {
                    int i = x * bands;
                    int red = table8[row[i] & 0xff] & 0xff;
                    int green = table8[row[i + 1] & 0xff] & 0xff;
                    int blue = table8[row[i + 2] & 0xff] & 0xff;
                    dst[o + x] = 0xff000000 | (red << 16) | (green << 8) | blue;
                }
            }
        }
        // The overlay is applied only when its size matches the image. Opaque overlay colours
        // replace the pixel, fully transparent ones leave it, and the rest are blended.
        if (overlay != null && overlay.getWidth() == w && overlay.getHeight() == h) {
            int len = w * h;
            for (int i = 0; i < len; i++) {
                int oc = overlay.getColor(i);
                int a = (oc >>> 24) & 0xff;
                if (a == 255) {
                    dst[i] = oc;
                } else if (a > 0) {
                    dst[i] = blend(oc, dst[i], a);
                }
            }
        }
        return out;
    }

    private static int blend(int over, int under, int a) {
        // The over colour is weighted by a and the under colour by 255 - a, and the result is
        // opaque. For example, red 255 at alpha 128 over red 0 gives 255 * 128 / 255 = 128.
        int na = 255 - a;
        int r = (((over >> 16) & 0xff) * a + ((under >> 16) & 0xff) * na) / 255;
        int g = (((over >> 8) & 0xff) * a + ((under >> 8) & 0xff) * na) / 255;
        int b = ((over & 0xff) * a + (under & 0xff) * na) / 255;
        return 0xff000000 | (r << 16) | (g << 8) | b;
    }

    /**
     * After dispose the renderer can still draw, because the cache and the tables are made again
     * when next needed.
     */
    public void dispose() {
        super.dispose();
        layerCache.clear();
        table16 = null;
        table8 = null;
    }

    /**
     * A layer's colour image with the inputs it was made from.
     */
    private static class LayerImage
    {
        RenderedImage src;
        /**
         * The window, inversion and rescale values the cached image was made with.
         */
        double ww, wl, slope, intercept;
        boolean inverted;
        Object colormap;
        List ops;
        Object overlay;
        BufferedImage argb;

        boolean isFor(RenderedImage src, XpImagePixelAttributes pa, double slope, double intercept,
                      List ops, XpColorOverlay overlay) {
            // src, colormap and overlay match by identity, so the same object changed in place
            // still matches. The operations match by list equality against the copy kept by keep.
            return argb != null && this.src == src && ww == pa.getWindowWidth() && wl == pa.getWindowLevel()
                && inverted == pa.isVideoInverted() && colormap == pa.getColormap()
                && this.slope == slope && this.intercept == intercept
                && (ops == null ? this.ops == null : ops.equals(this.ops)) && this.overlay == overlay;
        }

        void keep(RenderedImage src, XpImagePixelAttributes pa, double slope, double intercept,
                  List ops, XpColorOverlay overlay) {
            this.src = src;
            ww = pa.getWindowWidth();
            wl = pa.getWindowLevel();
            inverted = pa.isVideoInverted();
            colormap = pa.getColormap();
            this.slope = slope;
            this.intercept = intercept;
            // Keeping a copy means that adding an operation to the caller's list later counts as a
            // change.
            this.ops = (ops != null) ? new ArrayList(ops) : null;
            this.overlay = overlay;
        }
    }
}
