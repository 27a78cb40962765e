package com.ge.med.terra.jami.capable;

import com.ge.med.idc.Capable;

/**
 * Marks a viewer part whose shown slice another part can set.
 */
public interface SliceControlledCapable extends Capable
{
}
