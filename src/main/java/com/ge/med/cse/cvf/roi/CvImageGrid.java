package com.ge.med.cse.cvf.roi;

import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.roi.XpRoiHandleContainer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;

/**
 * A grid over the image, a line every given number of mm across and down; an overlay, not a
 * measure, so the ROI text page leaves it out.
 */
public class CvImageGrid extends XpRoiHandleContainer {

    private double spacing;
    private XpImage image = null;

    /**
     * @param spacing the distance between the lines in mm.
     */
    public CvImageGrid(double spacing) {
        this.spacing = spacing;
    }

    public void setImage(XpImage image) {
        this.image = image;
    }

    public XpImage getImage() {
        return image;
    }

    public void paintShape(XpVisualComponent vc, Graphics2D g) {
        if (image == null || spacing <= 0) {
            return;
        }
        AffineTransform at = vc.getTransform((byte) 0, (byte) 1).getTransform2D();
        int w = image.getSlice().width;
        int h = image.getSlice().height;
        double dx = spacing / image.getPixelDimensionX();
        double dy = spacing / image.getPixelDimensionY();
        g.setColor(Color.gray);
        for (double x = dx; x < w; x += dx) {
            g.draw(at.createTransformedShape(new Line2D.Double(x, 0, x, h)));
        }
        for (double y = dy; y < h; y += dy) {
            g.draw(at.createTransformedShape(new Line2D.Double(0, y, w, y)));
        }
    }
}
