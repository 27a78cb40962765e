/*
 * Button, labelled from the resource bundle, that sets the selected viewport to a grid of one row
 * and one column. AutoControlPanelSeek is attached as an ancestor listener and supplies the
 * RowColCapable port. The action handler calls setRowCol(1, 1) on that port, and getRow and getCol
 * read back the port's current grid. The CapableListener callbacks are empty, so the button stays
 * enabled whether or not a port is found.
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

public class XPwRowCol1x1 extends JButton implements CapableListener
{
	static ResourceBundle res = AutoControlResources.STRING_RESOURCES;

	// Auto class for working with auto controls
	AutoControlPanelSeek panelSeek = null;
	
	public XPwRowCol1x1()
	{
		// A click does not move keyboard focus onto this button.
		this.setFocusable(false);
		// Build auto class and register ourself with it.
		panelSeek = new AutoControlPanelSeek(this);
		this.addAncestorListener(panelSeek);
	
		try
		{
			// Setup failures are printed and swallowed, and the button is then left without text
			// or an action.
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
		this.setToolTipText(res.getString("set_the_Row_Col_to")); //$NON-NLS-1$
		this.setText(res.getString("1x1")); //$NON-NLS-1$
		// Every grid change from this button goes through this_actionPerformed.
		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				this_actionPerformed(e);
			}
		});
		
		// A 2-pixel margin keeps the short label tight inside the button.
		this.setMargin(new Insets(2, 2, 2, 2));
	}
	
	void this_actionPerformed(ActionEvent e)
	{
		// The Tid pushed here is popped at the end on every path, including when no port is found.
		XPutil.getLogger().log(Level.FINEST, "Start <XPwRowCol1x1> " + Tid.newTid()); //$NON-NLS-1$
		RowColCapable rc = (RowColCapable) panelSeek.getCapable("com.ge.med.idc.RowColCapable"); //$NON-NLS-1$
		// With no RowColCapable port, a click does nothing except log.
		if (rc != null) {
			rc.setRowCol(1, 1);
		}		
		

		XPutil.getLogger().log(Level.FINEST, "End <XPwRowCol1x1> "); //$NON-NLS-1$
		Tid.popTID();
	}
	/**
	 * Reports the port's row count as a boxed value, or null without a port. The value comes from
	 * the port, so it need not be 1 if the port's grid was changed elsewhere.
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
