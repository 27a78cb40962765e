package com.ge.med.ptk.graphics;

import com.ge.med.ptk.shape.EdgeProfile;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.awt.image.BufferedImage;
import java.util.Vector;

/**
 * Renders shapes into images: the inside filled with a color and shaded along its edge by an
 * edge profile (lit from the upper left), the outline anti-aliased against the exterior color.
 */
public class RenderedShapeFactory {

    /**
     * Render a shape into a new ARGB image.
     * @param size           size of the image
     * @param shape          the shape, in image coordinates
     * @param profile        the edge profile shading the inside along the outline
     * @param interiorColor  color of the inside of the shape
     * @param exteriorColor  color around the shape
     * @param exteriorRect   the part of the image the exterior color fills; null for all of it.
     *                       Pixels outside it and the shape stay transparent.
     */
    public static BufferedImage getRenderedShape(Dimension size, Shape shape, EdgeProfile profile,
                                                 Color interiorColor, Color exteriorColor,
                                                 Rectangle exteriorRect) {
        BufferedImage image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_ARGB);
        Vector segments = outline(shape);
        float[] nearest = new float[2];
        for (int y=0; y<size.height; y++) {
            for (int x=0; x<size.width; x++) {
                // Pixel centres are measured against the outline; the signed distance (positive
                // inside) gives both the anti-aliased coverage and the depth into the edge.
                double cx = x + 0.5, cy = y + 0.5;
                double d = distance(segments, cx, cy, nearest);
                double depth = shape.contains(cx, cy) ? d : -d;
                double coverage = Math.max(0, Math.min(1, depth + 0.5));
                Color outside = (exteriorRect == null || exteriorRect.contains(x, y))
                    ? exteriorColor : new Color(0, true);
                if (coverage == 0) {
                    image.setRGB(x, y, outside.getRGB());
                    continue;
                }
                double shade = 0;
                double slope = profile.getSlope(Math.max(depth, 0));
                if (slope != 0 && d > 0) {
                    // Normal of a surface rising inward (gx, gy) at this slope, against a light
                    // from the upper left and the front; 0 for a flat surface, up to 1 brighter,
                    // down to -1 darker.
                    double gx = (cx - nearest[0]) / depth, gy = (cy - nearest[1]) / depth;
                    shade = (slope * (gx + gy) + 1) / Math.sqrt(1 + slope * slope) - 1;
                }
                image.setRGB(x, y, over(shaded(interiorColor, shade), coverage, outside));
            }
        }
        return image;
    }

    /**
     * Brighten a color towards white (shade above 0) or darken it towards black.
     */
    private static Color shaded(Color c, double shade) {
        int[] rgb = { c.getRed(), c.getGreen(), c.getBlue() };
        for (int i=0; i<3; i++) {
            rgb[i] = (int)Math.round(shade > 0 ? rgb[i] + (255 - rgb[i]) * Math.min(shade, 1)
                                               : rgb[i] * (1 + Math.max(shade, -1) / 2));
        }
        return new Color(rgb[0], rgb[1], rgb[2], c.getAlpha());
    }

    /**
     * Composite a color covering part of a pixel over the color beneath, as an ARGB int.
     */
    private static int over(Color top, double coverage, Color under) {
        double at = top.getAlpha() / 255.0 * coverage;
        double au = under.getAlpha() / 255.0 * (1 - at);
        double a = at + au;
        if (a == 0) {
            return 0;
        }
        int r = (int)Math.round((top.getRed() * at + under.getRed() * au) / a);
        int g = (int)Math.round((top.getGreen() * at + under.getGreen() * au) / a);
        int b = (int)Math.round((top.getBlue() * at + under.getBlue() * au) / a);
        return new Color(r, g, b, (int)Math.round(a * 255)).getRGB();
    }

    /**
     * The outline of a shape as line segments {x1, y1, x2, y2}, curves flattened.
     */
    private static Vector outline(Shape shape) {
        Vector segments = new Vector();
        float[] p = new float[6];
        float startX = 0, startY = 0, lastX = 0, lastY = 0;
        for (PathIterator i = shape.getPathIterator(null, 0.25); !i.isDone(); i.next()) {
            int type = i.currentSegment(p);
            if (type == PathIterator.SEG_MOVETO) {
                startX = lastX = p[0];
                startY = lastY = p[1];
                continue;
            }
            if (type == PathIterator.SEG_CLOSE) {
                p[0] = startX;
                p[1] = startY;
            }
            segments.addElement(new float[] { lastX, lastY, p[0], p[1] });
            lastX = p[0];
            lastY = p[1];
        }
        return segments;
    }

    /**
     * Distance from a point to the nearest outline segment, whose nearest point goes to nearest.
     */
    private static double distance(Vector segments, double x, double y, float[] nearest) {
        double best = Double.MAX_VALUE;
        for (int i=0; i<segments.size(); i++) {
            float[] s = (float[])segments.elementAt(i);
            double dx = s[2] - s[0], dy = s[3] - s[1];
            double len = dx * dx + dy * dy;
            double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((x - s[0]) * dx + (y - s[1]) * dy) / len));
            double px = s[0] + t * dx, py = s[1] + t * dy;
            double d = Math.hypot(x - px, y - py);
            if (d < best) {
                best = d;
                nearest[0] = (float)px;
                nearest[1] = (float)py;
            }
        }
        return best;
    }
}
