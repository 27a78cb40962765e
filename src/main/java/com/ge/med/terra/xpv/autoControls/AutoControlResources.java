package com.ge.med.terra.xpv.autoControls;

import com.ge.med.terra.xpv.util.XPutil;

import java.util.ResourceBundle;

/**
 * The texts of the auto controls, in the language of the default locale.
 */
public class AutoControlResources
{
    public static final ResourceBundle STRING_RESOURCES =
        XPutil.getLocalResourceBundle("com.ge.med.terra.xpv.autoControls.AutoControlResources");

    private AutoControlResources() {}
}
