package com.ge.med.terra.jami.capable;

import com.ge.med.idc.Capable;
import com.ge.med.terra.jami.annotation.XpAnnotationGenerator;

import java.awt.Color;
import java.util.Properties;

/**
 * A viewer part that shows the DICOM annotation of its images, in groups and items that can be
 * turned on and off.
 */
public interface AnnotCapable extends Capable
{
    public String[] getAnnotationGroups();

    public String[] getAnnotationItems();

    public String[] getAnnotationItems(String agName);

    public void setAnnotationGroup(String agName, boolean activate);

    public void setAnnotationItems(String[] annoItems, boolean activate);

    /**
     * @param queryRes receives, for each item, whether it is on.
     */
    public void queryAnnotationItems(String[] annoItems, boolean[] queryRes);

    public boolean queryAnnotationItem(String aiName);

    public void setAnnotationVisible(boolean annotVisible);

    public boolean isAnnotationVisible();

    /**
     * @param generatorClass an XpAnnotationGenerator with a public no-argument constructor.
     * @param prop handed to the generator, may be null.
     */
    public void setAnnotationGenerator(Class generatorClass, Properties prop);

    public XpAnnotationGenerator getAnnotationGenerator();

    public void setAnnotationColor(Color color);

    public Color getAnnotationColor();
}
