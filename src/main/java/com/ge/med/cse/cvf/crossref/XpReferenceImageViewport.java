package com.ge.med.cse.cvf.crossref;

import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImageViewport;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSingularPort;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.capable.SliceControlledCapable;
import com.ge.med.terra.jami.capable.SliceListener;
import com.ge.med.terra.jami.capable.SliceSourceCapable;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import javax.swing.JComponent;

/**
 * A reference image (a localizer) posted over an image of a series: it shows the reference image
 * with its slice marker, the line where the slice its source shows crosses the reference image.
 * The marker follows the source as it pages.
 */
public class XpReferenceImageViewport extends XpImageViewport {

    private SliceMarker marker = null;
    private SliceSourceCapable source = null;

    /** Repaints the marker when the source shows another slice. */
    private SliceListener sliceListener = new SliceListener() {
        public void setActiveSlice(Object src, XpSlice slice) {
            if (marker != null) {
                marker.repaint();
            }
        }
    };

    public XpReferenceImageViewport() {
        super();
    }

    /**
     * Shows the reference image.
     */
    public void setImage(XpMedicalImage image) {
        setImages(new XpMedicalImage[] { image });
    }

    /**
     * Puts the slice marker over the image.
     */
    public void addSliceMarker() {
        if (marker == null) {
            marker = new SliceMarker();
            getMedicalImageVc().add(marker, 0);
        }
    }

    /**
     * @return the slice marker, null before addSliceMarker.
     */
    public JComponent getSliceMarker() {
        return marker;
    }

    /**
     * @param src the port (or part of a viewport) whose shown slice the marker shows.
     */
    public void setSliceSourceCapable(SliceSourceCapable src) {
        if (source != null) {
            source.removeSliceListener(sliceListener);
        }
        source = src;
        if (source != null) {
            source.addSliceListener(sliceListener);
        }
        if (marker != null) {
            marker.repaint();
        }
    }

    /**
     * The slice the source shows, or null.
     */
    private XpSlice getSourceSlice() {
        if (source instanceof SliceControlledCapable) {
            return ((SliceControlledCapable) source).getActiveSlice();
        }
        if (source instanceof XpSingularPort) {
            return ((XpSingularPort) source).getActiveSlice();
        }
        return null;
    }

    /**
     * A reference viewport showing the same image with the same rendering and a marker; its source
     * is set by whoever posts it.
     */
    public Object clone() {
        XpReferenceImageViewport vp = new XpReferenceImageViewport();
        vp.setSize(getSize());
        vp.setPreferredSize(getPreferredSize());
        vp.setImages(getImages());
        copyObject(vp);
        XpImageRenderAttributes ira = new XpImageRenderAttributes();
        ira.set(getImageRenderAttributes());
        vp.setImageRenderAttributes(ira);
        vp.setBorder(getBorder());
        if (marker != null) {
            vp.addSliceMarker();
        }
        return vp;
    }

    public void dispose() {
        setSliceSourceCapable(null);
        super.dispose();
    }

    /**
     * Draws the line of the source's slice across the reference image.
     */
    private class SliceMarker extends JComponent {

        SliceMarker() {
            setOpaque(false);
        }

        protected void paintComponent(Graphics g) {
            XpImage img = getFrame();
            XpSlice slice = getSourceSlice();
            if (img == null || img.getSlice() == null || slice == null) {
                return;
            }
            Point2D[] p = img.getSlice().getIntersection(slice);
            if (p[0].equals(p[1])) {
                return;
            }
            AffineTransform at = getMedicalImageVc().getImageVc().getTransform((byte) 0, (byte) 1).getTransform2D();
            Graphics2D g2 = (Graphics2D) g;
            g2.setColor(Color.yellow);
            g2.setStroke(new BasicStroke(1));
            g2.draw(at.createTransformedShape(new Line2D.Double(p[0], p[1])));
        }
    }
}
