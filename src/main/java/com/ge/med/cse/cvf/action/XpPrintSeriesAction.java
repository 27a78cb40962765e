/*
 * Switches the control area's selector to the film panel when the action fires, so a print-series
 * command becomes a panel selection. The control area has to be injected through setControlArea
 * before firing has any effect. Until then, or after it is set to null, the action does nothing.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.cpanels.XpFilmPanel;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.event.ActionEvent;
import java.util.Properties;

import javax.swing.JComponent;

public class XpPrintSeriesAction extends BaseAction implements CapableListener{
    private XPcontrolArea controlArea;

    @Override
    protected String getName() {
  	return "XP_PRINT_SERIES";
    }

    public XpPrintSeriesAction() {
	super();
    }
  
    public void actionPerformed(ActionEvent e) {
	if (controlArea != null) {
	    // The selector is keyed by the panel's fully qualified class name.
	    controlArea.getSelector().setSelectedItem(XpFilmPanel.class.getName());
	}
    }

    public void selectionChanged(JComponent oldSelection, JComponent newSelection) {}
  
    public void setControlArea(XPcontrolArea area) {
	controlArea = area;
    }

    public void setProperties(Properties p) {}

    public void setScreen(XPscreen s) {}
}
