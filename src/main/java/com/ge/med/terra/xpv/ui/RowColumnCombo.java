package com.ge.med.terra.xpv.ui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * A combo box of row and column counts from 1x1 to 4x4. A value is a Dimension of columns (width)
 * by rows (height), shown "rows x cols"; choosing one fires an ActionEvent.
 */
public class RowColumnCombo extends JComboBox
{
    static final int MAX = 4;

    public RowColumnCombo()
    {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        for (int r = 1; r <= MAX; r++) {
            for (int c = 1; c <= MAX; c++) {
                model.addElement(new Dimension(c, r));
            }
        }
        setModel(model);
        setRenderer(new DefaultListCellRenderer() {
                public Component getListCellRendererComponent(JList list, Object value, int index,
                                                              boolean isSelected, boolean cellHasFocus) {
                    Dimension d = (Dimension)value;
                    String text = (d == null) ? "" : d.height + " x " + d.width;
                    return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
                }
            });
    }

    public Dimension getValue()
    {
        return (Dimension)getSelectedItem();
    }

    /**
     * A value the list lacks is added to it.
     */
    public void setValue(Dimension value)
    {
        if (((DefaultComboBoxModel)getModel()).getIndexOf(value) < 0) {
            addItem(value);
        }
        setSelectedItem(value);
    }
}
