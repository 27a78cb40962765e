package com.ge.med.cse.cvf.idc;

/**
 * Selection of a port or of a grid of ports by the mouse.
 */
public interface XpSelection
{
	/**
	 * Told of a click on the selectable source, once the click count is known (1, 2, or 3 for
	 * more).
	 */
	public interface SelectionListener
	{
		public void mouseClicked(Object source, int clickCount);
	}
}
