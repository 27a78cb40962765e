/*
 * Button, labelled from the resource bundle, that sets the selected viewport to a 3 by 3 grid. It
 * registers AutoControlPanelSeek as an ancestor listener, and that listener finds the
 * RowColCapable port used by every method here. A click calls setRowCol(3, 3) on that port, and
 * getRow and getCol return the port's current counts, or null without a port. The selection,
 * screen, data and property callbacks do nothing, so the button stays enabled at all times.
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

public class XPwRowCol3x3 extends JButton implements CapableListener
{
	static ResourceBundle res = AutoControlResources.STRING_RESOURCES;

	// Auto class for working with auto controls
	AutoControlPanelSeek panelSeek = null;
	
	public XPwRowCol3x3()
	{
		// A click does not move keyboard focus onto this button.
		this.setFocusable(false);		// Build auto class and register ourself with it.
		panelSeek = new AutoControlPanelSeek(this);
		this.addAncestorListener(panelSeek);
	
		try
		{
			// Setup exceptions are printed and swallowed, so a failing resource lookup leaves the
			// button without a label or an action.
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
	}	
	
	public void setScreen(XPscreen screen)
	{
	}
	
	public void setControlArea(XPcontrolArea ca)
	{

	}
	
	private void jbInit() throws Exception
	{
		this.setToolTipText(res.getString("set_the_Row_Col_to2")); //$NON-NLS-1$
		System.err.println("res.getString..." + res.getString("1x1") ); //$NON-NLS-1$ //$NON-NLS-2$
		this.setText(res.getString("3x3")); //$NON-NLS-1$
		// Clicks go to this_actionPerformed, the only method that changes the grid.
		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				this_actionPerformed(e);
			}
		});
		
		this.setMargin(new Insets(2, 2, 2, 2));
	}
	
	void this_actionPerformed(ActionEvent e)
	{
		// The Tid is pushed here and popped at the end on both the port and no-port paths.
		XPutil.getLogger().log(Level.FINEST, "Start <XPwRowCol3x3> " + Tid.newTid()); //$NON-NLS-1$
		
		RowColCapable rc = (RowColCapable) panelSeek.getCapable("com.ge.med.idc.RowColCapable"); //$NON-NLS-1$
		// With no RowColCapable port, the click has no effect beyond logging.
		if (rc != null) {
			rc.setRowCol(3, 3);
		}
		
		XPutil.getLogger().log(Level.FINEST, "End <XPwRowCol3x3> "); //$NON-NLS-1$
		Tid.popTID();
	}

	/**
	 * Returns the port's row count, or null without a port. After a click this reads 3 unless
	 * another control has changed the grid since.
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
