package com.ge.med.terra.jami.render;

/**
 * Marks a factory of the drawables (shapes, lines, arcs) a renderer draws graphics with.
 */
public interface XpDrawableFactory
{
}
