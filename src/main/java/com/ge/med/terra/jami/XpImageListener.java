package com.ge.med.terra.jami;

/**
 * Told when the image shown by a component changes.
 */
public interface XpImageListener
{
    /**
     * @param src the component showing the image.
     * @param img the new image, or null.
     */
    public void imageChanged(Object src, XpImage img);
}
