/*
 * A palette combo button built from the given actions, with a panel seek attached like the other
 * auto controls. Its CapableListener callbacks only print a trace line to standard output, and it
 * stores no data, properties, screen or control area. The screen and seek fields are transient, so
 * serialization leaves them out.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.ui.PaletteComboButton2;

import java.io.Serializable;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JComponent;

public class XPwPalletteComboControl
    extends PaletteComboButton2
    implements CapableListener, Serializable
{
    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
    transient XPscreen screen = null;
    transient AutoControlPanelSeek panelSeek = null;

    public XPwPalletteComboControl(Action[] actions)
    {
        // The actions go to the PaletteComboButton2 superclass before the seek is attached.
        super(actions);
        panelSeek = new AutoControlPanelSeek(this);
        this.addAncestorListener(panelSeek);
    }

    public void setData(DMObject[] objs)
    {
    }

    public void setProperties(Properties properties)
    {
    }

    public void selectionChanged(JComponent oldPort, JComponent newPort)
    {
        System.out.println("XPwPalletteComboControl.selectionChanged()");
    }

    public void setScreen(XPscreen screen)
    {
        System.out.println("XPwPalletteComboControl."+"enclosing_method()");
    }

    public void setControlArea(XPcontrolArea ca)
    {
        System.out.println("XPwPalletteComboControl.setControlArea()");
    }
}
