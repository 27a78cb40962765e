package com.ge.med.cse.cvf.print;

import javax.print.attribute.PrintJobAttribute;
import javax.print.attribute.PrintRequestAttribute;

/**
 * This PrintRequest/Job attribute will convey the client specified row and column formatting
 * for making an composed image request
 */
public class PrintRowColFormat implements PrintJobAttribute, PrintRequestAttribute {
    /**
     * Always two slots: rows at index 0, columns at index 1.
     */
    Integer[] array = new Integer[2];

    /**
     * Constructs a new PrintRowColFormat with the given rows and columns
     * @param row
     * @param col
     */
    public PrintRowColFormat(int row, int col) {
        // Zero or negative values are accepted here, but IOSPrinterJob ignores the format unless
        // both are positive.
        array[0] = row;
        array[1] = col;
    }

    /**
     * Get the printing attribute class which is to be used as the "category" for this printing attribute value.
     * For class PrintRowColFormat, the category is class PrintRowColFormat itself.
     */
    @Override
    public Class getCategory() {
        return PrintRowColFormat.class;
    }

    /**
     * Get the name of the category of which this attribute value is an instance.
     * For class PrintRowColFormat, the category name is <CODE>"RowColFormat"</CODE>.
     */
    @Override
    public String getName() {
        return "RowColFormat";
    }

    /**
     * Get the Integer array containing requested rows and columns
     *
     * e.g.array[0] will be the row number and array[1] will be the column number
     *
     * @return Integer[]
     */
    public Integer[] getValue() {
        // Returns the internal array itself, so a caller writing into it changes this attribute.
        return array;
    }

}
