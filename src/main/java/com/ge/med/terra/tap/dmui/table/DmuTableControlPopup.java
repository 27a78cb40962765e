package com.ge.med.terra.tap.dmui.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
* <p>The popup of a DmuTableControlButton: one check box for each column of a table, which
* shows or hides the column. Hidden columns come back at their first place.</p>
*/
public class DmuTableControlPopup extends JPopupMenu
{
	private JTable table;
	private TableColumn[] columns;
	private JCheckBoxMenuItem[] items;

	/**
	* <p>Takes the columns the table has now</p>
	*/
	public DmuTableControlPopup(JTable table)
	{
		this.table = table;
		TableColumnModel tcm = table.getColumnModel();
		columns = new TableColumn[tcm.getColumnCount()];
		items = new JCheckBoxMenuItem[columns.length];
		ActionListener toggle = new ActionListener()
		{
			@Override public void actionPerformed(ActionEvent e) {showColumns();}
		};
		for (int i=0; i<columns.length; i++)
		{
			columns[i] = tcm.getColumn(i);
			items[i] = new JCheckBoxMenuItem(String.valueOf(columns[i].getHeaderValue()), true);
			items[i].addActionListener(toggle);
			add(items[i]);
		}
	}
	/**
	* <p>Puts the checked columns in the table, in their first order</p>
	*/
	private void showColumns()
	{
		TableColumnModel tcm = table.getColumnModel();
		for (int i=0; i<columns.length; i++)
			tcm.removeColumn(columns[i]);
		for (int i=0; i<columns.length; i++)
			if (items[i].isSelected())
				tcm.addColumn(columns[i]);
	}
}
