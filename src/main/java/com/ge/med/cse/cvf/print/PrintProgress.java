package com.ge.med.cse.cvf.print;

import javax.print.attribute.IntegerSyntax;
import javax.print.attribute.PrintJobAttribute;
import javax.print.attribute.PrintRequestAttribute;

/**
 * This attribute allows the clients to get the current progress of the print job for IOS printService
 */
public class PrintProgress extends IntegerSyntax implements PrintJobAttribute, PrintRequestAttribute {

    /**
     * Constructor.
     *
     * @param value progress value
     * @exception IllegalArgumentException if <CODE>value</CODE> is less
     * than 1
     */
    public PrintProgress(int value) {
        // Allowed range is 1 to Integer.MAX_VALUE. IntegerSyntax throws IllegalArgumentException
        // for 0 or negatives, so zero progress cannot be represented.
        super(value, 1, Integer.MAX_VALUE);

    }

    /**
     * Get the printing attribute class which is to be used as the "category"
     * for this printing attribute value.
     * <P>
     * For class PrintProgress, the category is class PrintProgress itself.
     *
     * @return Printing attribute class (category), an instance of class {@link java.lang.Class java.lang.Class}
     */
    @Override
    public Class getCategory() {
        return PrintProgress.class;
    }

    /**
     * Get the name of the category of which this attribute value is an
     * instance.
     * <P>
     * For class PrintProgress, the category name is <CODE>"PrintProgress"</CODE>.
     *
     * @return Attribute category name
     */
    @Override
    public String getName() {
        return "PrintProgress";
    }

    /**
     * Determine if this attribute is equal to the given object or not.
     */
    @Override
    public boolean equals(Object object) {
        // IntegerSyntax compares values only; the instanceof check keeps another integer attribute
        // with the same value from matching.
        return super.equals(object)
                && object instanceof PrintProgress;
    }
}
