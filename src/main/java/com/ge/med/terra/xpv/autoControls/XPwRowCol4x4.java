/*
 * Button, labelled from the resource bundle, that sets the selected viewport to a 4 by 4 grid.
 * AutoControlPanelSeek is attached as an ancestor listener and supplies the RowColCapable port. A
 * click passes (4, 4) to setRowCol on that port, and getRow and getCol read the port's counts
 * back. Every CapableListener callback is empty, so selection changes neither disable the button
 * nor change its label.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.RowColCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JComponent;

public class XPwRowCol4x4 extends JButton implements CapableListener
{
	static ResourceBundle res = AutoControlResources.STRING_RESOURCES;

	// Auto class for working with auto controls
	AutoControlPanelSeek panelSeek = null;
	
	public XPwRowCol4x4()
	{
		// A click does not move keyboard focus onto this button.
		this.setFocusable(false);
		// Build auto class and register ourself with it.
		panelSeek = new AutoControlPanelSeek(this);
		this.addAncestorListener(panelSeek);
	
		try
		{
			// Setup exceptions are printed and swallowed; the button then has no label or action.
			jbInit();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setData(DMObject[] objs)
	{

	}
	
	public void setProperties(Properties properties) {
			
	}
	
	public void selectionChanged(JComponent oldPort, JComponent newPort)
	{ 
		// panelSeek sets us this event so we can decide what to do here.
			
	}	
	
	public void setScreen(XPscreen screen)
	{

	}
	
	public void setControlArea(XPcontrolArea ca)
	{
	}
	
	private void jbInit() throws Exception
	{
		this.setToolTipText(res.getString("set_the_Row_Col_to3")); //$NON-NLS-1$
		this.setText(res.getString("4x4")); //$NON-NLS-1$
		// Clicks go to this_actionPerformed, the only method that changes the grid.
		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				this_actionPerformed(e);
			}
		});
		
		// A 2-pixel margin keeps the short label compact.
		this.setMargin(new Insets(2, 2, 2, 2));
	}
	
	void this_actionPerformed(ActionEvent e)
	{
		// The Tid is pushed here and popped at the end on every path.
		XPutil.getLogger().log(Level.FINEST, "Start <XPwRowCol4x4> " + Tid.newTid()); //$NON-NLS-1$
		
		RowColCapable rc = (RowColCapable) panelSeek.getCapable("com.ge.med.idc.RowColCapable"); //$NON-NLS-1$
		// Without a RowColCapable port, the click only logs.
		if (rc != null) {
			rc.setRowCol(4, 4);
		}

		XPutil.getLogger().log(Level.FINEST, "End <XPwRowCol4x4>"); //$NON-NLS-1$
		Tid.popTID();
	}
	
	/**
	 * Returns the port's row count as a boxed value, or null when no port is found. This reflects
	 * the port, not the fixed 4 this button sends.
	 */
	public Integer getRow() {
		RowColCapable rc = (RowColCapable) panelSeek.getCapable("com.ge.med.idc.RowColCapable"); //$NON-NLS-1$
		if(rc == null) return null;
		
		 return new Integer(rc.getRows()); 
		
	}
	public Integer getCol() {
		RowColCapable rc = (RowColCapable) panelSeek.getCapable("com.ge.med.idc.RowColCapable"); //$NON-NLS-1$
		 if(rc == null) return null;
		 
		 return new Integer(rc.getCols()); 
	}
}
