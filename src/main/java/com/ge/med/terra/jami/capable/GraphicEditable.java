package com.ge.med.terra.jami.capable;

/**
 * A graphic (ROI, annotation) the user may or may not edit.
 */
public interface GraphicEditable
{
    public void setEditable(boolean editable);
}
