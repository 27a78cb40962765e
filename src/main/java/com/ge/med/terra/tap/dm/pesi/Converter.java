package com.ge.med.terra.tap.dm.pesi;

import com.ge.med.terra.tap.dm.peer.DMAuxObject;

/**
 * Turns the stream of a pesi aux object into the object and back; the pesi name of the DM's
 * aux object converter.
 */
public interface Converter extends DMAuxObject.Converter
{
}
