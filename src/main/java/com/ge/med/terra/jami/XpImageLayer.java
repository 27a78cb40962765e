package com.ge.med.terra.jami;

import com.ge.med.terra.jami.render.XpImagePixelAttributes;

/**
 * An image drawn over the base image of a scene (fusion): it is stretched over the base image and
 * has its own window, inversion and colour map; the renderer's pixel combiner blends the layers.
 */
public class XpImageLayer
{
    private XpMedicalImage image;
    private XpImagePixelAttributes pixelAttributes;
    private int[] colorMapTable = null;

    /**
     * The layer gets its own pixel attributes, windowed as the image's default.
     */
    public XpImageLayer(XpMedicalImage image) {
        this(image, new XpImagePixelAttributes());
        resetWindowing();
    }

    /**
     * @param pa pixel attributes, which may be shared with the like layers of other scenes.
     */
    public XpImageLayer(XpMedicalImage image, XpImagePixelAttributes pa) {
        this.image = image;
        this.pixelAttributes = pa;
    }

    public final XpMedicalImage getImage() {
        return image;
    }

    public final XpImagePixelAttributes getImagePixelAttributes() {
        return pixelAttributes;
    }

    public final void setWindowing(double ww, double wl) {
        pixelAttributes.setWindowing(ww, wl);
    }

    /**
     * Back to the image's default window.
     */
    public final void resetWindowing() {
        if (image != null) {
            pixelAttributes.setWindowing(image.getDefaultWindowWidth(), image.getDefaultWindowLevel());
        }
    }

    public final double getWindowMin() {
        return pixelAttributes.getWindowMin();
    }

    public final double getWindowMax() {
        return pixelAttributes.getWindowMax();
    }

    public final void setVideoInverted(boolean inverted) {
        pixelAttributes.setVideoInverted(inverted);
    }

    public final boolean isVideoInverted() {
        return pixelAttributes.isVideoInverted();
    }

    /**
     * @param cmap ARGB colours the windowed values index into, or null for grey.
     */
    public final void setColorMap(int[] cmap) {
        colorMapTable = cmap;
        pixelAttributes.setColormap(cmap != null ? new XpViewport.JamiIndexColorModel(cmap) : null);
    }

    /**
     * @return the table given to setColorMap, or null.
     */
    public final int[] getColorMapTable() {
        return colorMapTable;
    }
}
