package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

import java.awt.Color;
import java.awt.Font;

/**
* <p>Formats a whole row of a table of DMObjects.</p>
*
* @see DmuRowFormatterAdapter
*/
public interface DmuRowFormatter
{
	/**
	* <p>The font of the row, null for the table's</p>
	*/
	public Font getFont(DMTagValueInterface tagValueInterface);
	/**
	* <p>The text colour of the row, null for the table's</p>
	*/
	public Color getForeground(DMTagValueInterface tagValueInterface);
	/**
	* <p>The tags the two methods above read</p>
	*/
	public DMTag[] getNeededTags();
}
