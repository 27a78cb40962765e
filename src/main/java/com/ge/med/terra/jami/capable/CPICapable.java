package com.ge.med.terra.jami.capable;

import com.ge.med.idc.Capable;

/**
 * Marks a viewport whose presentation state (XpCPI) can be read and applied.
 */
public interface CPICapable extends Capable
{
}
