package com.ge.med.terra.jami.j3d.cg;

/**
 * Factory class for producing graphic API depending on the underlying platform
 */
public abstract class T3DGraphicSystem
{
    public abstract T3DActorDrawable createDrawable();
    /**
     * Reports whether createDrawable can be used on the running platform.
     */
    public abstract boolean isPlatformCompatible();
}
