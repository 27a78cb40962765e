package com.ge.med.terra.jami.capable;

import com.ge.med.idc.T3DCapable;
import com.ge.med.idc.T3DRenderStyleCapable;

/**
 * A 3D view without a screen of its own: it renders its camera's view of a volume model, in one
 * of its render styles, into images a caller gives it.
 */
public interface T3DRenderer extends T3DCapable, T3DRenderStyleCapable
{
}
