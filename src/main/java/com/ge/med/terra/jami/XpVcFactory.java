package com.ge.med.terra.jami;

import java.awt.datatransfer.Transferable;

/**
 * Makes visual components; it is what an XpVcCreationDirector drags to a viewport.
 */
public interface XpVcFactory extends Transferable
{
}
