package com.ge.med.terra.xpv.cuiPanels;

import com.ge.med.terra.xpv.util.XPutil;

import java.util.ResourceBundle;

/**
 * The texts of the CUI panels and the file names of their icons, in the language of the default
 * locale.
 */
public class CuiPanelResources
{
    public static final ResourceBundle STRING_RESOURCES =
        XPutil.getLocalResourceBundle("com.ge.med.terra.xpv.cuiPanels.CuiPanelResources");

    private CuiPanelResources() {}
}
