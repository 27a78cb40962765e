/*
 * Row and column picker that both drives and mirrors the grid of the selected viewport. Its value
 * is a Dimension with width as columns and height as rows, starting at 2 by 2. Clicks and action
 * events push that value to the RowColCapable port found through AutoControlPanelSeek.
 * selectionChanged and the screen's property events pull the port's grid back into the combo.
 * Screen events arrive only after setScreen has registered the listener.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.RowColCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.ui.RowColumnCombo;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class XPwRowColCombo extends RowColumnCombo implements CapableListener
{
	static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
	
	/**
	 * Screen whose property events are followed; null until setScreen is called.
	 */
	XPscreen screen = null;

	// Auto class for working with auto controls
	AutoControlPanelSeek panelSeek = null;
	
	public XPwRowColCombo()
	{
		// Build auto class and register ourself with it.
		panelSeek = new AutoControlPanelSeek(this);
		this.addAncestorListener(panelSeek);
		
		try
		{
			// Setup exceptions are printed and swallowed, leaving the combo without its tooltip
			// and listeners.
			jbInit();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// Layout shown before any port is read: 2 columns by 2 rows.
		this.setValue( new Dimension(2,2) );
		this.setFocusable(false);
		
	}

	public void setData(DMObject[] objs)
	{
	}
	
	public void setControlArea(XPcontrolArea ca)
	{

	}





	public void setProperties(Properties properties) {
		
		}

	public void selectionChanged(JComponent oldPort, JComponent newPort)
	{ 
		

		RowColCapable rc = (RowColCapable) panelSeek.getCapable("com.ge.med.idc.RowColCapable"); //$NON-NLS-1$
		if (rc != null) {
			// Dimension takes width first, so a port with 3 rows and 2 columns becomes
			// Dimension(2, 3).
			this.setValue( new Dimension(rc.getCols(), rc.getRows()) );
		}
	}
	
	public void setScreen(XPscreen screen)
	{
		this.screen = screen;
		// screen must be non-null. Each call adds the listener again, so calling twice delivers
		// every event twice.
		screen.addPropertyChangeListener(viewPortListener);
	}

	private PropertyChangeListener viewPortListener = new PropertyChangeListener()
	{
		public void propertyChange(PropertyChangeEvent evt)
		{
			// if the data in the exam / dmn changed, get the new values.
			if (evt.getPropertyName() == "data_changed") //$NON-NLS-1$
			{
				// A data change re-reads the grid from whatever port is found now.
				XPwRowColCombo.this.updateThis();
			} 
			else if(evt.getPropertyName() == "RowColumnProperty"){ //$NON-NLS-1$
				// The new value is cast to Dimension; any other type throws ClassCastException.
				Dimension dim = (Dimension)evt.getNewValue();
				// Height is passed as rows and width as cols, matching the order of
				// updateThis(rows, cols).
				XPwRowColCombo.this.updateThis(dim.height, dim.width );
				
			}
		}
	};

	
	
	private void updateThis(int rows, int cols)
	{
		// The update is queued to run later on the Swing event thread instead of inside the
		// listener call.
		SwingUtilities.invokeLater(new java.lang.Runnable()
		{
			public void run()
			{
				// Converts back to width for cols and height for rows before showing the value.
				XPwRowColCombo.this.setValue(new Dimension(cols, rows));
				XPwRowColCombo.this.repaint();
			}
		});

	}

	/**
	 * Does nothing when no port is found, so the combo keeps its previous value.
	 */
	private void updateThis()
	{
		RowColCapable rc = panelSeek.getRCPort();
		if( rc == null ) return;
		this.setValue( new Dimension(rc.getCols(), rc.getRows()) );
	}

	

	public void this_actionPerformed(ActionEvent e)
	{
		XPutil.getLogger().log(Level.FINEST, "Start <XPwRowColCombo> " + Tid.newTid()); //$NON-NLS-1$
		// Height is sent as rows and width as cols, so a value of Dimension(4, 2) gives 2 rows by
		// 4 columns. The repaint then shows the new grid.
		Dimension d = this.getValue();
		RowColCapable rc = panelSeek.getRCPort();
		if (rc != null) {
			rc.setRowCol(d.height, d.width);
			rc.repaint();
		}
		XPutil.getLogger().log(Level.FINEST, "End <XPwRowColCombo> "); //$NON-NLS-1$
		Tid.popTID();
	}


	
	private void jbInit() throws Exception
	{
		this.setToolTipText(Messages.getString("XPwRowColCombo.selectViewportLayout")); //$NON-NLS-1$

		this.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				this_mouseClicked(e);
			}
		});
		
		this.addActionListener( new ActionListener(){
		public void actionPerformed(ActionEvent e) {
			this_actionPerformed(e);
		}
								    
		} );



	}
	/**
	 * See if we have selected a viewport that that the combo is not the same
	 * as the gui currently reflects.
	 */
	public boolean verifyScreen()
	{
		// Returns true when no port exists. Otherwise it is true only if both counts match, so a 2
		// by 2 combo against a 3 by 3 port gives false.
		int row = (int) this.getValue().getHeight();
		int col = (int) this.getValue().getWidth();
		RowColCapable rc = panelSeek.getRCPort();
		if( rc == null ) {
			return true;
		}
		return ( row == rc.getRows() && col == rc.getCols() );
	}
	
	public void this_mouseClicked(MouseEvent e)
	{
		// Same push as this_actionPerformed, with its own Tid pushed here and popped at the end.
		XPutil.getLogger().log(Level.FINEST, "Start <XPwRowColCombo> " + Tid.newTid()); //$NON-NLS-1$
				
		Dimension d = this.getValue();
		RowColCapable rc = panelSeek.getRCPort();
		if (rc != null) {
			rc.setRowCol(d.height, d.width);
			rc.repaint();
		}
		XPutil.getLogger().log(Level.FINEST, "End <XPwRowColCombo> "); //$NON-NLS-1$
		Tid.popTID();
	}

}
