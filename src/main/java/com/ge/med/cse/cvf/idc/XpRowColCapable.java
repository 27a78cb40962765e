package com.ge.med.cse.cvf.idc;

import com.ge.med.idc.RowColCapable;

/**
 * A layout whose selected tile can be maximized to fill it and brought back; a change is told to
 * listeners as "minmax_property".
 */
public interface XpRowColCapable extends RowColCapable
{
	public boolean isMaximized();

	public void maximize();

	public void minimize();
}
