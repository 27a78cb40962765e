package com.ge.med.terra.xpv.base;

import com.ge.med.terra.xpv.onport.XPportAnnotation;

import java.util.Properties;

/**
 * Supplies the text a port shows at its corners, by annotation level.
 */
public interface AnnotationSystem
{
    public void setProperties(Properties prop);

    /**
     * @param level 0 full, 1 partial, 2 none
     */
    public XPportAnnotation getAnnot(int level);
}
