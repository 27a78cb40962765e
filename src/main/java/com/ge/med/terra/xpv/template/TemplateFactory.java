package com.ge.med.terra.xpv.template;

import com.ge.med.terra.tap.dm.DMObject;

import java.util.Properties;

import javax.swing.Icon;

/**
 * Makes the templates an application offers.
 */
public interface TemplateFactory
{
    public void setProperties(Properties prop);

    /**
     * @return the names of the scans of the data that some template can show.
     */
    public String[] getNames(DMObject[] dmo);

    public Icon getTemplateIcons();

    public Template getTemplate(int n);
}
