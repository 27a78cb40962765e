package com.ge.med.terra.xpv.cuiPanels;

import java.net.URL;
import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Helpers of the CUI panels.
 */
public class CuiPanelUtils
{
    private CuiPanelUtils() {}

    /**
     * The icon whose file CuiPanelResources names under key, looked up beside this class; null
     * when the key or the file is missing.
     */
    public static Icon getIcon(String key)
    {
        try {
            URL url = CuiPanelUtils.class.getResource(CuiPanelResources.STRING_RESOURCES.getString(key));
            return (url == null) ? null : new ImageIcon(url);
        } catch (MissingResourceException ex) {
            return null;
        }
    }
}
