package com.ge.med.terra.jami.render;

/**
 * A component drawing an image with render attributes it hands out and takes back.
 */
public interface XpImageRenderAttributesOwner
{
    public XpImageRenderAttributes getImageRenderAttributes();

    public void setImageRenderAttributes(XpImageRenderAttributes attr);
}
