/*
 * Stacks a ScreenHeader above an XPscreen on a black panel, passing properties to both and handing
 * the shown data set to the header only.
 */
package com.ge.med.terra.xpv.base;

import com.ge.med.terra.tap.dm.DMObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Properties;

import javax.swing.JPanel;

/**
 * The display area: the screen of ports under its header.
 */
public class XPdisplayArea extends JPanel
{
    ScreenHeader header_ = new ScreenHeader();
    XPscreen screen_ = new XPscreen();

    public XPdisplayArea()
    {
        // BorderLayout gives the header its preferred height at the top and leaves all remaining
        // space to the screen.
        setLayout(new BorderLayout());
        setBackground(Color.black);
        add(header_, BorderLayout.NORTH);
        add(screen_, BorderLayout.CENTER);
    }

    public XPscreen getScreen()
    {
        return screen_;
    }

    public ScreenHeader getHeader()
    {
        return header_;
    }

    public void setProperties(Properties properties)
    {
        screen_.setProperties(properties);
        header_.setProperties(properties);
    }

    /**
     * The data shown: the header names it.
     */
    public void setDataSet(DMObject data)
    {
        // The header takes an array, so the single data set is wrapped in a one-element array.
        header_.setData(new DMObject[] { data });
    }
}
