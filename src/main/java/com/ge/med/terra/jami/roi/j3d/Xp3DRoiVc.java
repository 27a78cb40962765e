package com.ge.med.terra.jami.roi.j3d;

import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImageRoiVc;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.capable.FrameOwner;

import java.awt.Graphics;

/**
 * The component of a ROI on a 3D view. Locked to its view, the ROI is shown only while the view
 * shows the slice the ROI was drawn on (the reference slice of its T3DStatImage).
 */
public class Xp3DRoiVc extends XpImageRoiVc
{
    private boolean viewLock;

    /** A ROI locked to its view, shown. */
    public Xp3DRoiVc(RoiActor roiActor)
    {
        this(roiActor, true, true);
    }

    public Xp3DRoiVc(RoiActor roiActor, boolean viewLock, boolean visible)
    {
        super(roiActor);
        this.viewLock = viewLock;
        setVisible(visible);
    }

    public boolean isViewLock()
    {
        return viewLock;
    }

    /** Tells whether the view shows the ROI's reference slice (always so without one). */
    private boolean onReferenceSlice()
    {
        RoiActor ra = getRoiActor();
        if (ra == null || !(ra.getImage() instanceof T3DStatImage) || !(getParent() instanceof FrameOwner))
            return true;
        XpSlice ref = ((T3DStatImage) ra.getImage()).getReferenceSlice();
        XpImage frame = ((FrameOwner) getParent()).getFrame();
        if (frame == null || frame.getSlice() == null)
            return true;
        XpSlice now = frame.getSlice();
        double tol = 1e-3;
        return JnVector3d.distance(ref.ul.generateArray(), now.ul.generateArray()) < tol
                && JnVector3d.distance(ref.ur.generateArray(), now.ur.generateArray()) < tol
                && JnVector3d.distance(ref.br.generateArray(), now.br.generateArray()) < tol;
    }

    public boolean contains(int x, int y)
    {
        return (!viewLock || onReferenceSlice()) && super.contains(x, y);
    }

    public void paintComponent(Graphics g)
    {
        if (!viewLock || onReferenceSlice())
            super.paintComponent(g);
    }
}
