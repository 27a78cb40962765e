package com.ge.med.terra.jami.render;

import com.ge.med.idc.XjFusionPixelCombiner;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.XpGeomUtils;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImageLayer;
import com.ge.med.terra.jami.XpImageOrientation;
import com.ge.med.terra.jami.XpImageUtils;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.image.IndexColorModel;
import java.awt.image.RenderedImage;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * The look of an image component: it keeps the image, its render attributes and layers, works out
 * the image to display transform and the clips, and leaves the drawing to render().
 * <p>
 * Layer 0 is the base image, drawn with the render attributes; layer n is the n-th XpImageLayer.
 */
public abstract class XpImage2DRenderer extends ComponentUI
{
    /**
     * The stages configPipeline turns on and off.
     */
    public static final int IMAGE_OPERATIONS = 0;
    public static final int COLOR_OVERLAY = 1;
    public static final int LAYER_FUSION = 2;

    private JComponent component = null;
    private XpImage frame = null;
    private RenderedImage image = null;
    private XpImageRenderAttributes ira = new XpImageRenderAttributes();
    private List imageLayers = null;
    private int imageLayer = 0;
    private XjFusionPixelCombiner pixelCombiner = null;
    private Object interpolationHint = RenderingHints.VALUE_INTERPOLATION_BILINEAR;
    private boolean fitToViewport = true;
    private XpDrawableFactory drawableFactory = null;
    private boolean[] pipeline = { true, true, true };
    private long renderTimeStamp = 0;
    private Shape savedClip = null;

    private XpGeomUtils gu = new XpGeomUtils();
    private Rectangle viewport = new Rectangle();
    private AffineTransform transform = new AffineTransform();
    private CTransform ctransform = new CTransform();

    public void installUI(JComponent c) {
        component = c;
    }

    public void uninstallUI(JComponent c) {
        component = null;
    }

    /**
     * Draws the image over the whole component and stamps the time.
     */
    public void paint(Graphics g, JComponent c) {
        render(g, new Rectangle(0, 0, c.getWidth(), c.getHeight()));
        renderTimeStamp = System.currentTimeMillis();
    }

    /**
     * Draws the image in viewport.
     */
    public abstract void render(Graphics g, Rectangle viewport);

    /**
     * Called when the pixels to draw change.
     */
    protected void newImageCB(RenderedImage image) {
    }

    /**
     * Called when the render attributes are set.
     */
    protected void newImageRenderAttributesCB(XpImageRenderAttributes attr) {
    }

    /**
     * @return the component this renderer draws, or null before it is installed.
     */
    protected final JComponent getComponent() {
        return component;
    }

    /**
     * Shows img; with attributes that have no window yet, the image's default window is taken.
     */
    public void setImage(XpImage img) {
        frame = img;
        image = (img != null) ? img.getPixelData() : null;
        if (img != null && !ira.getImagePixelAttributes().isWindowingSet()) {
            ira.setWindowing(img.getDefaultWindowWidth(), img.getDefaultWindowLevel());
        }
        newImageCB(image);
    }

    /**
     * Shows pixels that come without an image model (rescale slope 1, intercept 0).
     */
    public void setImage(RenderedImage ri) {
        frame = null;
        image = ri;
        newImageCB(image);
    }

    public XpImage getFrame() {
        return frame;
    }

    public RenderedImage getImage() {
        return image;
    }

    /**
     * Reads the pixels of the frame again (they may have been changed in place).
     */
    public void refreshImage() {
        if (frame != null) {
            image = frame.getPixelData();
        }
        newImageCB(image);
    }

    /**
     * Copies attr into the attributes this renderer draws with.
     */
    public void setImageRenderAttributes(XpImageRenderAttributes attr) {
        ira.set(attr);
        if (frame != null && !ira.getImagePixelAttributes().isWindowingSet()) {
            ira.setWindowing(frame.getDefaultWindowWidth(), frame.getDefaultWindowLevel());
        }
        newImageRenderAttributesCB(ira);
    }

