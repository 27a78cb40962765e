package com.ge.med.terra.tap.util.tport;

/**
 * A TPort drawn without a window, e.g. into an offscreen image for an icon: set its size and
 * images, then paint it onto the image's graphics.
 */
public class XPort extends TPort
{
}
