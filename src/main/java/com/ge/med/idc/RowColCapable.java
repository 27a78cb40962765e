package com.ge.med.idc;

/**
 * A layout of rows x columns of tiles.
 */
public interface RowColCapable extends Capable
{
    public int getRows();

    public void setRows(int rows);

    public int getCols();

    public void setCols(int cols);

    public void setRowCol(int rows, int cols);
}
