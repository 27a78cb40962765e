package com.ge.med.idc;

import javax.swing.JComponent;

/**
 * Several components of which one may be selected; the selection is told as the
 * "ComponentSelection" property.
 */
public interface SelectionCapable extends Capable
{
    /**
     * @return the index of the selected component, -1 for none.
     */
    public int getComponentSelection();

    public void setComponentSelection(int selection);

    public int getNumComponents();

    public JComponent getViewportComponent(int index);
}
