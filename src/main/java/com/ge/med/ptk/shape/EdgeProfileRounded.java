package com.ge.med.ptk.shape;

/**
 * An edge rounded like a quarter of an ellipse: the surface rises from the outline to its full
 * height over the edge width and is flat beyond. A width or height of 0 gives a flat shape.
 */
public class EdgeProfileRounded extends EdgeProfile {

    private double width_;
    private double height_;

    /**
     * @param width   width of the rounded edge in pixels
     * @param height  height the edge rises to, in pixels
     */
    public EdgeProfileRounded(double width, double height) {
        width_ = width;
        height_ = height;
    }

    public double getSlope(double distance) {
        if (distance >= width_) {
            return 0;
        }
        // Height is h*sqrt(1-u*u) with u = 1-d/w running from 1 at the outline to 0 at the
        // inner end of the edge; its derivative in d is h*u/(w*sqrt(1-u*u)), vertical right at
        // the outline.
        double u = 1 - distance / width_;
        return height_ * u / (width_ * Math.sqrt(Math.max(1 - u * u, 1E-6)));
    }
}
