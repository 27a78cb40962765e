package com.ge.med.terra.tap.dm.rm;

/**
 * A frame of a multi-frame file: its pixels and icon come from the frame's image as for RmImage.
 */
public abstract class RmMFImageBase extends RmImageBase {
}
