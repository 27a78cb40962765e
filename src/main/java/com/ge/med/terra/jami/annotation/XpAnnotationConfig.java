package com.ge.med.terra.jami.annotation;

import com.ge.med.terra.jami.XpAnnotationVc;

import javax.swing.JComponent;

/**
 * Brings an annotation model up to date with the component it annotates (window, zoom...) before
 * each paint.
 */
public interface XpAnnotationConfig
{
    /**
     * @param avc the annotation component painting.
     * @param jc its parent, the component showing the image.
     */
    public void configAnnotation(XpAnnotationVc avc, JComponent jc);
}
