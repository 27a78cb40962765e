package com.ge.med.terra.jami.roi.j3d;

import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.capable.FrameOwner;

import java.awt.image.RenderedImage;

/**
 * The image of a ROI drawn on a 3D view (a T3DViewport): the pixels the view renders now, placed
 * at the slice the view showed when the ROI was drawn (its reference slice).
 */
public class T3DStatImage implements Roi3DStatImage
{
    private FrameOwner viewport;
    private RoiActor roi;
    private XpSlice referenceSlice;

    /**
     * The reference slice is the one the view shows now (an empty one before it shows any).
     */
    public T3DStatImage(FrameOwner vp, RoiActor ra)
    {
        this(vp, ra, currentSlice(vp));
    }

    public T3DStatImage(FrameOwner vp, RoiActor ra, XpSlice referenceSlice)
    {
        viewport = vp;
        roi = ra;
        this.referenceSlice = referenceSlice;
    }

    private static XpSlice currentSlice(FrameOwner vp)
    {
        XpImage frame = vp.getFrame();
        if (frame == null || frame.getSlice() == null)
            return new XpSlice(new CPoint((byte) 2), new CPoint((byte) 2), new CPoint((byte) 2), 0, 0);
        return (XpSlice) frame.getSlice().clone();
    }

    public XpSlice getReferenceSlice()
    {
        return referenceSlice;
    }

    public RoiActor getRoiActor()
    {
        return roi;
    }

    public RenderedImage getPixelData()
    {
        XpImage frame = viewport.getFrame();
        return (frame == null) ? null : frame.getPixelData();
    }

    public XpSlice getSlice()
    {
        return referenceSlice;
    }

    public double getPixelDimensionX()
    {
        return referenceSlice.pixelSizeX;
    }

    public double getPixelDimensionY()
    {
        return referenceSlice.pixelSizeY;
    }

    public double getDefaultWindowWidth()
    {
        XpImage frame = viewport.getFrame();
        return (frame == null) ? 1 : frame.getDefaultWindowWidth();
    }

    public double getDefaultWindowLevel()
    {
        XpImage frame = viewport.getFrame();
        return (frame == null) ? 0 : frame.getDefaultWindowLevel();
    }

    public double getRescaleIntercept()
    {
        XpImage frame = viewport.getFrame();
        return (frame == null) ? 0 : frame.getRescaleIntercept();
    }

    public double getRescaleSlope()
    {
        XpImage frame = viewport.getFrame();
        return (frame == null) ? 1 : frame.getRescaleSlope();
    }

    public double getAzimuth()
    {
        return 0;
    }
}