    /**
     * @return the attributes drawn with; changes take effect when they are set back.
     */
    public XpImageRenderAttributes getImageRenderAttributes() {
        return ira;
    }

    protected final XpImageRenderAttributes getAttributes() {
        return ira;
    }

    /**
     * Puts the rendering back in step with the current attributes.
     */
    public void refreshImageRenderAttributes() {
        newImageRenderAttributesCB(ira);
    }

    /**
     * @param layer 0 for the base image, n for the n-th image layer.
     */
    public XpImagePixelAttributes getImagePixelAttributes(int layer) {
        if (layer == 0 || imageLayers == null) {
            return ira.getImagePixelAttributes();
        }
        return ((XpImageLayer) imageLayers.get(layer - 1)).getImagePixelAttributes();
    }

    /**
     * @param imgLayers the XpImageLayers drawn over the base image, or null.
     */
    public void setImageLayers(List imgLayers) {
        imageLayers = imgLayers;
        if (imageLayer >= getNumImageLayers()) {
            imageLayer = 0;
        }
        newImageCB(image);
    }

    public List getImageLayers() {
        return imageLayers;
    }

    /**
     * @return the base image and its layers.
     */
    public int getNumImageLayers() {
        return 1 + (imageLayers != null ? imageLayers.size() : 0);
    }

    /**
     * @return the layer that window and colour map changes go to.
     */
    public int getImageLayer() {
        return imageLayer;
    }

    public void selectImageLayer(int layer) {
        if (layer >= 0 && layer < getNumImageLayers()) {
            imageLayer = layer;
        }
    }

    public void setPixelCombiner(XjFusionPixelCombiner fpc) {
        pixelCombiner = fpc;
    }

    public XjFusionPixelCombiner getPixelCombiner() {
        return pixelCombiner;
    }

    public Object getInterpolationHint() {
        return interpolationHint;
    }

    public void setInterpolationHint(Object interpolationHint) {
        this.interpolationHint = interpolationHint;
    }

    /**
     * @param fToViewport true to fit the image to the viewport at zoom 1; false to show it at
     * one display pixel per image pixel at zoom 1.
     */
    public void setFitToViewport(boolean fToViewport) {
        fitToViewport = fToViewport;
    }

    public boolean getFitToViewport() {
        return fitToViewport;
    }

    public void setDrawableFactory(XpDrawableFactory drwF) {
        drawableFactory = drwF;
    }

    public XpDrawableFactory getDrawableFactory() {
        return drawableFactory;
    }

    /**
     * @param pipelineStage IMAGE_OPERATIONS, COLOR_OVERLAY or LAYER_FUSION.
     * @param execute false to leave the stage out.
     */
    public void configPipeline(int pipelineStage, boolean execute) {
        pipeline[pipelineStage] = execute;
        newImageCB(image);
    }

    protected final boolean isStageOn(int pipelineStage) {
        return pipeline[pipelineStage];
    }

    public long getRenderTimeStamp() {
        return renderTimeStamp;
    }

    public void setImageClip(Shape s) {
        ira.setImageClip(s);
    }

    public Shape getImageClip() {
        return ira.getImageClip();
    }

    public void setClipShape(Shape s) {
        ira.setClipShape(s);
    }

    public Shape getClipShape() {
        return ira.getClipShape();
    }

    /**
     * Clips g to the clip shape (display) and the image clip (image pixels) until clearClip.
     */
    public void applyClip(Graphics2D g) {
        savedClip = g.getClip();
        Shape cs = ira.getClipShape();
        Shape ic = ira.getImageClip();
        if (cs != null) {
            g.clip(cs);
        }
        if (ic != null) {
            g.clip(getAffineTransform().createTransformedShape(ic));
        }
    }

    public void clearClip(Graphics2D g) {
        g.setClip(savedClip);
        savedClip = null;
    }

    /**
     * @return the orientation the image is shown with (its azimuth turn, then the attributes').
     */
    public XpImageOrientation getDisplayOrientation() {
        XpImageOrientation out = new XpImageOrientation();
        double azimuth = (frame != null) ? frame.getAzimuth() : 0.0;
        XpGeomUtils.getDisplayOrientation(azimuth, ira.getImageOrientation(), out);
        return out;
    }

