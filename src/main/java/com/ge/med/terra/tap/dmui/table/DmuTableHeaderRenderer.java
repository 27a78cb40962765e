package com.ge.med.terra.tap.dmui.table;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Polygon;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
* <p>Draws the header of a column as a button, with an arrow in the column the table is sorted
* by (up ascending, down descending). A TableHeaderRendererConfig may restyle the button.</p>
*/
public class DmuTableHeaderRenderer implements TableCellRenderer
{
	/**
	* <p>Restyles the header button of a column</p>
	*/
	public interface TableHeaderRendererConfig
	{
		/**
		* @param jButton The button drawn as the header
		* @param sort True in the column the table is sorted by
		* @param down True when that sort is descending
		* @param pressed True while the mouse is pressed on the header
		*/
		public void configButton(JButton jButton, boolean sort, boolean down, boolean pressed);
	}

	private JButton button = new JButton();
	private TableHeaderRendererConfig config;
	private int sortColumn = -1;
	private boolean down;
	private int pressedColumn = -1;

	public DmuTableHeaderRenderer()
	{
		button.setHorizontalTextPosition(SwingConstants.LEADING);
	}
	public void setConfig(TableHeaderRendererConfig config) {this.config = config;}
	/**
	* <p>The model index of the sorted column (-1 for none) and its direction</p>
	*/
	public void setSort(int column, boolean down)
	{
		sortColumn = column;
		this.down = down;
	}
	/**
	* <p>The model index of the column the mouse is pressed on, -1 for none</p>
	*/
	public void setPressedColumn(int column) {pressedColumn = column;}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		int modelColumn = table.convertColumnIndexToModel(column);
		boolean sort = (modelColumn == sortColumn);
		button.setText(null == value ? "" : value.toString());
		button.setIcon(sort ? new Arrow(down) : null);
		button.getModel().setPressed(modelColumn == pressedColumn);
		button.getModel().setArmed(modelColumn == pressedColumn);
		if (null != config)
			config.configButton(button, sort, down, modelColumn == pressedColumn);
		return button;
	}

	/**
	* <p>A small triangle pointing up or down</p>
	*/
	private static class Arrow implements Icon
	{
		private boolean down;
		Arrow(boolean down) {this.down = down;}
		@Override public int getIconWidth() {return 8;}
		@Override public int getIconHeight() {return 6;}
		@Override public void paintIcon(Component c, Graphics g, int x, int y)
		{
			Polygon p = new Polygon();
			p.addPoint(x, down ? y : y+6);
			p.addPoint(x+8, down ? y : y+6);
			p.addPoint(x+4, down ? y+6 : y);
			g.setColor(c.getForeground());
			g.fillPolygon(p);
		}
	}
}
