package com.ge.med.terra.jami;

/**
 * Marks a RoiActor that clips the image; such ROIs are laid out before the others.
 */
public interface ClipRoiActor extends RoiActor
{
}
