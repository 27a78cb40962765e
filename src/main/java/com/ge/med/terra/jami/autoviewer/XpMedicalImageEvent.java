package com.ge.med.terra.jami.autoviewer;

import com.ge.med.terra.jami.XpMedicalImage;

import java.util.EventObject;

/**
 * A new image from a real-time provider.
 */
public class XpMedicalImageEvent extends EventObject
{
    private XpMedicalImage image;

    /**
     * @param source the provider.
     * @param image the new image.
     */
    public XpMedicalImageEvent(Object source, XpMedicalImage image)
    {
        super(source);
        this.image = image;
    }

    public XpMedicalImage getImage()
    {
        return image;
    }
}
