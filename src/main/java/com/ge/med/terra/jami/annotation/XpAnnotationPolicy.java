package com.ge.med.terra.jami.annotation;

import java.awt.Font;

/**
 * Chooses how annotation text looks for a viewport size.
 */
public interface XpAnnotationPolicy
{
    /**
     * @param width the viewport width.
     * @param height the viewport height.
     */
    public Font getAnnotationFont(int width, int height);
}
