package com.ge.med.terra.jami.annotation;

import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpImage;

import java.util.Properties;

/**
 * Makes (and may keep) the annotation model of each image.
 */
public interface XpAnnotationGenerator
{
    /**
     * @param props settings of the generator, may be null.
     */
    public void setProperties(Properties props);

    /**
     * @param mi the image annotated.
     * @param dobj where its DICOM elements are read from.
     */
    public XpAnnotationModel getAnnotation(XpImage mi, XpDicomObject dobj);

    /**
     * Forgets the models made so far.
     */
    public void reset();
}
