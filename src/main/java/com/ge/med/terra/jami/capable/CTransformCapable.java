package com.ge.med.terra.jami.capable;

/**
 * Marks a component that transforms points between its coordinate systems (CTransform).
 */
public interface CTransformCapable
{
}
