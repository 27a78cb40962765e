package com.ge.med.cse.cvf.idc;

import com.ge.med.idc.CineCapable;

/**
 * Cine that can be paused and resumed at the frame it stopped on, without turning it off.
 */
public interface XpCineCapable extends CineCapable
{
	public boolean isPaused();

	public void pauseCine();

	public void resumeCine();
}
