package com.ge.med.terra.xpv.ui;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * A panel framed by a border that carries its title.
 */
public class TitlePanel extends JPanel
{
    public void setTitle(String title)
    {
        setBorder(BorderFactory.createTitledBorder(title));
    }
}
