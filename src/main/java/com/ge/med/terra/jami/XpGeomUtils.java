package com.ge.med.terra.jami;

import com.ge.med.terra.jami.render.XpImageRenderAttributes;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

/**
 * Geometry of displayed images: the image to display transform made of the render attributes.
 * <p>
 * A point p of a w x h image (pixels, y down) is shown at
 * <pre>
 *   viewport centre + s * R(angle) * O * A * (p - image centre + pan)
 * </pre>
 * where A scales by the pixel size relative to the smaller one (so pixels keep their aspect), O is
 * the right-angle orientation (flip, then turn), R the free clockwise rotation, and s the zoom
 * times the scale that fits the oriented image into the viewport (or times 1 in MAGNIFY mode or
 * when fitting is off).
 */
public class XpGeomUtils
{
    private AffineTransform tmp = new AffineTransform();

    public XpGeomUtils() {
    }

    /**
     * The image to display transform.
     *
     * @param viewport the display area.
     * @param ira the render attributes.
     * @param w image width in pixels.
     * @param h image height in pixels.
     * @param azimuth clockwise degrees the image is turned by before its orientation.
     * @param fit true to fit the image to the viewport at zoom 1.
     * @param pxX pixel width in mm.
     * @param pxY pixel height in mm.
     * @param out receives the transform.
     */
    public void calcAffineTransform(Rectangle viewport, XpImageRenderAttributes ira, int w, int h,
                                    double azimuth, boolean fit, double pxX, double pxY,
                                    AffineTransform out) {
        XpImageOrientation ior = new XpImageOrientation();
        getDisplayOrientation(azimuth, ira.getImageOrientation(), ior);
        ior.getTransform(tmp);
        calc(viewport, ira, w, h, fit, pxX, pxY, tmp, ira.getAngle(), out);
    }

    /**
     * The image to display transform without orientation and rotation, square pixels: the
     * displayed area of a presentation state (image pixels) maps through it onto the viewport.
     */
    public void calcDisplayedAreaTransform(Rectangle viewport, XpImageRenderAttributes ira, int w, int h,
                                           boolean fit, AffineTransform out) {
        tmp.setToIdentity();
        calc(viewport, ira, w, h, fit, 1.0, 1.0, tmp, 0.0, out);
    }

    private static void calc(Rectangle viewport, XpImageRenderAttributes ira, int w, int h,
                             boolean fit, double pxX, double pxY, AffineTransform orient,
                             double angle, AffineTransform out) {
        double ax = 1.0;
        double ay = 1.0;
        if (pxX > 0 && pxY > 0) {
            double m = Math.min(pxX, pxY);
            ax = pxX / m;
            ay = pxY / m;
        }
        double scale = ira.getZoom();
        if (fit && ira.getPresentationSizeMode() != 102 && w > 0 && h > 0) {
            // the oriented image: a quarter turn swaps its sides
            double ew = w * ax;
            double eh = h * ay;
            if (Math.abs(orient.getShearX()) > 0.5) {
                double t = ew;
                ew = eh;
                eh = t;
            }
            scale *= Math.min(viewport.width / ew, viewport.height / eh);
        }
        out.setToTranslation(viewport.x + viewport.width * 0.5, viewport.y + viewport.height * 0.5);
        out.scale(scale, scale);
        out.rotate(angle);
        out.concatenate(orient);
        out.scale(ax, ay);
        out.translate(ira.getPanX() - w * 0.5, ira.getPanY() - h * 0.5);
    }

    /**
     * @param out receives the inverse of at (the identity when at cannot be inverted).
     */
    public void calcInverse(AffineTransform at, AffineTransform out) {
        try {
            out.setTransform(at.createInverse());
        } catch (NoninvertibleTransformException e) {
            out.setToIdentity();
        }
    }

    /**
     * Turns (x, y) about (cx, cy) by angle radians, clockwise on the display (y down).
     */
    public void getRotatedPoint(double x, double y, double angle, double cx, double cy, Point2D out) {
        double c = Math.cos(angle);
        double s = Math.sin(angle);
        double dx = x - cx;
        double dy = y - cy;
        out.setLocation(cx + dx * c - dy * s, cy + dx * s + dy * c);
    }

    /**
     * The orientation an image is shown with: a turn by its azimuth, then ior.
     *
     * @param azimuth clockwise degrees.
     * @param out receives the result, with ior's pan.
     */
    public static void getDisplayOrientation(double azimuth, XpImageOrientation ior, XpImageOrientation out) {
        XpImageOrientation o = new XpImageOrientation();
        o.rotate(Math.toRadians(azimuth));
        o.apply(ior);
        out.set(o);
    }
}
