/*
 * A toggle button that runs a rectangle ROI action and is enabled only while the selected port
 * offers an ROI capability. The constructor binds the button to its RectangleROIAction and then
 * attaches an AutoControlPanelSeek as ancestor listener. setScreen passes the screen to that same
 * action, and selectionChanged asks the seek object again for an ROICapable on each port change.
 */
package com.ge.med.terra.xpv.cuiAutoControls;

import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.xpv.autoControls.AutoControlPanelSeek;
import com.ge.med.terra.xpv.autoControls.AutoControlResources;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiActions.RectangleROIAction;

import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JToggleButton;

public class CuiROIRectangle extends JToggleButton implements CapableListener{


	static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
	AutoControlPanelSeek panelSeek = null;
	/**
	 * One action instance is kept for the button's lifetime, so the one bound in the constructor
	 * is the one setScreen configures.
	 */
	RectangleROIAction rectangleAction = new RectangleROIAction();
	public CuiROIRectangle() {
		// The binding is done here rather than in jbInit, which is empty.
		this.setAction(rectangleAction);
        panelSeek = new AutoControlPanelSeek(this);
        this.addAncestorListener(panelSeek);
        try {
			jbInit();
		} catch (Exception e) {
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
        // The port arguments are not read; a null lookup result disables the button.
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
    	System.err.println("#############################CuiROIRectangle.setScreen()");
        // The screen itself is handed to the action as its capable.
        rectangleAction.setCapable(screen);
    }

	public void setControlArea(XPcontrolArea ca) {
	}
	private void jbInit()throws Exception {

	}
}
