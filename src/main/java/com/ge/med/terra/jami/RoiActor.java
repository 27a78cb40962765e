package com.ge.med.terra.jami;

import com.ge.med.idc.Selectable;
import com.ge.med.terra.jami.roi.XpRoiEventListener;

import java.awt.Graphics2D;

import javax.swing.event.MouseInputListener;

/**
 * A region of interest (or other graphic) drawn over an image by an XpImageRoiVc. Its geometry is
 * in image coordinates; the visual component it is painted in gives the transforms.
 */
public interface RoiActor extends Selectable
{
    /**
     * Paints the graphic in the display coordinates of vc.
     */
    public void paintRoi(XpVisualComponent vc, Graphics2D g);

    /**
     * @param x display x in vc.
     * @param y display y in vc.
     * @return true if the point hits the graphic or one of its handles.
     */
    public boolean contains(XpVisualComponent vc, int x, int y);

    /**
     * @return the listener the visual component hands its mouse events to.
     */
    public MouseInputListener getMouseInputListener();

    /**
     * @param image the image the graphic lies on (its statistics are taken from it), or null.
     */
    public void setImage(XpImage image);

    public XpImage getImage();

    /**
     * @return the graphic as a presentation state graphic object, or null if it has none.
     */
    public GSPSGraphic gspsDescription();

    public void addRoiEventListener(XpRoiEventListener rel);

    public void removeRoiEventListener(XpRoiEventListener rel);
}
