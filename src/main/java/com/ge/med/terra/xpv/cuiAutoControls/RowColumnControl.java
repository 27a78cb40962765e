/*
 * A RowColumnButton that keeps its row/column capability pointed at whichever port is selected on
 * its screen. setScreen stores the screen and binds to the port selected at that moment, and
 * selectionChanged reads the selected port again on each change. Both go through setCapable, which
 * asks the port for its RowColCapable and hands it to setRowColumnCapable. The data, properties
 * and control area hooks do nothing.
 */
package com.ge.med.terra.xpv.cuiAutoControls;

import com.ge.med.idc.Capable;
import com.ge.med.idc.RowColCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.xpv.autoControls.AutoControlPanelSeek;
import com.ge.med.terra.xpv.autoControls.AutoControlResources;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.PlasmaControl;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.ui.RowColumnButton;

import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JComponent;

public class RowColumnControl
extends RowColumnButton
implements CapableListener, PlasmaControl
{
	static ResourceBundle res = AutoControlResources.STRING_RESOURCES;

	AutoControlPanelSeek panelSeek = null;
	/**
	 * Set only by setScreen; until then selectionChanged clears the binding.
	 */
	private XPscreen screen;

	public RowColumnControl()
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

	public void selectionChanged(JComponent oldPort, JComponent newPort)
	{
		// Both a missing screen and a selected port that is not Capable lead to setCapable(null),
		// which unbinds the button.
		if (screen != null)
		{
			if (screen.getSelectedPort() instanceof Capable)
			{
				setCapable((Capable)screen.getSelectedPort());
			}
			else
			{
				setCapable(null);
			}
		}
		else
		{
			setCapable(null);
		}
	}

	public void setScreen(XPscreen screen)
	{
		this.screen = screen;
		// Unlike selectionChanged, a null screen or a non-Capable port here leaves the previous
		// binding in place.
		if (screen != null)
		{
			if (screen.getSelectedPort() instanceof Capable)
			{
				setCapable((Capable)screen.getSelectedPort());
			}
		}
	}

	public void setControlArea(XPcontrolArea ca)
	{
	}

	private void jbInit() throws Exception
	{
	}

	public void setCapable(Capable s)
	{
		if (s != null)
		{
			// The lookup result is passed on as it is, so a port without the capability also ends
			// in a null binding.
			RowColCapable rcc = (RowColCapable)s.getCapable(RowColCapable.class.getName());
			setRowColumnCapable(rcc);
		} else {
			setRowColumnCapable(null);
		}
	}

}
