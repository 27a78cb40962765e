package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

import java.util.Comparator;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
* <p>Formats the values of one column of a table of DMObjects: the text shown for a value, its
* tooltip, the tags it reads and the order it sorts in.</p>
*
* @see DmuFormatterAdapter
*/
public interface DmuFormatter
{
	/**
	* <p>The name of the formatter</p>
	*/
	public String getName();
	/**
	* <p>The text of the tooltip for a value, null for none</p>
	*/
	public String getToolTip(DMTagValueInterface tagValueInterface);
	/**
	* <p>The tags getValue reads, so that a session can fetch them ahead</p>
	*/
	public DMTag[] getNeededTags();
	/**
	* <p>Column widths; 0 leaves the table's own</p>
	*/
	public int getPreferredWidth();
	public int getMaxWidth();
	public int getMinWidth();
	/**
	* <p>Renderer and editor of the column; null leaves the table's own</p>
	*/
	public TableCellRenderer getRenderer();
	public TableCellEditor getEditor();
	/**
	* <p>The order of two DMObjects in this column</p>
	*/
	public Comparator<DMObject> getComparator();
	/**
	* <p>The value shown for the tags of tagValIF</p>
	*/
	public Object getValue(DMTagValueInterface tagValIF);
}
