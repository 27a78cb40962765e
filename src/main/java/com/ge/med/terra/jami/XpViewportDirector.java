package com.ge.med.terra.jami;

/**
 * Marks an object that coordinates several viewports (selection, cross reference, creation).
 */
public interface XpViewportDirector
{
}
