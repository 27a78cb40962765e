package com.ge.med.cse.cvf.textpage;

import com.ge.hc.cse.commons.interfaces.Formatter;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.table.AbstractTableModel;

/**
 * this class is table model class
 * 
 */
public class ContentTableModel extends AbstractTableModel {
    
    private UiElement[] localRef; // columns to be displayed in table .

    private DMObject[] localDMObjRef; // dm objects whose data to be displayed
    Logger logger = Logger.getLogger(this.getClass().getName());

    /**
     * 
     * @param elemsTodisplay
     *            UiElement[] describing the columns and their data .
     * @param dmObject
     *            DMObject from where its data will be fecthed .
     */

    public ContentTableModel(UiElement[] elemsTodisplay, DMObject[] dmObject) {
        // Neither array is copied, so later changes to the caller's arrays show up in the table;
        // each UiElement is one column and each DMObject one row.
        localRef = elemsTodisplay;
        localDMObjRef = dmObject;

    }

    /**
     * 
     * @return columcount
     */
    public int getColumnCount() {
        return localRef.length;
    }

    /**
     * 
     * @return rowcount
     */
    public int getRowCount() {
        return localDMObjRef.length;
    }

    /**
     * if the column has a formatter class, an instance of it is created and
     * used to format the dm object; otherwise the data is fetched from dm
     * using the column's tag
     * 
     * @param rowIndex
     * @param columnIndex
     * @return object
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        Object returnValue = null;

        String formatter = localRef[columnIndex].strFormatter;

        // The literal text "null" marks a column with no formatter. Any other value must name a
        // class that implements Formatter and has an accessible no-argument constructor.
        if (!formatter.equals("null")) {
            Class c = null;

            try {
                // The formatter class is looked up and a new instance is created on every cell
                // request. Nothing is cached between calls.
                c = Class.forName(formatter);
            } catch (ClassNotFoundException e) {

                e.printStackTrace();
            }
            Formatter f = null;

            if (c != null) {
                try {
                    f = (Formatter) c.newInstance();
                } catch (InstantiationException e) {

                    e.printStackTrace();
                } catch (IllegalAccessException e) {

                    e.printStackTrace();
                }
            }
            // If loading, creating or running the formatter fails, the error is only printed or
            // logged, and the cell falls through to the empty string below.
            if (f != null)
                try {
                    returnValue = f.format(localDMObjRef[rowIndex]);
                } catch (Exception ex) {

                    ex.printStackTrace();

                    logger.log(Level.WARNING,
                            "Exception in formattor of Text Page table model  message= " +
                                    ex.getMessage());
                }

        } else {// fetch the data from dm

            DMTag tagToQuery = localRef[columnIndex].getTag();

            // A column with neither a formatter nor a tag always shows an empty cell.
            if (tagToQuery != null) {
                returnValue = localDMObjRef[rowIndex].getValue(tagToQuery); // dm
                                                                            // call
            }

        }

        // Swing then renders a blank cell rather than the text "null".
        return (returnValue != null) ? returnValue : "";// return empty string
                                                        // in case of null
                                                        // object

    }// get value at

    /**
     * @return String columnName ;
     */
    public String getColumnName(int columnIndex) {
        String name = localRef[columnIndex].getName();
        return name;
    }

}
