package com.ge.med.terra.jami.capable;

/**
 * Marks a graphic that carries its own tooltip text.
 */
public interface TooltipCapable
{
}
