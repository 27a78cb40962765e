package com.ge.med.terra.xpv.base;

/**
 * What a port shows, kept as its "ViewportContext" client property. The screen passes it on
 * whenever a port fires a "ViewportContext" change.
 */
public interface ViewportContext
{
}
