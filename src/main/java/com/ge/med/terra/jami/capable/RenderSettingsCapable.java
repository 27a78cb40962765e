package com.ge.med.terra.jami.capable;

import com.ge.med.idc.Capable;

/**
 * Marks a viewport whose render settings can be saved and applied as a whole.
 */
public interface RenderSettingsCapable extends Capable
{
}
