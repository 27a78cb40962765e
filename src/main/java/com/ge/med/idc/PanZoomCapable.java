/*
 * Declares the zoom, pan, rotation and flip controls of a viewer part, which a caller reaches
 * through Capable.getCapable with this interface's full name and then drives with these getters
 * and setters.
 */
package com.ge.med.idc;

/**
 * Zoom, pan, rotation and flips of the displayed image.
 */
public interface PanZoomCapable extends Capable
{
    public double getZoom();

    public void setZoom(double zoom);

    public double getPanX();

    public void setPanX(double panX);

    public double getPanY();

    public void setPanY(double panY);

    public void setPan(double panX, double panY);

    public double getRotate();

    public void setRotate(double angle);

    public void flipHorizontal();

    public void flipVertical();

    public void resetPanZoom();
}
