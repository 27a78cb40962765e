package com.ge.med.terra.xpv.base;

import com.ge.med.terra.tap.dm.DMObject;

import java.util.Properties;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * A panel of the control area. The control area shows one panel at a time, chosen in its
 * selector by the panel's title and icon, and hands each panel the screen, the properties and the
 * selected data.
 */
public class XPcaPanel extends JPanel
{
    protected XPscreen screen_ = null;
    protected Properties properties_ = null;
    /**
     * "NoName" marks a panel shown without a title.
     */
    private String title_ = "NoName";
    private String description_ = null;
    private Icon icon_ = null;

    public void setScreen(XPscreen screen)
    {
        screen_ = screen;
    }

    public XPscreen getScreen()
    {
        return screen_;
    }

    public void setProperties(Properties properties)
    {
        properties_ = properties;
    }

    /**
     * The data selected in the application; a panel that shows data overrides this.
     */
    public void setData(DMObject[] data)
    {
    }

    public void setTitle(String title)
    {
        title_ = title;
    }

    public String getTitle()
    {
        return title_;
    }

    /**
     * The text the selector shows as the panel's tool tip.
     */
    public void setPanelDescription(String description)
    {
        description_ = description;
    }

    public String getPanelDescription()
    {
        return description_;
    }

    public void setIcon(Icon icon)
    {
        icon_ = icon;
    }

    public Icon getIcon()
    {
        return icon_;
    }

    /**
     * Called when the panel is shown; a panel that works only while shown overrides this.
     */
    public void panelStart()
    {
    }

    /**
     * Called when another panel replaces this one.
     */
    public void panelStop()
    {
    }
}