    /**
     * @return the image to display transform for the component's current size (the same
     * instance each call).
     */
    public AffineTransform getAffineTransform() {
        JComponent c = component;
        if (c != null) {
            viewport.setBounds(0, 0, c.getWidth(), c.getHeight());
        }
        calcTransform(viewport, transform);
        return transform;
    }

    /**
     * @return a copy of getAffineTransform().
     */
    public AffineTransform getTransform2D() {
        return new AffineTransform(getAffineTransform());
    }

    /**
     * @return the image (0) to display (1) transform (the same instance each call).
     */
    public CTransform getTransform() {
        ctransform.load(getAffineTransform());
        return ctransform;
    }

    /**
     * Works out the image to display transform of the base image for vp.
     */
    protected final void calcTransform(Rectangle vp, AffineTransform out) {
        int w = 0;
        int h = 0;
        double azimuth = 0.0;
        double pxX = 1.0;
        double pxY = 1.0;
        if (frame != null && frame.getSlice() != null) {
            w = frame.getSlice().width;
            h = frame.getSlice().height;
            azimuth = frame.getAzimuth();
            pxX = frame.getPixelDimensionX();
            pxY = frame.getPixelDimensionY();
        } else if (image != null) {
            w = image.getWidth();
            h = image.getHeight();
        }
        gu.calcAffineTransform(vp, ira, w, h, azimuth, fitToViewport, pxX, pxY, out);
    }

    /**
     * Fills table with the ARGB colour of each stored value of the frame (rescaled by its slope
     * and intercept, signed if its pixel representation says so) under attr's window, inversion
     * and colour map.
     *
     * @param table 65536 entries for 16-bit pixels (indexed by the value's low 16 bits), 256 for
     * 8-bit ones.
     */
    public void fillColorTable(XpImageRenderAttributes attr, int[] table) {
        double slope = 1.0;
        double intercept = 0.0;
        boolean signed = false;
        if (frame != null) {
            slope = frame.getRescaleSlope();
            intercept = frame.getRescaleIntercept();
            signed = XpImageUtils.getPixelRepresentation(frame) == 1;
        }
        fillColorTable(attr.getImagePixelAttributes(), slope, intercept, signed, table);
    }

    /**
     * Fills table with the colour of each stored value: modality value m = s * slope + intercept,
     * windowed to v = (m - window min) / window width clamped to 0..1 (a width of 0 or less is a
     * threshold at the level), v = 1 - v when inverted; then the colour map entry at v * (map
     * size - 1), or grey v * 255.
     */
    protected static void fillColorTable(XpImagePixelAttributes pa, double slope, double intercept,
                                         boolean signed, int[] table) {
        int len = table.length;
        for (int i = 0; i < len; i++) {
            int s = i;
            if (signed) {
                s = (len == 65536) ? (short) i : (byte) i;
            }
            table[i] = windowColor(pa, s * slope + intercept);
        }
    }

    /**
     * @return the ARGB colour of modality value m under pa.
     */
    protected static int windowColor(XpImagePixelAttributes pa, double m) {
        double ww = pa.getWindowWidth();
        double v;
        if (ww <= 0) {
            v = (m < pa.getWindowLevel()) ? 0.0 : 1.0;
        } else {
            v = (m - pa.getWindowMin()) / ww;
            if (v < 0.0) v = 0.0;
            else if (v > 1.0) v = 1.0;
        }
        if (pa.isVideoInverted()) {
            v = 1.0 - v;
        }
        IndexColorModel cm = pa.getColormap();
        if (cm != null) {
            return cm.getRGB((int) (v * (cm.getMapSize() - 1) + 0.5));
        }
        int grey = (int) (v * 255.0 + 0.5);
        return 0xff000000 | (grey << 16) | (grey << 8) | grey;
    }

    /**
     * Lets go of the buffers.
     */
    public void dispose() {
        frame = null;
        image = null;
        imageLayers = null;
        newImageCB(null);
    }
}
