package com.ge.med.terra.jami;

import com.ge.med.idc.Capable;
import com.ge.med.idc.XjFusionPixelCombiner;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.jami.render.XpImagePixelAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.image.RenderedImage;
import java.util.List;

/**
 * A visual component drawing one image (its frame) with render attributes, optionally with image
 * layers fused over it. Its children (ROIs, annotations, reference lines) are drawn over the image
 * in its display coordinates; the image coordinates (0) to display (1) transform comes from the
 * renderer.
 */
public abstract class XpImage2DVc extends XpVisualComponent implements Capable, FrameOwner
{
    /**
     * The colour drawn instead of the image, null while the image is drawn.
     */
    private Color disabledColor = null;

    public XpImage2DVc() {
        super("XpImage2DVc");
    }

    /**
     * Shows img and tells the children that are XpImageListeners.
     */
    public void setImage(XpImage img) {
        Component[] c = getComponents();
        for (int i = 0; i < c.length; i++) {
            if (c[i] instanceof XpImageListener) {
                ((XpImageListener) c[i]).imageChanged(this, img);
            }
        }
    }

    /**
     * Draws the colour c instead of the image (the children are still drawn); null draws the
     * image again.
     */
    public final void disableImageRendering(Color c) {
        disabledColor = c;
    }

    public void paintComponent(Graphics g) {
        if (disabledColor != null) {
            g.setColor(disabledColor);
            g.fillRect(0, 0, getWidth(), getHeight());
            return;
        }
        super.paintComponent(g);
    }

    public abstract void setImage(RenderedImage image);

    public abstract RenderedImage getImage();

    public abstract XpImage getFrame();

    public abstract void refreshImage();

    public abstract void setImageRenderAttributes(XpImageRenderAttributes attr);

    public abstract XpImageRenderAttributes getImageRenderAttributes();

    public abstract void refreshImageRenderAttributes();

    public abstract XpImagePixelAttributes getImagePixelAttributes(int layer);

    public abstract XpImageOrientation getDisplayOrientation();

    /**
     * @return the image to display transform.
     */
    public abstract AffineTransform getAffineTransform();

    public abstract long getRenderTimeStamp();

    public abstract void setImageLayers(List imgLayers);

    public abstract List getImageLayers();

    public abstract int getImageLayer();

    public abstract void selectImageLayer(int layer);

    public abstract int getNumImageLayers();

    public abstract void setPixelCombiner(XjFusionPixelCombiner fpc);

    public abstract XjFusionPixelCombiner getPixelCombiner();

    public abstract boolean isFusionCapable();

    public abstract void setImageClip(Shape clip);

    public abstract Shape getImageClip();

    public abstract void setClipShape(Shape clipShape);

    public abstract Shape getClipShape();

    /**
     * @param clipGraphics true to clip the children to the image clips too.
     */
    public abstract void setClipGraphics(boolean clipGraphics);

    public abstract boolean isClipGraphics();

    public abstract Object getInterpolationHint();

    public abstract void setInterpolationHint(Object interpolationHint);

    public abstract void setFitToViewport(boolean fToViewport);

    public abstract boolean getFitToViewport();

    public abstract void dispose();
}
