package com.ge.med.terra.jami.filter;

import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpMedicalImage;

import java.beans.PropertyChangeListener;

/**
 * Makes a series of frames out of a series of images (a slab average, a subtraction...); a
 * viewport then shows its frames in place of the images. It fires "MULTI_IMAGE_OP_SYNC" when its
 * frames change.
 */
public interface XpMultiImageOp
{
    /**
     * @param images the images the frames are made from.
     */
    public void setFrames(XpMedicalImage[] images);

    public int getNumFrames();

    public XpImage getFrame(int index);

    /**
     * @return where the annotation of frame index is read from.
     */
    public XpDicomObject getDicomSource(int index);

    public void addPropertyChangeListener(String name, PropertyChangeListener pcl);

    public void removePropertyChangeListener(String name, PropertyChangeListener pcl);
}
