/*
 * The system hands out SWActorDrawable instances and reports itself compatible with any platform.
 */
package com.ge.med.terra.jami.j3d.cg.sw;

import com.ge.med.terra.jami.j3d.cg.T3DActorDrawable;
import com.ge.med.terra.jami.j3d.cg.T3DGraphicSystem;

/**
 * Pure Java-2D based software 3D graphics system.
 */
public class SWGraphicsSystem extends T3DGraphicSystem
{
  @Override
  public T3DActorDrawable createDrawable()
  {
      return new SWActorDrawable();
  }

  @Override
  public boolean isPlatformCompatible()
  {
    return true;
  }
}
