/*
 * A toggle button that runs a distance ROI action and is enabled only while the selected port
 * offers an ROI capability. The constructor attaches an AutoControlPanelSeek as ancestor listener
 * and then jbInit binds the button to its DistanceROIAction. setScreen passes the screen to that
 * same action, and selectionChanged asks the seek object again for an ROICapable on each port
 * change. The data, properties and control area hooks do nothing.
 */
package com.ge.med.terra.xpv.cuiAutoControls;

import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.xpv.autoControls.AutoControlPanelSeek;
import com.ge.med.terra.xpv.autoControls.AutoControlResources;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiActions.DistanceROIAction;

import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JToggleButton;

public class CuiROILine extends JToggleButton implements CapableListener
{
    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;

    AutoControlPanelSeek panelSeek = null;
    /**
     * One action instance is kept for the button's lifetime, so the action bound in jbInit is the
     * same one that setScreen later configures.
     */
    DistanceROIAction lineAction = new DistanceROIAction();

    public CuiROILine()
    {
        panelSeek = new AutoControlPanelSeek(this);
        this.addAncestorListener(panelSeek);
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void setData(DMObject[] objs)
    {
    }

    public void setProperties(Properties properties)
    {
    }

    public void selectionChanged(JComponent oldPort,
                                 JComponent newPort)
    {
        // The two port arguments are not read; the result comes from the seek object's current
        // lookup, and a null answer disables the button.
        ROICapable roiPort = (ROICapable)panelSeek.getCapable(ROICapable.class.getName());
        if (roiPort != null)
        {
            setEnabled(true);
        }
        else
        {
            setEnabled(false);
        }
    }

    public void setScreen(XPscreen screen)
    {
        lineAction.setCapable(screen);
    }

    public void setControlArea(XPcontrolArea ca)
    {
    }

    private void jbInit() throws Exception
    {
        // Binding through setAction lets the button take its properties and click handling from
        // the action.
        this.setAction(lineAction);
    }

}
