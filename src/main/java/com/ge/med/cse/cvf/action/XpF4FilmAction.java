/*
 * Switches the control area's selector to the film panel, identified by its class name.
 * setControlArea must be called before the action fires, or carea is still null and
 * actionPerformed throws a NullPointerException. The remaining CapableListener callbacks do
 * nothing.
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

public class XpF4FilmAction extends BaseAction implements CapableListener {
	XPcontrolArea carea = null;

	@Override
	protected String getName() {
		return "XP_F4_FILM";
	}

	public void actionPerformed(ActionEvent e) {
		carea.getSelector().setSelectedItem(XpFilmPanel.class.getName());
	}

	public void selectionChanged(JComponent oldPort, JComponent newPort) {
	}

	public void setControlArea(XPcontrolArea ca) {
		carea = ca;
	}

	public void setProperties(Properties properties) {
	}

	public void setScreen(XPscreen screen) {
	}
}
