/*
 * Shows one medical image with its DICOM annotation by holding an image component and an
 * annotation component as children. setMedicalImage stores the DICOM source, gives the image to
 * the image component and asks the generator for an annotation model, which is coloured and handed
 * to the annotation component. The annotation group and item methods act on that current model and
 * do nothing, or answer null or false, when there is none. Rendering, clipping, interpolation and
 * the image/display transforms are passed to the image component. The image-to-RAS transform is
 * built here from the frame's slice.
 */
package com.ge.med.terra.jami;

import com.ge.med.idc.Capable;
import com.ge.med.terra.jami.annotation.XpAnnotationGenerator;
import com.ge.med.terra.jami.annotation.XpAnnotationModel;
import com.ge.med.terra.jami.annotation.XpSimpleAnnotationGenerator;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.jami.render.XpImagePixelAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Shape;
import java.util.List;

/**
 * A medical image with its DICOM annotation: an image component with an annotation component over
 * it. The annotation model of each image comes from the annotation generator (a simple one by
 * default), read from the DICOM source given with the image.
 */
public class XpMedicalImage2DVc extends XpVisualComponent
    implements Capable, FrameOwner, XpImageRenderAttributesOwner
{
    /**
     * Receives every image-related call of this class.
     */
    private XpImage2DVc imageVc;
    private XpAnnotationVc annotationVc = new XpAnnotationVc();
    private XpAnnotationGenerator generator = new XpSimpleAnnotationGenerator();
    /**
     * Kept so that setAnnotationGenerator can rebuild the annotation without being given the
     * source again.
     */
    private XpDicomObject dicomSource = null;
    /**
     * Null leaves each new model with its own foreground.
     */
    private Color annotationColor = null;
    private long paintCount = 0;

    /**
     * Both convenience constructors wrap a JImage2DVc; the renderer type, when given, is passed on
     * to it.
     */
    public XpMedicalImage2DVc() {
        this(new JImage2DVc());
    }

    /**
     * @param rendererType the class of the image renderer, or null for the default one.
     */
    public XpMedicalImage2DVc(String rendererType) {
        this(new JImage2DVc(rendererType));
    }

    public XpMedicalImage2DVc(XpImage2DVc imageVc) {
        super("XpMedicalImage2DVc");
        this.imageVc = imageVc;
        // The annotation is added before the image; the order of the children decides which one is
        // drawn over the other.
        add(annotationVc);
        add(imageVc);
    }

    public final XpImage2DVc getImageVc() {
        return imageVc;
    }

    public final XpAnnotationVc getAnnotationVc() {
        return annotationVc;
    }

    /**
     * Shows img annotated from dobj (no annotation when either is null).
     */
    public void setMedicalImage(XpImage img, XpDicomObject dobj) {
        // Stored even when img is null, so a later generator change still finds the source.
        dicomSource = dobj;
        imageVc.setImage(img);
        XpAnnotationModel am = null;
        // A model is made only when image, source and generator are all non-null; otherwise null
        // is passed on below, clearing the previous annotation.
        if (img != null && dobj != null && generator != null) {
            am = generator.getAnnotation(img, dobj);
            // The colour is reapplied because each call gets a fresh model from the generator.
            if (am != null && annotationColor != null) {
                am.setForeground(annotationColor);
            }
        }
        annotationVc.setAnnotationModel(am);
    }

    public final XpDicomObject getDicomSource() {
        return dicomSource;
    }

    public final XpImage getFrame() {
        return imageVc.getFrame();
    }

    /**
     * The annotation of the image shown is made again by ag.
     */
    public void setAnnotationGenerator(XpAnnotationGenerator ag) {
        generator = ag;
        // Rebuilds from the frame now shown and the stored source; setting a null generator clears
        // the annotation.
        XpImage img = getFrame();
        setMedicalImage(img, dicomSource);
    }

    public final XpAnnotationGenerator getAnnotationGenerator() {
        return generator;
    }

    public void setAnnotationColor(Color c) {
        annotationColor = c;
        // The current model's own foreground is not changed here; only models made by later
        // setMedicalImage calls get the colour.
        annotationVc.setForeground(c);
    }

    public final Color getAnnotationColor() {
        return annotationColor;
    }

    public void setAnnotationVisible(boolean visible) {
        annotationVc.setVisible(visible);
    }

    public final boolean isAnnotationVisible() {
        return annotationVc.isVisible();
    }

    public String[] getAnnotationGroups() {
        XpAnnotationModel am = annotationVc.getAnnotationModel();
        return (am != null) ? am.getAnnotationGroups() : null;
    }

    public String[] getAnnotationItems() {
        XpAnnotationModel am = annotationVc.getAnnotationModel();
        return (am != null) ? am.getAnnotationItems() : null;
    }

    public String[] getAnnotationItems(String agName) {
        XpAnnotationModel am = annotationVc.getAnnotationModel();
        return (am != null) ? am.getAnnotationItems(agName) : null;
    }

    public void setAnnotationGroup(String agName, boolean activate) {
        XpAnnotationModel am = annotationVc.getAnnotationModel();
        if (am != null) {
            am.setAnnotationGroup(agName, activate);
            // Only the annotation layer is repainted; the image does not change.
            annotationVc.repaint();
        }
    }

    public void setAnnotationItems(String[] annoItems, boolean activate) {
        XpAnnotationModel am = annotationVc.getAnnotationModel();
        if (am != null) {
            am.setAnnotationItems(annoItems, activate);
            annotationVc.repaint();
        }
    }

    public void queryAnnotationItems(String[] annoItems, boolean[] queryRes) {
        XpAnnotationModel am = annotationVc.getAnnotationModel();
        if (am != null) {
            am.queryAnnotationItems(annoItems, queryRes);
        }
    }

    public boolean queryAnnotationItem(String aiName) {
        XpAnnotationModel am = annotationVc.getAnnotationModel();
        return (am != null) && am.queryAnnotationItem(aiName);
    }

    /**
     * The image and the components over it share their display coordinates, so the image (0) to
     * display (1) transforms are the image component's. Image to RAS (2) follows the plane of the
     * image's slice.
     */
    public CTransform getTransform(byte inCoord, byte outCoord) {
        // Image (0) and display (1) share the image component's coordinates, so both directions
        // are passed to it.
        if ((inCoord == 0 && outCoord == 1) || (inCoord == 1 && outCoord == 0)) {
            return imageVc.getTransform(inCoord, outCoord);
        }
        // Only image to RAS (0 to 2) is built here, and only when a frame with a slice exists.
        XpSlice s = (inCoord == 0 && outCoord == 2 && getFrame() != null) ? getFrame().getSlice() : null;
        if (s != null) {
            CTransform t = new CTransform();
            // Each image axis maps to its corner edge divided by the pixel count, with ul as the
            // origin. Example: width 512, ul (0,0,0) and ur (256,0,0) give 0.5 mm per pixel, so
            // image x 100 lands at RAS x 50. The third column is zero because image coordinates
            // have no depth.
            t.set((s.ur.x - s.ul.x) / s.width, (s.br.x - s.ur.x) / s.height, 0, s.ul.x,
                  (s.ur.y - s.ul.y) / s.width, (s.br.y - s.ur.y) / s.height, 0, s.ul.y,
                  (s.ur.z - s.ul.z) / s.width, (s.br.z - s.ur.z) / s.height, 0, s.ul.z,
                  0, 0, 0, 1);
            return t;
        }
        // Every other pair, and image to RAS without a slice, falls back to the superclass.
        return super.getTransform(inCoord, outCoord);
    }

    public XpImageRenderAttributes getImageRenderAttributes() {
        return imageVc.getImageRenderAttributes();
    }

    public void setImageRenderAttributes(XpImageRenderAttributes attr) {
        imageVc.setImageRenderAttributes(attr);
        // Repainting the whole component also redraws the annotation over the re-rendered image.
        repaint();
    }

    public void refreshImageRenderAttributes() {
        imageVc.refreshImageRenderAttributes();
        repaint();
    }

    public XpImagePixelAttributes getImagePixelAttributes(int layer) {
        return imageVc.getImagePixelAttributes(layer);
    }

    public void setImageLayers(List imgLayers) {
        imageVc.setImageLayers(imgLayers);
    }

    public void refreshImage() {
        imageVc.refreshImage();
        repaint();
    }

    public final void setImageClip(Shape s) {
        imageVc.setImageClip(s);
    }

    public final Shape getImageClip() {
        return imageVc.getImageClip();
    }

    public final void setClipShape(Shape s) {
        imageVc.setClipShape(s);
    }

    public final Shape getClipShape() {
        return imageVc.getClipShape();
    }

    public final Object getInterpolationHint() {
        return imageVc.getInterpolationHint();
    }

    public final void setInterpolationHint(Object interpolationHint) {
        imageVc.setInterpolationHint(interpolationHint);
    }

    /**
     * @param step every step-th pixel of the frame is read.
     * @return the statistics of the frame's modality values, or null without a frame.
     */
    public XpPixelStatistics getPixelStatistics(int step) {
        XpImage img = getFrame();
        if (img == null) {
            return null;
        }
        // A fresh statistics object is filled on each call; a larger step reads fewer pixels.
        return XpImageUtils.calcStats(img, step, new XpPixelStatistics());
    }

    public void paint(Graphics g) {
        super.paint(g);
        // Counted after super.paint has finished, so the count is the number of completed paints.
        paintCount++;
    }

    public final long getPaintCount() {
        return paintCount;
    }
}
