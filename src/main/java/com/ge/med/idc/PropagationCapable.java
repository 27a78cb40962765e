package com.ge.med.idc;

/**
 * A viewport that copies the ROIs of its selected image to its other images: to those after it
 * ("PROPAGATION_MODE_FORWARD"), to all ("PROPAGATION_MODE_ALL"), or with
 * "PROPAGATION_MODE_NONE" only to the images of a range given.
 */
public interface PropagationCapable extends Capable
{
    public void setPropagationMode(String mode);

    /**
     * Copies the ROIs of the selected image as the mode says.
     */
    public void propagateROI();

    /**
     * Copies the ROIs of the selected image to the images numbered from to (1 for the first).
     */
    public void propagateROI(int from, int to);
}
