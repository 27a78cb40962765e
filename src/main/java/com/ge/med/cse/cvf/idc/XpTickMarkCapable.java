package com.ge.med.cse.cvf.idc;

import com.ge.med.idc.Capable;

/**
 * Tick marks (a ruler) along an edge of the image: type 0 is vertical, type 1 horizontal.
 */
public interface XpTickMarkCapable extends Capable
{
	public void addTickMark(int type);

	public void removeTickMark(int type);
}
