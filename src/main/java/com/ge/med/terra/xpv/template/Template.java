package com.ge.med.terra.xpv.template;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;

import java.util.Properties;

/**
 * A way of showing data: which scans of the data it applies to, and how it fills the screen with
 * them.
 */
public interface Template
{
    /**
     * The settings of the template, read from its template file.
     */
    public void setConfigProp(Properties p);

    /**
     * The name of the series the user chose for this template, or null when it is the template's
     * own name.
     */
    public String getSeriesName();

    public String getName();

    /**
     * @return the names of the scans of the data this template can show.
     */
    public String[] getScans(DMObject[] dmo);

    /**
     * Fills the screen with the scan of that name.
     */
    public void run(DMObject[] data, XPscreen screen, XPcontrolArea ctlArea, String name);
}
