package com.ge.med.terra.jami.render;

import com.ge.med.terra.jami.XpImageOrientation;
import com.ge.med.terra.jami.filter.XpImageOp;

import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.image.IndexColorModel;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * How an image is drawn: the pixel attributes of its base layer (window, inversion, colour map),
 * the image operations run on its pixels, a colour overlay, and where it goes on the display
 * (zoom, pan, free rotation angle, right-angle orientation, presentation size mode, clips).
 * <p>
 * Zoom 1 fits the image to the viewport (presentation size modes 100 SCALE TO FIT and 101 TRUE
 * SIZE); in mode 102 MAGNIFY the zoom is display pixels per image pixel. The pan is in image
 * pixels: the image point shown at the viewport centre is the image centre minus the pan.
 */
public class XpImageRenderAttributes implements Serializable
{
    private XpImagePixelAttributes pixelAttributes = new XpImagePixelAttributes();
    private double zoom = 1.0;
    private double angle = 0.0;
    private XpImageOrientation orientation = new XpImageOrientation();
    private int presentationSizeMode = 100;
    private List imageOperations = new ArrayList();
    private XpColorOverlay colorOverlay = null;
    private Shape clipShape = null;
    private Shape imageClip = null;

    public XpImageRenderAttributes() {
    }

    /**
     * Copies every attribute of other (the operation list as a new list).
     */
    public final void set(XpImageRenderAttributes other) {
        if (other == this) {
            return;
        }
        pixelAttributes.set(other.pixelAttributes);
        zoom = other.zoom;
        angle = other.angle;
        orientation.set(other.orientation);
        presentationSizeMode = other.presentationSizeMode;
        imageOperations = new ArrayList(other.imageOperations);
        colorOverlay = other.colorOverlay;
        clipShape = other.clipShape;
        imageClip = other.imageClip;
    }

    /**
     * Back to the defaults: no window set (the image's default is taken), no inversion, colour
     * map, operations, overlay or clips, and the affine attributes reset.
     */
    public final void reset() {
        pixelAttributes.set(new XpImagePixelAttributes());
        imageOperations.clear();
        colorOverlay = null;
        clipShape = null;
        imageClip = null;
        resetAffine();
    }

    /**
     * Back to zoom 1, no pan, no rotation or flip, scale to fit.
     */
    public final void resetAffine() {
        zoom = 1.0;
        angle = 0.0;
        orientation.reset();
        presentationSizeMode = 100;
    }

    /**
     * Sets the window and clears inversion and colour map.
     */
    public final void resetPixel(double ww, double wl) {
        pixelAttributes.setWindowing(ww, wl);
        pixelAttributes.setVideoInverted(false);
        pixelAttributes.setColormap(null);
    }

    public final XpImagePixelAttributes getImagePixelAttributes() {
        return pixelAttributes;
    }

    /**
     * @param ww the window width, in modality values.
     * @param wl the window level, in modality values.
     */
    public final void setWindowing(double ww, double wl) {
        pixelAttributes.setWindowing(ww, wl);
    }

    public final void setWindowWidth(double ww) {
        pixelAttributes.setWindowing(ww, pixelAttributes.getWindowLevel());
    }

    public final void setWindowLevel(double wl) {
        pixelAttributes.setWindowing(pixelAttributes.getWindowWidth(), wl);
    }

    public final double getWindowWidth() {
        return pixelAttributes.getWindowWidth();
    }

    public final double getWindowLevel() {
        return pixelAttributes.getWindowLevel();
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

    public final void setColormap(IndexColorModel colormap) {
        pixelAttributes.setColormap(colormap);
    }

    public final IndexColorModel getColormap() {
        return pixelAttributes.getColormap();
    }

    public final void setZoom(double zoom) {
        this.zoom = zoom;
    }

    public final double getZoom() {
        return zoom;
    }

    public final void setPan(double x, double y) {
        orientation.setPan(x, y);
    }

    public final Point2D getPan() {
        return new Point2D.Double(orientation.getPanX(), orientation.getPanY());
    }

    public final double getPanX() {
        return orientation.getPanX();
    }

    public final double getPanY() {
        return orientation.getPanY();
    }

    /**
     * @param angle clockwise, in radians, on top of the orientation.
     */
    public final void setAngle(double angle) {
        this.angle = angle;
    }

    public final double getAngle() {
        return angle;
    }

    /**
     * @return the orientation itself (it also holds the pan); change it and set the attributes
     * back.
     */
    public final XpImageOrientation getImageOrientation() {
        return orientation;
    }

    /**
     * Copies ior, its pan included.
     */
    public final void setImageOrientation(XpImageOrientation ior) {
        orientation.set(ior);
    }

    /**
     * @param mode 100 SCALE TO FIT, 101 TRUE SIZE, 102 MAGNIFY.
     */
    public final void setPresentationSizeMode(int mode) {
        presentationSizeMode = mode;
    }

    public final int getPresentationSizeMode() {
        return presentationSizeMode;
    }

    public final void addImageOperation(XpImageOp op) {
        imageOperations.add(op);
    }

    public final void clearImageOperations() {
        imageOperations.clear();
    }

    /**
     * @return the XpImageOp list, run in order on the stored pixels.
     */
    public final List getImageOperations() {
        return imageOperations;
    }

    public final void setColorOverlay(XpColorOverlay co) {
        colorOverlay = co;
    }

    public final XpColorOverlay getColorOverlay() {
        return colorOverlay;
    }

    /**
     * @param s display area outside which nothing is drawn, or null.
     */
    public final void setClipShape(Shape s) {
        clipShape = s;
    }

    public final Shape getClipShape() {
        return clipShape;
    }

    /**
     * @param s image area (image pixels) outside which the image is not drawn, or null.
     */
    public final void setImageClip(Shape s) {
        imageClip = s;
    }

    public final Shape getImageClip() {
        return imageClip;
    }
}
