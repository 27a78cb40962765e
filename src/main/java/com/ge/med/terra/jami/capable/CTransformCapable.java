package com.ge.med.terra.jami.capable;

import com.ge.med.idc.Capable;

/**
 * Marks a component that transforms points between its coordinate systems (CTransform).
 */
public interface CTransformCapable extends Capable
{
}
