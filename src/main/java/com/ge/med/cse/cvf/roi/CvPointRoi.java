package com.ge.med.cse.cvf.roi;

import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImageUtils;
import com.ge.med.terra.jami.XpPixelStatistics;
import com.ge.med.terra.jami.roi.XpPolygonRoi;

import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

/**
 * A ROI of one point (image pixels) with a handle; it measures the modality value of the pixel
 * under it.
 */
public class CvPointRoi extends XpPolygonRoi {

    public CvPointRoi(Point2D pt) {
        super(new Point2D[] { pt }, false, true);
    }

    /**
     * @return the modality value (rescaled) of the pixel under the point; 0 without an image or
     * off the image.
     */
    public double getValue() {
        XpImage img = getImage();
        if (img == null) {
            return 0;
        }
        Point2D p = getPoints()[0];
        int x = (int) Math.floor(p.getX());
        int y = (int) Math.floor(p.getY());
        int w = img.getSlice().width;
        int h = img.getSlice().height;
        if (x < 0 || y < 0 || x >= w || y >= h) {
            return 0;
        }
        BufferedImage mask = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_BINARY);
        mask.getRaster().setSample(x, y, 0, 1);
        XpPixelStatistics ps = new XpPixelStatistics();
        XpImageUtils.calcStats(img.getPixelData(), mask, img.getRescaleSlope(), img.getRescaleIntercept(),
                               XpImageUtils.getPixelRepresentation(img), x, y, x + 1, y + 1, ps);
        return ps.getMean();
    }
}
