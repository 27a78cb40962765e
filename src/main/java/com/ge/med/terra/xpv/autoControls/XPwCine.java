package com.ge.med.terra.xpv.autoControls;

/**
 * Anchor of the cine controls: their icons are looked up through this class.
 */
public class XPwCine
{
}
