package com.ge.med.terra.jami.roi;

import com.ge.med.terra.jami.XpVisualComponent;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;

/**
 * A matte: a region of the image (in image coordinates) painted over in black, so what lies under
 * it is hidden on the screen and in a screen capture (ScreenSave blacks out the captured pixels
 * under it).
 */
public class XpImageMatte extends XpRoiHandleContainer
{
    private Shape shape;

    public XpImageMatte(Shape shape)
    {
        this.shape = shape;
    }

    public void paintShape(XpVisualComponent vc, Graphics2D g)
    {
        AffineTransform at = vc.getTransform((byte) 0, (byte) 1).getTransform2D();
        g.setColor(Color.black);
        g.fill(at.createTransformedShape(shape));
    }

    public boolean containsROI(XpVisualComponent vc, int x, int y)
    {
        AffineTransform at = vc.getTransform((byte) 0, (byte) 1).getTransform2D();
        return at.createTransformedShape(shape).contains(x, y);
    }
}
